/*
 * Sets a grid's column count from its own width on every measure pass. init reads the column width
 * once, in pixels, and installs a one-column GridLayoutManager. onMeasure then resets that
 * manager's span count after each measure of the view.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose column count follows its width: as many columns of android:columnWidth
 * (120dp when not set) as fit.
 */
public class AutofitRecylerView extends RecyclerView {

    private GridLayoutManager manager;
    private int columnWidth;

    public AutofitRecylerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutofitRecylerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The default is 120dp in pixels, truncated; at a density of 2.0 it is 240 px.
        columnWidth = (int) (120 * context.getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            // The value from the layout arrives already in pixels and replaces the default only
            // when the attribute is set.
            columnWidth = array.getDimensionPixelSize(0, columnWidth);
            array.recycle();
        }
        manager = new GridLayoutManager(context, 1);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A zero or negative width would make the division meaningless, so the span count is then
        // left as it was.
        if (columnWidth > 0) {
            // Integer division floors and max keeps at least one column: a 1000 px width with 240
            // px columns gives 4, and a 200 px width gives 1.
            manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}
