package io.evrovel.piramitdanismanlik.piramitandroid.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Takes a photo with the device's camera app and hands its JPEG to PicturePreviewActivity with
 * the extras it was started with (REF_NO, COORDINATES, IMAGE_TYPE, UPLOAD_URL).
 */
public class PictureActivity extends BaseActivity {

    static final int REQUEST_IMAGE_CAPTURE = 1;
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        file = new File(getExternalCacheDir(), "capture.jpg");
        if (savedInstanceState == null) {
            file.delete();
            // the camera app writes to a file:// Uri, which the default VM policy would refuse
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(it, REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                byte[] bytes = new byte[(int) file.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                in.readFully(bytes);
                in.close();
                PicturePreviewActivity.setImage(bytes);
                startActivity(new Intent(mActivity, PicturePreviewActivity.class).putExtras(getIntent()));
            } catch (Exception e) {
                e.printStackTrace();
                message(R.string.fileError);
            }
        }
        finish();
    }
}
