/*
 * Application object that runs once per process and sets up fonts, preferences, the notification
 * channel, background jobs, networking and the Realm store. It then holds shared state for the
 * rest of the app. onCreate must finish before the static helpers are used, because getPrefs
 * returns the manager stored there and getCredits reads through it. Saved login credits are kept
 * as a serialized map under the CREDITS preference and cached in a static field, so getCredits,
 * setCredits and logout all act on the same cache and entry.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.evernote.android.job.JobManager;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.models.Credits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.VisitModel;
import io.evrovel.piramitdanismanlik.piramitandroid.service.DemoJobCreator;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.ActionManager;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.PrefsManager;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppTM extends MultiDexApplication {

    long version;
    /**
     * Cache behind getCredits; null means not loaded yet or logged out, and setCredits and logout
     * keep it in step with the CREDITS preference.
     */
    private static Credits credits;
    /**
     * Set at the start of onCreate so components such as RecordingService can reach the
     * application without a context.
     */
    public static AppTM instance;
    public ArrayList<VisitModel> visits = new ArrayList<>();
    private ActionManager actionManager;
    private static PrefsManager prefs;

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        instance = this;

        // Registers Calligraphy with ViewPump so views inflated through a wrapped context, as
        // BaseActivity provides, get the Roboto default font and honour the fontPath attribute.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());

        // The preferences singleton is built here; getPrefs returns null until this line has run.
        PrefsManager.initializeInstance(this);
        prefs = PrefsManager.getInstance();

        // TMMessagingService posts on this channel, which must exist on Android 8.0 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "channelID", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        JobManager.create(this).addJobCreator(new DemoJobCreator());
        AndroidNetworking.initialize(getApplicationContext());

        Realm.init(this);
        Realm.removeDefaultConfiguration();
        // Schema version 9 equals the last step MyMigration handles, so older stores are upgraded
        // through its steps up to v9.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(9)
                .deleteRealmIfMigrationNeeded()
                .migration(new MyMigration())
                .allowWritesOnUiThread(true)
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /*
        Get user credits from prefs
     */
    public static Credits getCredits() {
        // Loads lazily: the first call with a non-empty preference parses it into GM_NO and PASS.
        // An empty preference leaves credits null, so callers get null when nobody is logged in,
        // and the next call reads the preference again.
        if (credits == null) {
            String credStr = getPrefs().getStringValue("CREDITS");
            if (!credStr.isEmpty()) {
                Map<String, String> cred = Utils.stringToHashMap(credStr);
                credits = new Credits();
                credits.gmNo = cred.get("GM_NO");
                credits.pass = cred.get("PASS");
            }
        }
        return credits;
    }

    /**
     * Passing null clears the stored entry the same way logout does; otherwise both values are
     * written as one serialized map that getCredits can parse back.
     */
    public void setCredits(Credits credits) {
        AppTM.credits = credits;
        if (credits != null) {
            Map<String, String> map = new HashMap<>();
            map.put("GM_NO", credits.gmNo);
            map.put("PASS", credits.pass);
            getPrefs().setValue("CREDITS", Utils.hashToString(map));
        } else {
            getPrefs().setValue("CREDITS", "");
        }

    }

    public void logout() {
        getPrefs().setValue("CREDITS", "");
        credits = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Created on first use and then reused, so receivers registered through it can be unregistered
     * through the same instance.
     */
    public ActionManager getActionManager() {
        if (actionManager == null) {
            actionManager = new ActionManager(this);
        }
        return actionManager;
    }

    public static PrefsManager getPrefs() {
        return prefs;
    }
}
