/*
 * Wraps LocalBroadcastManager so screens can send intents and register receivers with a single
 * action string; these broadcasts stay inside the app's own process.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcasts.
 */
public class ActionManager {

    private final LocalBroadcastManager mManager;

    public ActionManager(Context context) {
        mManager = LocalBroadcastManager.getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, String action) {
        mManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Removes the receiver from every action it was registered for, not just one.
        mManager.unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        mManager.sendBroadcast(intent);
    }
}
