/*
 * Holds one SharedPreferences file, opened in private mode, behind a static instance.
 * initializeInstance must run before getInstance, which returns null until then; each later
 * initializeInstance replaces the instance. A missing string reads as "", and other types read as
 * the default passed in.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to the app's SharedPreferences.
 */
public class PrefsManager {

    private static final String PREF_NAME = "TM_PREFS";
    private static PrefsManager sInstance;
    private final SharedPreferences mPref;

    private PrefsManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        sInstance = new PrefsManager(context);
    }

    public static synchronized PrefsManager getInstance() {
        return sInstance;
    }

    public String getStringValue(String key) {
        return mPref.getString(key, "");
    }

    public int getIntValue(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public boolean getBoolValue(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public void setValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        mPref.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }
}
