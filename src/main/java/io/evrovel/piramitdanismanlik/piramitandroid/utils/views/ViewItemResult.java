/*
 * A FrameLayout that inflates its row layout into itself and switches between four LoadType
 * states. setLoading shows the views of one state and hides all the others with GONE, so a hidden
 * view takes no space in the row. The constructor sets the first state before any caller does.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import io.evrovel.piramitdanismanlik.piramitandroid.databinding.ViewLoadItemBinding;
import io.evrovel.piramitdanismanlik.piramitandroid.models.LoadType;

/**
 * One row of an upload list: shows the upload / progress / success / error state of one file.
 */
public class ViewItemResult extends FrameLayout {

    private final ViewLoadItemBinding binding;

    public ViewItemResult(Context context) {
        super(context);
        binding = ViewLoadItemBinding.inflate(LayoutInflater.from(context), this, true);
        // Only the upload icon shows until a caller passes another state.
        setLoading(LoadType.NOT_STARTED);
    }

    /**
     * LOADING shows both the bar and its text, and ERROR shows both the error icon and the reload
     * text. A value other than the four compared here hides all six views.
     */
    public void setLoading(LoadType type) {
        binding.imageViewUpload.setVisibility(type == LoadType.NOT_STARTED ? View.VISIBLE : View.GONE);
        binding.loadingBar.setVisibility(type == LoadType.LOADING ? View.VISIBLE : View.GONE);
        binding.textViewLoading.setVisibility(type == LoadType.LOADING ? View.VISIBLE : View.GONE);
        binding.imageViewSucceed.setVisibility(type == LoadType.SUCCEED ? View.VISIBLE : View.GONE);
        binding.imageViewError.setVisibility(type == LoadType.ERROR ? View.VISIBLE : View.GONE);
        binding.textViewReload.setVisibility(type == LoadType.ERROR ? View.VISIBLE : View.GONE);
    }
}
