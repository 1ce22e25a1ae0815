/*
 * Receives each new Firebase Cloud Messaging registration token, logs it and stores it in the
 * app's preferences under the key INSTANCE_ID.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;

public class TMInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = TMInstanceIdService.class.getName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e(TAG, "onToken=" + token);

        AppTM.getPrefs().setValue("INSTANCE_ID", token);
    }
}
