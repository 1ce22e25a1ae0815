/*
 * Records audio for a reference number and uploads the result. Tapping the icon starts and then
 * stops RecordingService by turns. When the service finishes it broadcasts the file path and
 * length, and this fragment asks whether to send the file. Sending posts a multipart upload with
 * the stored credentials and the reference number; success pops the screen, while cancel or
 * failure shows the mic icon again for another try. Storage and microphone permissions are checked
 * in init and asked for again after each denial that is not permanent.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.core.RecordingService;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.service.FileHistory;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentAudioRecord extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to requestPermissions and matched in onPermissionsGranted.
     */
    private static final int RC_AUDIO = 400; //audio permission
    String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    ImageView icon;
    /**
     * true means the next tap starts recording; captureClicked flips it after each call to
     * onRecord.
     */
    private boolean mStartRecording = true;
    long timeWhenPaused = 0;
    /**
     * Set from the broadcast and cleared after a cancel or an upload result; empty means no file
     * is waiting to be sent.
     */
    String audioFileName = "";
    long audioMillis;
    /**
     * Read from the arguments in init and sent with the upload as refno.
     */
    private String refNo = "";


    @Override
    protected void onBroadcastReceive(Intent intent) {
        switch (intent.getAction()) {
            case "AUDIO_COMPLETED_BROADCAST":
                onAudioBroadcast(intent);
                break;
        }
    }

    private void onAudioBroadcast(Intent intent) {
        // A missing name extra becomes an empty string, which leads to the fileError message; a
        // missing length defaults to 0 and is only logged.
        audioFileName = intent.getStringExtra("AUDIO_FILE_NAME");
        audioMillis = intent.getLongExtra("AUDIO_LENGTH",0);
        if (audioFileName == null) {
            audioFileName = "";
            Log.e(TAG, "null audio file name");
        }
        Log.e(TAG, "duration:" + TimeUtils.getMmSS(audioMillis));

        if (!audioFileName.isEmpty()) {
            // The dialog is not cancelable, so the user must answer with send or cancel before
            // going on.
            new MaterialDialog.Builder(mActivity)
                    .content(R.string.askSendFile).negativeText(R.string.cancel)
                    .positiveText(R.string.send).
                    onPositive((dialog, which) -> uploadAudioFile()).cancelable(false).onNegative((dialog, which)
                    -> fileCanceled()).
                    build().show();
        } else {
            message(R.string.fileError);
        }
    }

    private void fileCanceled() {
        audioFileName = "";
        // Restores the mic image and shows the icon again after onRecord hid it.
        icon.setImageResource(R.drawable.ic_mic_white);
        icon.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets the completion broadcast reach onBroadcastReceive.
        registerReceiver("AUDIO_COMPLETED_BROADCAST");
    }

    /**
     * Toolbar swiping is turned off while this screen is resumed and turned back on in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ControlActivity) mActivity).swipeToolbar(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ControlActivity) mActivity).swipeToolbar(true);
    }

    @Override
    protected void findViews() {
        icon = findViewById(R.id.recordView);
        icon.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Whoever opens this fragment must supply mArgs; the reference number defaults to empty.
        refNo = mArgs.getString("REF_NO", "");
        TextView dateTime = findViewById(R.id.dateTV);
        dateTime.setText(TimeUtils.getHHMMString(TimeUtils.getCurrentDate()));
        checkPermissions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordView:
                captureClicked();
                break;
        }
    }

    private void captureClicked() {
            onRecord(mStartRecording);
            mStartRecording = !mStartRecording;
    }

    // Recording Start/Stop
    private void onRecord(boolean start) {
        Intent intent = new Intent(getActivity(), RecordingService.class);
        if (start) {
            // The stop image shows while recording runs, so the next tap reads as stop.
            icon.setImageResource(R.drawable.ic_media_stop);
            getActivity().startService(intent);
            return;
        }
        // The icon stays hidden until the upload dialog is answered. The cancel choice and a failed
        // upload show it again.
        icon.setVisibility(View.INVISIBLE);
        timeWhenPaused = 0;
        getActivity().stopService(intent);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // Stopping the service here ends any recording still running when the fragment is
        // destroyed.
        Intent stopIntent = new Intent(mContext, RecordingService.class);
        mContext.stopService(stopIntent);
        super.onDestroy();
    }

    private void uploadAudioFile() {
        // audioFileName holds a full path, so file.getName() below sends only its last segment as
        // filename.
        File file = new File(audioFileName);
        Log.e(TAG, "name:" + audioFileName);
        Log.e(TAG, "file length:" + Utils.getFileSizeMB(file.getPath()));
        AndroidNetworking.upload("https://www.upload-host.example/GM_Services/app/Upload_ses.php")
                .addMultipartFile("file", file)
                .addMultipartParameter("gmno", AppTM.getCredits().gmNo)
                .addMultipartParameter("pass", AppTM.getCredits().pass)
                .addMultipartParameter("refno", refNo)
                .addMultipartParameter("filename", file.getName())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, "onSucc" + response.toString());
                        // The JSON reply is mapped onto BaseResponseModel; a null result or
                        // isError counts as failure.
                        BaseResponseModel responseModel = new Gson().fromJson(response.toString(), BaseResponseModel.class);
                        if (responseModel == null || responseModel.isError) {
                            message(R.string.cantUploadFile);
                            fileCanceled();
                        } else {
                            message(R.string.fileUploadSucceed);
                            mActivity.popBack();
                        }
                        // State is cleared in both outcomes, so the next completion broadcast
                        // starts from empty.
                        audioFileName = "";
                        audioMillis=0;
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e(TAG, "onError" + anError.getMessage());
                        message(R.string.cantUploadFile);
                        fileCanceled();
                        audioFileName = "";
                        audioMillis=0;
                    }
                });
    }

    private void saveFileHistory(File file) {
        long sizeInMb = Utils.getFileSize(file.getPath());
        Log.e(TAG, "file written:" + sizeInMb);
        FileHistory.save(refNo, 700, file, sizeInMb + " mb");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e(TAG, "GrantedReqCode:" + requestCode + "perms:" + perms);

        switch (requestCode) {
            case RC_AUDIO:
                // The granted list may hold only some of the permissions. The missing ones reach
                // onPermissionsDenied, which asks again.
                for (String reqPerm : this.perms) {
                    if (!perms.contains(reqPerm)) {
                        return;
                    }
                }
                message(R.string.permissionsGranted);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        message(R.string.cantGetPermissions);
        // A denial asks again straight away, unless the user chose not to be asked again.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            askPermissions();
    }

    void askPermissions() {
        // Uses RC_AUDIO and both entries of perms, so a grant is checked against the same list in
        // onPermissionsGranted.
        EasyPermissions.requestPermissions(this, "İzinleri açmanız gerekmektedir:", RC_AUDIO, perms);
    }

    private void checkPermissions() {
        // Asks only when at least one of the two permissions is missing.
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            askPermissions();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_record;
    }
}
