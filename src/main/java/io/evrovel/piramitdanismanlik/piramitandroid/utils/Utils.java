/*
 * Static helpers with no shared state: file sizes taken from File.length, JSON round trips of
 * string maps through Gson, and device and package info read from the Android framework. Lookups
 * that can fail fall back to "" or 0 instead of throwing.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File sizes, device and app info, and small text helpers.
 */
public class Utils {

    /**
     * Whole megabytes.
     */
    public static long getFileSize(String path) {
        // Integer division truncates: a 3,145,727-byte file gives 2, and a missing file gives 0
        // because File.length returns 0 for it.
        return new File(path).length() / (1024 * 1024);
    }

    /**
     * Text such as "1.25 MB".
     */
    public static String getFileSizeMB(String path) {
        // Float division keeps the fraction, so 1,310,720 bytes gives "1.25 MB"; Locale.US keeps
        // the dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.2f MB", new File(path).length() / (1024f * 1024f));
    }

    public static long getFileSizeInKb(File file) {
        return file.length() / 1024;
    }

    /**
     * Cut or padded with spaces to exactly length characters.
     */
    public static String fixedLengthString(String s, int length) {
        // For length 5 the format becomes %-5.5s: "abc" gives "abc  " and "abcdefg" gives "abcde".
        return String.format("%-" + length + "." + length + "s", s);
    }

    public static String formatFloat(float f) {
        // Unlike getFileSizeMB, this uses the device locale, so 1.5f prints as "1,50" where the
        // locale uses a comma.
        return String.format(Locale.getDefault(), "%.2f", f);
    }

    public static String hashToString(Map<String, String> map) {
        return new Gson().toJson(map);
    }

    public static HashMap<String, String> stringToHashMap(String str) {
        // Inverse of hashToString; the anonymous TypeToken subclass keeps the generic type, so
        // Gson builds a HashMap of strings.
        return new Gson().fromJson(str, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * The IMEI when the platform gives it, else the Android id (or "" when neither is there).
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 (O) on, and older releases use getDeviceId; either may
            // return null, which falls through to the Android id.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (Exception e) {
            // READ_PHONE_STATE missing or not allowed for this app
        }
        // Reached both after an exception and when the platform returned null.
        return getDeviceId(context);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
