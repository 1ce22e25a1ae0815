/*
 * Shows a picture handed over in memory, keeps a copy in the public DCIM folder, and uploads it to
 * the URL passed in the intent. The caller must call setImage before starting the activity.
 * onCreate reads the intent extras, then setupImage takes a strong reference to the bytes and
 * displays them. On send, the bytes are written to a cache file. checkFile then either compresses
 * that file with Luban or passes it straight on, and uploadImageFile posts it as a multipart form.
 * A successful upload records a history entry and shows a dialog that closes the activity.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.activities;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.service.FileHistory;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.json.JSONObject;

public class PicturePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values from the starting intent's extras; each string falls back to an empty string when its
     * key is absent.
     */
    String refNo;
    String uploadURL;
    String coordinates;
    int imageType;

    /**
     * Holds the picture only weakly, so the bytes survive only while another object keeps a strong
     * reference to them; if they are collected first, setupImage finds null and closes the
     * activity.
     */
    private static WeakReference<byte[]> image;


    /**
     * Passing null clears the shared reference instead of wrapping null.
     */
    public static void setImage(byte[] imageBytes) {

        if (imageBytes != null) image = new WeakReference<>(imageBytes);
        else image = null;
    }


    /**
     * Strong reference taken in setupImage, which keeps the weakly held bytes alive while this
     * activity exists, so image.get() in sendClicked still returns them.
     */
    byte[] bytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);

        findViewById(R.id.sendButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);

        // getExtras() is dereferenced directly, so the starting intent must carry an extras
        // bundle.
        refNo = getIntent().getExtras().getString("REF_NO", "");
        uploadURL = getIntent().getExtras().getString("UPLOAD_URL", "");
        coordinates = getIntent().getExtras().getString("COORDINATES", "");
        // getInt without a default yields 0 when IMAGE_TYPE is missing.
        imageType = getIntent().getExtras().getInt("IMAGE_TYPE");
        setupImage();
    }


    private void setupImage() {

        ImageView imageView = findViewById(R.id.image);


        // A null reference and a collected one are handled alike, by falling through to the error
        // branch.
        bytes = image == null ? null : image.get();
        if (bytes != null) {
            Glide.with(mContext).load(bytes).into(imageView);


            // keep a copy of the picture in the public DCIM folder
            try {
                // The DCIM copy is extra to the upload; its failures are caught below and only
                // logged, so the preview still shows.
                final File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (!sd.exists()) {
                    sd.mkdirs();
                }
                // The file is named after TimeUtils.getFullDateString(); two pictures with the
                // same string write to the same file, and FileOutputStream truncates the existing
                // content.
                File imageFile = new File(sd, TimeUtils.getFullDateString() + ".jpg");

                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }

                try (FileOutputStream out = new FileOutputStream(imageFile)) {
                    out.write(bytes);
                }

                Log.e(TAG, "file written:" + Utils.getFileSizeMB(imageFile.getPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no bytes to show or send, the user gets the error message and the activity
            // closes at once.
            message(R.string.fileError);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sendButton:

                sendClicked();

                break;

            case R.id.cancelButton:

                cancelClicked();

                break;
        }
    }

    private void sendClicked() {
        if (image == null) {
            message(R.string.fileError);
            mActivity.onBackPressed();
        } else {
            // The loading dialog opened here is dismissed by the upload callbacks, by compression
            // failure, or by the write errors below.
            showLoadingDialog(R.string.imageUploading);

            {
                FileOutputStream fos = null;
                try {


                    File cacheFolder = new File(mContext.getCacheDir() + "/evrovel/");
                    if (!cacheFolder.exists()) {
                        cacheFolder.mkdirs();
                    }


                    // A fixed name is used, so each send truncates and replaces the previous
                    // cached picture.
                    File file = new File(cacheFolder, "user.jpg");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);


                    fos.write(image.get());

                    // checkFile runs while fos is still open; the finally block closes the stream
                    // only after compression or upload has been started.
                    checkFile(file);

                } catch (FileNotFoundException e) {
                    dismissDialog();
                    message(R.string.fileError);
                    System.out.println("File not found" + e);
                } catch (IOException ioe) {
                    dismissDialog();
                    message(R.string.fileError);
                    System.out.println("Exception while writing file " + ioe);
                } finally {
                    // close the streams using close method
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ioe) {
                        System.out.println("Error while closing stream: " + ioe);
                    }

                }
            }
        }
    }

    private void checkFile(File file) {
        try {
            // 1024 KB is the threshold. For example, a 1500 KB file goes through Luban's
            // THIRD_GEAR with a 1024 cap, while an 800 KB file is uploaded as it is.
            if (Utils.getFileSizeInKb(file) > 1024) {
                Luban.compress(mActivity, file)
                        .putGear(Luban.THIRD_GEAR)
                        .setMaxSize(1024)
                        .launch(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                                Log.e(TAG, "compress start");
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                Log.e(TAG, "compress success,size:" + Utils.getFileSizeInKb(file));
                                // The compressed file, not the original cache file, is uploaded,
                                // and it is the one later recorded in history.
                                uploadImageFile(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                dismissDialog();
                                message(R.string.fileError);
                            }
                        });
            } else {
                Log.e(TAG, "uploading directly");
                uploadImageFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message(R.string.fileError);
        }
    }

    /**
     * Sends the file together with the account's gmNo and pass from AppTM, the reference number
     * and the coordinates as multipart fields; the JSON reply decides which dialog is shown.
     */
    private void uploadImageFile(File file) {
        Log.e(TAG, "URL=" + uploadURL);
        final String gmNo = AppTM.getCredits().gmNo;
        final String pass = AppTM.getCredits().pass;

        AndroidNetworking.upload(uploadURL)
                .addMultipartFile("file", file)
                .addMultipartParameter("gmno", gmNo)
                .addMultipartParameter("pass", pass)
                .addMultipartParameter("refno", refNo)
                .addMultipartParameter("koordinat", coordinates)
                .setTag("evrovel")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The loading dialog is closed before any result dialog appears.
                        dismissDialog();
                        if (response != null) {
                            try {
                                // Success means the reply parses into BaseResponseModel with
                                // isError false; a parse exception, a null model or isError true
                                // all lead to the failure dialog.
                                BaseResponseModel responseModel = new Gson().fromJson(response.toString(), BaseResponseModel.class);
                                if (responseModel != null && !responseModel.isError) {

                                    // History is saved before the success dialog. That dialog
                                    // cannot be cancelled, and only its positive button closes the
                                    // activity.
                                    saveFileHistory(file);
                                    new MaterialDialog.Builder(mActivity)
                                            .title(R.string.app_name)
                                            .customView(R.layout.dialog_image_uploaded, true)
                                            .cancelable(false)
                                            .onPositive((dialog, which) -> finish())
                                            .show();


                                } else {

                                    // The failure dialog has no positive action, so the activity
                                    // stays open and the user can press send again.
                                    new MaterialDialog.Builder(mActivity)
                                            .title(R.string.app_name)
                                            .customView(R.layout.dialog_image_failure, true)
                                            .cancelable(false)
                                            .show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                new MaterialDialog.Builder(mActivity)
                                        .title(R.string.app_name)
                                        .customView(R.layout.dialog_image_failure, true)
                                        .cancelable(false)
                                        .show();

                            }
                        } else {
                            new MaterialDialog.Builder(mActivity)
                                    .title(R.string.app_name)
                                    .customView(R.layout.dialog_image_failure, true)
                                    .cancelable(false)
                                    .show();

                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e(TAG, "uploadERROR=" + anError.getErrorBody());

                        dismissDialog();


                        // A network or HTTP error shows the same failure dialog as a rejected
                        // reply; the error body is only logged.
                        new MaterialDialog.Builder(mActivity)
                                .title(R.string.app_name)
                                .customView(R.layout.dialog_image_failure, true)
                                .cancelable(false)
                                .show();


                    }
                });
    }

    /**
     * Records the uploaded file with its size string in FileHistory, keyed by reference number and
     * type.
     */
    private void saveFileHistory(File file) {
        String fileSize = Utils.getFileSizeMB(file.getPath());

        Log.e(TAG, "file written:" + fileSize);

        // Uploads whose imageType is 600 are sent but not added to history.
        if (imageType != 600) {
            FileHistory.save(refNo, imageType, file, fileSize);
        }
    }

    /**
     * Closes without uploading; the static image reference is left as it is.
     */
    private void cancelClicked() {
        mActivity.finish();
    }

}
