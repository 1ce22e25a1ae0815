/*
 * Captures a video through the system camera chooser, copies it into a cache file, previews it,
 * and uploads it. A large capture is first re-encoded with an ffmpeg-style command. onCreate reads
 * the extras and starts loading the Compressor binary, whose outcome is only logged. The capture
 * result is copied to user.mp4 by onActivityResult, and setupVideo then plays that file. The
 * fields file, currentInputVideoPath and currentOutputVideoPath carry state from capture to
 * sendClicked, compressVideo and uploadFile. A video measuring under 10 by Utils.getFileSize goes
 * straight to uploadFile; a larger one is compressed into a second file, which is then uploaded.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.activities;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress.CompressListener;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress.Compressor;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress.InitListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    String refNo;
    String uploadURL;
    String coordinates;
    int imageType;
    File file;
    /**
     * Request code that onActivityResult matches to handle the capture result.
     */
    static final int REQUEST_VIDEO_CAPTURE = 1;
    VideoView videoView;
    /**
     * Created in onCreate; execCommand in compressVideo relies on the binary that loadBinary
     * prepares.
     */
    private Compressor mCompressor;
    /**
     * Rebuilt on each compressVideo call from the current input and output paths.
     */
    String cmd = "";


    /**
     * Path of the copied capture; its size decides in sendClicked whether compression is needed.
     */
    String currentInputVideoPath = "";
    /**
     * Derived from the input path in compressVideo; the upload reads the re-encoded video from
     * here.
     */
    String currentOutputVideoPath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);


        refNo = getIntent().getExtras().getString("REF_NO", "");
        uploadURL = getIntent().getExtras().getString("UPLOAD_URL", "");
        coordinates = getIntent().getExtras().getString("COORDINATES", "");
        imageType = getIntent().getExtras().getInt("IMAGE_TYPE");

        findViewById(R.id.takeVideo).setOnClickListener(this);
        findViewById(R.id.sendButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);

        videoView = findViewById(R.id.video);


        mCompressor = new Compressor(mActivity);
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.v(TAG, "load library succeed");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.i(TAG, "load library fail:" + reason);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reference number is read again from the launching intent on each result.
        refNo = getIntent().getExtras().getString("REF_NO", "");
        // A cancelled or failed capture is ignored, leaving any earlier video and file untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_VIDEO_CAPTURE) {
                try {
                    Log.e("videopath", "videopath");

                    // The returned content URI is copied into a real file, because both the
                    // compressor command and the multipart upload take a file path.
                    AssetFileDescriptor videoAsset = getContentResolver().openAssetFileDescriptor(data.getData(), "r");
                    FileInputStream fis = videoAsset.createInputStream();

                    File tmpDir = new File(getCacheDir() + "/evrovel/");
                    if (!tmpDir.exists()) {
                        tmpDir.mkdirs();
                    }

                    // A fixed name is used, so each new capture overwrites the previous copy.
                    file = new File(tmpDir, "user.mp4");
                    currentInputVideoPath = file.getPath();

                    Uri videoUri = data.getData();

                    // Preview starts from the content URI at once, before the copy finishes;
                    // setupVideo later switches the view to the copied file.
                    videoView.setVideoURI(videoUri);
                    videoView.start();

                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((len = fis.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                    fis.close();
                    fos.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing file makes sendClicked refuse to send after a failed copy.
                    file = null;
                    message(R.string.fileError);
                    return;
                }
            }
            // Runs only when the capture was accepted and, for this request code, copied without
            // error.
            setupVideo();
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
            case R.id.takeVideo:

                takeVideoCliked();

                break;
        }
    }

    private void takeVideoCliked() {

        Intent it = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A chooser wraps the capture intent so the user picks the camera app; the result comes
        // back to onActivityResult.
        startActivityForResult(Intent.createChooser(it, "Video Çekimi"), REQUEST_VIDEO_CAPTURE);
    }


    private void sendClicked() {
        // No successful capture yet, so there is nothing to upload.
        if (file == null) {
            message(R.string.fileError);
            return;
        }

        // The cut-off is 10 in whatever unit Utils.getFileSize returns for the copied file. For
        // example, a value of 4 uploads user.mp4 directly, while 25 goes through compressVideo
        // first.
        if (Utils.getFileSize(currentInputVideoPath) < 10) {
            uploadFile(file);
        } else {
            compressVideo(file);
        }
    }

    /**
     * Posts the file with the account's gmNo and pass from AppTM and the reference number to a
     * fixed upload endpoint; no coordinates field is sent.
     */
    private void uploadFile(File file) {
        final String gmNo = AppTM.getCredits().gmNo;
        final String pass = AppTM.getCredits().pass;

        AndroidNetworking.upload("http://www.media-upload.example/GM_Services/app/Upload_video.php")
                .addMultipartFile("file", file)
                .addMultipartParameter("gmno", gmNo)
                .addMultipartParameter("pass", pass)
                .addMultipartParameter("refno", refNo)
                .setTag("evrovel")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissDialog();
                        if (response != null) {
                            Log.e(TAG, "onSucc" + response.toString());

                            try {
                                BaseResponseModel responseModel = new Gson().fromJson(response.toString(), BaseResponseModel.class);
                                if (responseModel != null && !responseModel.isError) {

                                    // Result dialogs here can be cancelled, so the user may
                                    // dismiss them and stay on the screen; only the positive
                                    // button on success closes the activity.
                                    new MaterialDialog.Builder(VideoPreviewActivity.this)
                                            .title(R.string.app_name)
                                            .customView(R.layout.dialog_image_uploaded, true)
                                            .cancelable(true)
                                            .onPositive((dialog, which) -> finish())
                                            .show();


                                } else {

                                    new MaterialDialog.Builder(VideoPreviewActivity.this)
                                            .title(R.string.app_name)
                                            .customView(R.layout.dialog_image_failure, true)
                                            .cancelable(true)
                                            .show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                new MaterialDialog.Builder(VideoPreviewActivity.this)
                                        .title(R.string.app_name)
                                        .customView(R.layout.dialog_image_failure, true)
                                        .cancelable(true)
                                        .show();

                            }
                        } else {
                            new MaterialDialog.Builder(VideoPreviewActivity.this)
                                    .title(R.string.app_name)
                                    .customView(R.layout.dialog_image_failure, true)
                                    .cancelable(true)
                                    .show();

                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e(TAG, "onError" + anError.getMessage());
                        dismissDialog();
                        // A transport error shows a short message rather than the failure dialog
                        // used for rejected replies.
                        message(R.string.cantUploadFile);
                    }
                });

    }

    private void cancelClicked() {
        mActivity.finish();
    }


    private void setupVideo() {

        videoView = findViewById(R.id.video);

        // Tapping the view resumes playback through playVideo, which does nothing while playing.
        videoView.setOnClickListener((View view) -> playVideo());

        Uri uri = Uri.fromFile(file);


        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        //set the media controller to the VideoView
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);

        // Resizes the view once the media is prepared so its height matches the video's aspect
        // ratio. For example, a 1920×1080 video in a 1080-pixel-wide view gives 1080 × (1080/1920)
        // = 607.
        videoView.setOnPreparedListener((MediaPlayer mp) -> {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();

            float videoWidth = mp.getVideoWidth();
            float videoHeight = mp.getVideoHeight();
            float viewWidth = videoView.getWidth();

            lp.height = (int) (viewWidth * (videoHeight / videoWidth));
            videoView.setLayoutParams(lp);

            playVideo();
        });
    }

    /**
     * Guards against calling start again on a video that is already playing.
     */
    void playVideo() {
        if (videoView.isPlaying()) {
            return;
        }
        videoView.start();
    }

    private void compressVideo(File file) {

        // A blocking progress dialog stays up until the compressor reports success or failure.
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .content(R.string.videoControlling)
                .progress(true, 0)
                .cancelable(false)
                .show();

        // Turns ".../user.mp4" into ".../user2.mp4". replace drops every ".mp4" occurrence before
        // "2.mp4" is appended.
        currentOutputVideoPath = file.getPath().replace(".mp4", "").concat("2.mp4");

        // Re-encodes to H.264 with the ultrafast preset at CRF 24 and AAC stereo at 44100 Hz and
        // 96k, scaled to 480x320 with a 16:9 display aspect; -y lets it overwrite the output.
        cmd = "-y -i " + currentInputVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast " +
                "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x320 -aspect 16:9 " + currentOutputVideoPath;


        //delete old video
        File oldFile = new File(currentOutputVideoPath);
        // Removes the output of an earlier run before re-encoding into the same path.
        if (oldFile.exists()) {
            oldFile.delete();
        }

        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                dialog.dismiss();

                Log.i(TAG, "success " + message);

                Log.e(TAG, "compressed size:" + Utils.getFileSizeMB(currentOutputVideoPath));

                // Uploads the re-encoded file, not the original capture.
                uploadFile(new File(currentOutputVideoPath));
            }

            @Override
            public void onExecFail(String reason) {
                dialog.dismiss();
                Log.e(TAG, "fail " + reason);
                // On failure nothing is uploaded; the user sees the file error and may press send
                // again.
                message(R.string.fileError);
            }

            @Override
            public void onExecProgress(String message) {

            }
        });
    }
}
