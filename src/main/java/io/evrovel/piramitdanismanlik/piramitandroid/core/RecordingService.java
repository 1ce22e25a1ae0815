/*
 * Records microphone audio to a file in the shared Music/voicenotes directory while the service
 * runs. Each start command begins a new recording. Destroying the service stops it: the result
 * goes out as an AUDIO_COMPLETED_BROADCAST with the file path and length through the app's
 * ActionManager, and an AudioData row is saved in the default Realm. mRecorder is null whenever no
 * recording is in progress, and onDestroy checks this before stopping.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.core;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.models.realm.AudioData;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.TimerTask;
import java.util.UUID;

public class RecordingService extends Service {
    private static final String TAG = RecordingService.class.getName();

    private static final String LOG_TAG = "RecordingService";

    private String mFileName;
    private String mFilePath;

    private MediaRecorder mRecorder = null;

    /**
     * Set right after start succeeds; stopRecording subtracts it from the current time to get the
     * length in milliseconds.
     */
    private long mStartingTimeMillis = 0;

    private TimerTask mIncrementTimerTask = null;

    private AppTM app;

    public RecordingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = AppTM.instance;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRecording();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and so starts a fresh recording.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        if (mRecorder != null) {
            stopRecording();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void startRecording() {
        Log.e(TAG, "starting rec");
        // This name, made of the app's default audio name and the date, is stored in
        // AudioData.fileName. The file on disk is named by the date alone, and mFilePath holds its
        // real location.
        mFileName = getString(R.string.defaultAudioFileName) + "_" + TimeUtils.getFullDateString().trim() + ".mp3";

        File f = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_MUSIC + "/voicenotes");

        if (!f.exists()) {
            f.mkdirs();
        }

        File file = new File(f, TimeUtils.getFullDateString() + ".mp3");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mFilePath = file.getAbsolutePath();

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setOutputFile(file.getAbsolutePath());
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        // High-quality mode sets 44.1 kHz sampling and a 192 kbps bitrate; otherwise the recorder
        // keeps its defaults for both.
        if (AppTM.getPrefs().getBoolValue("AUDIO_HIGH_QUALITY", false)) {
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);
        }

        try {
            mRecorder.prepare();
            mRecorder.start();
            mStartingTimeMillis = System.currentTimeMillis();

        } catch (IOException | RuntimeException e) {
            Log.e(LOG_TAG, "prepare() failed");
            // No recording runs, so stopping reports none
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecording() {
        Log.e(TAG, "stop rec");
        try {
            mRecorder.stop();
            mRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
        }

        // Example: a start at 10000 ms and a stop at 75000 ms gives 65000, which is sent as
        // AUDIO_LENGTH and stored as milis.
        long elapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);
        if (mIncrementTimerTask != null) {
            mIncrementTimerTask.cancel();
            mIncrementTimerTask = null;
        }

        mRecorder = null;

        Intent intent = new Intent();
        intent.putExtra("AUDIO_FILE_NAME", mFilePath);
        intent.putExtra("AUDIO_LENGTH", elapsedMillis);
        intent.setAction("AUDIO_COMPLETED_BROADCAST");
        app.getActionManager().sendBroadcast(intent);

        // A Realm instance is opened for this thread just for the write and closed right after the
        // transaction.
        Realm db = Realm.getDefaultInstance();
        db.executeTransaction(realm -> {
            AudioData ad = new AudioData();
            ad.id = UUID.randomUUID().toString();
            ad.date = TimeUtils.getCurrentDate();
            ad.milis = elapsedMillis;
            ad.fileName = mFileName;
            ad.filePath = mFilePath;
            realm.copyToRealm(ad);
        });
        db.close();

    }
}
