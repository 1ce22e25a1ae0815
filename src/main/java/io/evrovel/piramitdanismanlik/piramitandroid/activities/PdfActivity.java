/*
 * Downloads the PDF at the WEB_URL extra with the shared OkHttp client into a cache file, then
 * renders every page into its own ImageView. The download runs on OkHttp's thread and returns to
 * the UI thread through onDownloaded, which either shows the pages or reports a file error and
 * closes the screen.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the PDF at WEB_URL into the cache and shows its pages one under another.
 */
public class PdfActivity extends BaseActivity {

    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // The name is fixed, so each download overwrites the previous one.
        file = new File(getCacheDir(), "form.pdf");

        showLoadingDialog(R.string.fileDownloading);
        Request request = new Request.Builder().url(getIntent().getStringExtra("WEB_URL")).build();
        Service.service.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(() -> onDownloaded(false));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only a 2xx response is written to the file; any other status goes to the same
                // error path as a network failure.
                boolean ok = response.isSuccessful();
                if (ok) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(response.body().bytes());
                    out.close();
                }
                response.close();
                // UI work must happen on the main thread, so the result is posted there.
                runOnUiThread(() -> onDownloaded(ok));
            }
        });
    }

    private void onDownloaded(boolean ok) {
        dismissDialog();
        // Any exception while rendering, such as a file that is not a valid PDF, falls through to
        // the same error as a failed download.
        if (ok) {
            try {
                showPages();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        message(R.string.fileError);
        finish();
    }

    private void showPages() throws IOException {
        LinearLayout pages = findViewById(R.id.pagesView);
        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        for (int i = 0; i < renderer.getPageCount(); i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            // pages are measured in points; twice that keeps the text readable
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            // A new bitmap is transparent, so it is filled white before rendering and transparent
            // parts of the page show white.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // The page is closed before the next openPage, since PdfRenderer allows only one open
            // page at a time.
            page.close();
            ImageView imageView = new ImageView(mActivity);
            // With adjustViewBounds each page keeps its aspect ratio when scaled to the view's
            // width.
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(bitmap);
            pages.addView(imageView);
        }
        renderer.close();
    }
}
