/*
 * Lets the user record audio through RecordingService and upload the result. The record button
 * toggles the service and the recording flag; when the service sends AUDIO_COMPLETED_BROADCAST,
 * the receiver keeps the finished file and shows its name. Send is accepted only after recording
 * has stopped and a file has arrived; it posts the file as a multipart upload with the stored
 * credentials and reference number. A successful reply is saved to FileHistory and a dialog closes
 * the screen.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.RecordingService;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.service.FileHistory;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.io.File;

import org.json.JSONObject;

/**
 * Records audio with RecordingService and uploads the recording to UPLOAD_URL.
 */
public class AudioPreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as refno and passed to FileHistory.save as the history key.
     */
    String refNo;
    String uploadURL;
    /**
     * Bundle.getInt returns 0 when IMAGE_TYPE is absent.
     */
    int imageType;
    /**
     * Stays null until the first broadcast arrives; sendClicked refuses to upload while it is
     * null.
     */
    File file;
    /**
     * Tracks whether this screen has the service running, so onDestroy can stop a recording still
     * in progress.
     */
    boolean recording;
    Button recordButton;
    TextView infoTV;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // AUDIO_FILE_NAME carries the full path of the recording
            file = new File(intent.getStringExtra("AUDIO_FILE_NAME"));
            infoTV.setText(file.getName());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_preview);

        // getExtras() is used directly, so the activity must be started with extras.
        refNo = getIntent().getExtras().getString("REF_NO", "");
        uploadURL = getIntent().getExtras().getString("UPLOAD_URL", "");
        imageType = getIntent().getExtras().getInt("IMAGE_TYPE");

        recordButton = findViewById(R.id.recordButton);
        infoTV = findViewById(R.id.infoTV);
        recordButton.setOnClickListener(this);
        findViewById(R.id.sendButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        mApp.getActionManager().registerReceiver(receiver, "AUDIO_COMPLETED_BROADCAST");
    }

    @Override
    protected void onDestroy() {
        mApp.getActionManager().unregisterReceiver(receiver);
        if (recording)
            stopService(new Intent(mActivity, RecordingService.class));
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordButton:
                recordClicked();
                break;
            case R.id.sendButton:
                sendClicked();
                break;
            case R.id.cancelButton:
                finish();
                break;
        }
    }

    private void recordClicked() {
        Intent service = new Intent(mActivity, RecordingService.class);
        if (recording) {
            stopService(service);
        } else {
            startService(service);
        }
        // The flag flips after the service call, so the label names the next action: stop while
        // recording, record otherwise.
        recording = !recording;
        recordButton.setText(recording ? R.string.stopRecord : R.string.record);
    }

    private void sendClicked() {
        // While recording, file may still point at an earlier take, so upload waits until
        // recording has stopped and a file has arrived.
        if (recording || file == null) {
            message(R.string.fileError);
            return;
        }
        showLoadingDialog(R.string.audioUploading);
        // The credentials come from AppTM on each send, beside the reference number and the file's
        // own name.
        AndroidNetworking.upload(uploadURL)
                .addMultipartFile("file", file)
                .addMultipartParameter("gmno", AppTM.getCredits().gmNo)
                .addMultipartParameter("pass", AppTM.getCredits().pass)
                .addMultipartParameter("refno", refNo)
                .addMultipartParameter("filename", file.getName())
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jo) {
                        dismissDialog();
                        // The JSON is parsed again with Gson; only a non-null model with isError
                        // false counts as success.
                        BaseResponseModel resp = new Gson().fromJson(jo.toString(), BaseResponseModel.class);
                        if (resp != null && !resp.isError) {
                            // The history entry is saved before the dialog, with the size in MB
                            // that Utils computes from the file path.
                            FileHistory.save(refNo, imageType, file, Utils.getFileSizeMB(file.getPath()));
                            new MaterialDialog.Builder(mActivity)
                                    .title(R.string.app_name)
                                    .customView(R.layout.dialog_image_uploaded, true)
                                    .positiveText(R.string.ok)
                                    .cancelable(false)
                                    .onPositive((dialog, which) -> finish())
                                    .show();
                        } else {
                            message(R.string.cantUploadFile);
                        }
                    }

                    @Override
                    public void onError(ANError e) {
                        dismissDialog();
                        // Network and server errors both end here and show the same message as a
                        // rejected upload.
                        Log.e(TAG, "onError" + e.getMessage());
                        message(R.string.cantUploadFile);
                    }
                });
    }
}
