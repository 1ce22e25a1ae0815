/*
 * Stand-in for stfalcon's ContentManager, because that library is not served here. It opens the
 * system picker for images or videos and copies the picked content into a file of the cache
 * folder on a background thread, then hands that file's Uri on, on the main thread.
 */
package com.stfalcon.contentmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The kind asked for in the last pickContent call is kept and read back in onActivityResult, where
 * it gives the fallback MIME type and file extension when the resolver names none. Results are
 * matched to a pick only by one fixed request code.
 */
public class ContentManager {

    public enum Content {
        IMAGE, VIDEO
    }

    public interface PickContentListener {
        void onContentLoaded(Uri uri, String contentType);

        void onStartContentLoading();

        void onError(String error);

        void onCanceled();
    }

    private static final int REQUEST_PICK = 5017;

    private final Activity activity;
    private final PickContentListener listener;
    private final Fragment fragment;
    private Content content;

    public ContentManager(Activity activity, PickContentListener listener, Fragment fragment) {
        this.activity = activity;
        this.listener = listener;
        this.fragment = fragment;
    }

    public void pickContent(Content content) {
        this.content = content;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(content == Content.IMAGE ? "image/*" : "video/*");
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            listener.onCanceled();
            return;
        }
        Uri picked = data.getData();
        String resolved = activity.getContentResolver().getType(picked);
        String type = resolved != null ? resolved : content == Content.IMAGE ? "image/*" : "video/*";
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + "."
                + (extension != null ? extension : content == Content.IMAGE ? "jpg" : "mp4"));
        listener.onStartContentLoading();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = activity.getContentResolver().openInputStream(picked);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                main.post(() -> listener.onContentLoaded(Uri.fromFile(file), type));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    // The system picker needs no runtime permission, so no request of this class awaits an answer.
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
