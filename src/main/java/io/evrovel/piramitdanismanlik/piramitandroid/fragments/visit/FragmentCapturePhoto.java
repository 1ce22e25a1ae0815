/*
 * Takes one photo with a CameraView and hands the JPEG bytes to PicturePreviewActivity. onResume
 * opens the camera if the CAMERA permission is held and requests it through EasyPermissions
 * otherwise. onPause closes the camera and onDestroy destroys it. A tap on the capture view calls
 * takePicture, and mCapturingPicture blocks repeat taps until the listener passes non-empty bytes
 * to onPicture. onPicture stores the image on PicturePreviewActivity, starts that activity with
 * the REF_NO and UPLOAD_URL arguments, then calls the host's popBack. The BACK_FACE argument picks
 * the lens, back by default, and toolbar swiping on ControlActivity is turned off while this
 * fragment is resumed.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.size.Size;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PicturePreviewActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentCapturePhoto extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    CameraView camera;
    ImageView captureView;

    /**
     * Set in capturePhoto and cleared at the start of onPicture. While it is true, further taps
     * are ignored.
     */
    private boolean mCapturingPicture;

    /**
     * onPermissionsGranted acts only on this request code.
     */
    private static final int RC_CAMERA = 500;
    String[] perms = {Manifest.permission.CAMERA};

    /**
     * Read from the camera at tap time. onPicture reads it again if it is null, logs it, and
     * clears it after starting the preview.
     */
    private Size mCaptureNativeSize;
    private long mCaptureTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the (flags, mask) form with the same value for both, so only the
        // hardware-acceleration bit of the host window changes.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ControlActivity) mActivity).swipeToolbar(false);

        // Without permission the camera stays closed here. onPermissionsGranted opens it once
        // every required permission is granted.
        if (hasCameraPermission()) {
            // camera is assigned in init. If it is still null, the open is skipped and only
            // logged.
            if (camera != null)
                camera.open();
            else Log.e(TAG, "cant open camera");

        } else askPermissions();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ControlActivity) mActivity).swipeToolbar(true);

        if (camera != null)
            camera.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (camera != null)
            camera.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_capture_photo;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void findViews() {
        captureView = (ImageView) findViewById(R.id.captureView);
        // Routes taps to this fragment's onClick, which checks the view id.
        captureView.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        camera = (CameraView) findViewById(R.id.camera);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                final byte[] jpeg = result.getData();
                // Null or empty data shows a file error and starts no preview.
                if (jpeg == null || jpeg.length <= 0)
                    message(R.string.fileError);
                else
                    onPicture(jpeg);
            }
        });

        // A missing BACK_FACE argument reads as true, which selects the back camera.
        boolean back = mArgs.getBoolean("BACK_FACE", true);
        camera.setFacing(back ? Facing.BACK : Facing.FRONT);
    }

    private void onPicture(byte[] result) {
        try {
            // The flag is cleared before anything that could throw, so a failed preview start does
            // not block the next capture.
            Log.e(TAG, "on image");
            mCapturingPicture = false;
            long callbackTime = System.currentTimeMillis();
            if (mCaptureTime == 0) mCaptureTime = callbackTime - 300;
            if (mCaptureNativeSize == null) mCaptureNativeSize = camera.getPictureSize();
            Log.e(TAG, "sizes: w:" + mCaptureNativeSize.getWidth() + ",h:" + mCaptureNativeSize.getHeight());

            // The bytes are handed over through the static setter, and the Intent below carries
            // only the two string arguments.
            PicturePreviewActivity.setImage(result);

            Intent intent = new Intent(mActivity, PicturePreviewActivity.class);
            intent.putExtra("REF_NO", mArgs.getString("REF_NO"));
            intent.putExtra("UPLOAD_URL", mArgs.getString("UPLOAD_URL"));
            startActivity(intent);

            mCaptureTime = 0;
            // Clears the size so the next capture reads it again.
            mCaptureNativeSize = null;

            mActivity.popBack();
        } catch (Exception e) {
            Log.e(TAG, "onImageError");
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.captureView)
            capturePhoto();
    }

    private void capturePhoto() {
        if (hasCameraPermission()) {
            // A second tap while a capture is pending returns without taking another picture.
            if (mCapturingPicture) return;
            mCapturingPicture = true;
            mCaptureTime = System.currentTimeMillis();
            mCaptureNativeSize = camera.getPictureSize();
            camera.takePicture();

        } else
            askPermissions();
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
        if (requestCode != RC_CAMERA)
            return;
        // The parameter perms shadows the field, and this.perms is the required set. Every
        // required entry must be in the granted list, otherwise the user is asked again,
        // unless they chose not to be asked again.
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
        // Only shows a message. The next onResume finds the permission missing and asks again.
        message(R.string.cantGetPermissions);
    }

    private boolean hasCameraPermission() {
        // True only when every entry of perms is granted.
        return EasyPermissions.hasPermissions(mContext, perms);
    }

    void askPermissions() {
        // The result comes back through onRequestPermissionsResult, which forwards it to
        // EasyPermissions, which in turn calls onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.requestPermissions(this, "Kamera iznini açmanız gerekmektedir:", RC_CAMERA, perms);
    }
}
