/*
 * Records a video with a CameraView into a fixed cache file and opens VideoPreviewActivity with
 * its file Uri and the REF_NO argument. Like the photo screen, onResume opens the camera or
 * requests permissions, onPause closes it and onDestroy destroys it. Here all four of storage
 * write, storage read, audio recording and camera must be granted. The capture view toggles on
 * mCapturingVideo: one tap starts recording and shows a stop icon, and the next tap stops it.
 * onVideoTaken then passes the file to onVideo, which clears the flag, starts the preview and
 * calls the host's popBack. init also shows the current time in dateTV.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.VideoPreviewActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentCaptureVideo extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    CameraView camera;
    ImageView captureView;

    /**
     * Decides whether a tap starts or stops recording. It is true from the starting tap until
     * onVideo runs.
     */
    private boolean mCapturingVideo;

    private static final int RC_VIDEO = 600;
    /**
     * hasCameraPermission needs all four entries. A single missing one triggers a new request from
     * onResume.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without the full set the camera is not opened here. onPermissionsGranted opens it after
        // a complete grant.
        if (hasCameraPermission()) {
            if (camera != null)
                camera.open();
            else Log.e(TAG, "null camera");

        } else askPermissions();

        ((ControlActivity) mActivity).swipeToolbar(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (camera != null)
            camera.close();

        ((ControlActivity) mActivity).swipeToolbar(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (camera != null)
            camera.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_capture_video;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void findViews() {
        captureView = (ImageView) findViewById(R.id.captureView);
        captureView.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.dateTV)).setText(TimeUtils.getHHMMString(TimeUtils.getCurrentDate()));

        camera = (CameraView) findViewById(R.id.camera);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                Log.e(TAG, "onCameraOpened");
            }


            public void onPictureTaken(byte[] jpeg) {
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                // The recorded file is the one given to takeVideo in captureClicked.
                onVideo(result.getFile());
            }
        });
    }

    private void onVideo(File video) {
        Log.e(TAG, "on video");
        mCapturingVideo = false;

        Intent intent = new Intent(mActivity, VideoPreviewActivity.class);
        // Uri.fromFile gives a file Uri, sent as a Parcelable extra under the key "video".
        intent.putExtra("video", Uri.fromFile(video));
        intent.putExtra("REF_NO", mArgs.getString("REF_NO"));
        startActivity(intent);

        // Runs after startActivity, so the preview has already been launched when the host pops
        // back.
        mActivity.popBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.captureView)
            captureClicked();
    }

    private void captureClicked() {
        if (mCapturingVideo) {
            // While recording, a tap restores the camera icon and stops recording. onVideoTaken
            // then delivers the file.
            captureView.setImageDrawable(getResources().getDrawable(R.drawable.ic_cam_white));
            camera.stopVideo();
            return;
        }

        // The first tap sets the flag, shows the stop icon and starts recording. The flag stays set
        // until onVideo clears it.
        mCapturingVideo = true;
        captureView.setImageDrawable(getResources().getDrawable(R.drawable.ic_media_stop));
        // The file name is fixed, so each recording writes to the same path in the app cache
        // directory.
        camera.takeVideo(new File(mActivity.getCacheDir(), "video.mp4"));
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
    }

    /*PERMISSION HANDLING*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e(TAG, "GrantedReqCode:" + requestCode + "perms:" + perms);

        // Callbacks for other request codes are ignored.
        if (requestCode != RC_VIDEO)
            return;

        // this.perms is the required set, not the granted list passed in. Every entry must be
        // present, otherwise the user is asked again, unless they chose not to be.
        for (String permission : this.perms) {
            if (!perms.contains(permission)) {
                message(R.string.cantGetPermissions);
                if (!EasyPermissions.permissionPermanentlyDenied(this, permission))
                    askPermissions();
                return;
            }
        }
        // Reached only when every entry of this.perms is in the granted list.
        message(R.string.permissionsGranted);
        camera.open();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only shows a message. The next onResume finds a permission missing and asks again.
        message(R.string.cantGetPermissions);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(mContext, perms);
    }

    void askPermissions() {
        // Requests all four permissions under RC_VIDEO. The answer returns through
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, "Kamera iznini açmanız gerekmektedir:", RC_VIDEO, perms);
    }
}
