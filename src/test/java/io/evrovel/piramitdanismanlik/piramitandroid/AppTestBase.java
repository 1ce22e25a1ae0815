/*
 * Shared setup and helpers for the app's Robolectric tests. Before each test it starts the backend
 * and routes HTTP through it, logs out, clears static caches and grants permissions; after each
 * test it stops the backend. The app answers on other threads, so waitUntil idles the main looper
 * in a loop until a condition holds, and the fragment, dialog and profile waits all build on it.
 * Other helpers read Robolectric shadows for toasts, dialogs, started intents and permission
 * requests, and read the backend's data and recorded requests.
 */
package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;

import backend.AppStart;
import backend.BackendServer;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.LoginActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.login.FragmentLogin;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentMessages;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentProfile;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisitDetails;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.Credits;

/**
 * Runs the app under Robolectric against the stand-in backend, which each test starts afresh on a
 * free loopback port and reaches through the JVM's http proxy properties.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The number and password the backend accepts; tests that expect a refusal use other values
     * such as "wrong".
     */
    protected static final String GM_NO = "100245";
    protected static final String PASS = "ayse2024";

    /**
     * A new instance for each test, created in startServer and stopped in stopServer. Tests edit
     * its data before starting a screen and read the requests it recorded, grouped by name.
     */
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start().useAsProxy();
        // A new install: no stored credits
        AppTM.instance.logout();
        // logout clears the stored credits first, then restartProcess drops the in-memory copy, so
        // nothing carries over from an earlier test.
        restartProcess();
        // Screens then do not stop at a permission request; a test that needs a refusal denies one
        // afterwards.
        AppStart.grantPermissions(RuntimeEnvironment.getApplication());
    }

    /** A new process: no cached credits and no screen singletons left from before. */
    protected static void restartProcess() throws Exception {
        // AppTM's static credits field is nulled by reflection, so the next getCredits has to read
        // from storage.
        Field cachedCredits = AppTM.class.getDeclaredField("credits");
        cachedCredits.setAccessible(true);
        cachedCredits.set(null, null);
        // Any static field of a listed screen class whose type is that same class is nulled. A
        // screen kept there from an earlier test is therefore not reused by the next one.
        for (Class<?> screen : List.of(FragmentLogin.class, FragmentVisits.class, FragmentVisitDetails.class,
                FragmentProfile.class, FragmentMessages.class)) {
            for (Field field : screen.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == screen) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The timeout is 15 seconds of wall time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round advances the looper clock by 50 ms, so tasks posted with a delay run.
            // Then a 10 ms sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // BooleanSupplier callers declare no checked exceptions, so an interrupt is
                // rethrown unchecked.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected JsonObject agent() {
        // The first agent in the backend's data. Tests edit this object before start to change
        // what the backend serves for the agent logged in with GM_NO.
        return server.data().getAsJsonArray("agents").get(0).getAsJsonObject();
    }

    protected static LoginActivity startLogin() {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    protected static FragmentLogin loginScreen(LoginActivity activity) {
        return waitForFragment(activity, FragmentLogin.class);
    }

    /**
     * Sets the field's text directly, as typing would leave it, with no key events.
     */
    protected static void type(LoginActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Waits until the latest dialog shows the text of the string resource.
     */
    protected static void waitForDialog(int text) {
        waitUntil(() -> latestDialogTexts().contains(string(text)));
    }

    /** An app that opens ACTION_VIEW links of the scheme, as an installed one on a device. */
    protected static void install(String pkg, String scheme) {
        // Registers an activity with a VIEW filter in the DEFAULT category for the scheme, so an
        // implicit intent for that scheme resolves to this package.
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        pm.addIntentFilterForActivity(app, filter);
    }

    protected static void storeCredits(String gmNo, String pass) {
        Credits credits = new Credits();
        credits.gmNo = gmNo;
        credits.pass = pass;
        AppTM.instance.setCredits(credits);
    }

    /** The main screen of a logged-in agent, once its profile has arrived. */
    protected static ControlActivity startControl() {
        storeCredits(GM_NO, PASS);
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        // The profile field is filled once the app's profile request answers, so the header and
        // screens that read it are ready.
        waitUntil(() -> activity.profile != null);
        return activity;
    }

    /** Opens a drawer entry as a tap on it does, and waits for the screen to show. */
    protected static <T extends Fragment> T openDrawerEntry(ControlActivity activity, int itemId, Class<T> screen) {
        android.view.Menu menu = ((com.google.android.material.navigation.NavigationView)
                activity.findViewById(R.id.navView)).getMenu();
        // Runs the menu item's handler as a tap would, without opening the drawer first.
        menu.performIdentifierAction(itemId, 0);
        return waitForFragment(activity, screen);
    }

    protected static <T extends Fragment> T waitForFragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // The fragment in the content container must be of the wanted type and must have created
        // its view, or view lookups would run too early.
        waitUntil(() -> screen(activity) != null && type.isInstance(screen(activity)) && screen(activity).getView() != null);
        return type.cast(screen(activity));
    }

    protected static Fragment screen(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Every text shown in the view tree, in order. */
    protected static List<String> texts(View view) {
        return AppStart.texts(view);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static List<String> latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog yet this returns an empty list rather than null, so contains checks keep
        // failing until one appears.
        return dialog == null ? List.of() : texts(dialog.getWindow().getDecorView());
    }

    protected static Intent nextStartedActivity(Activity activity) {
        // Each call takes the next intent off Robolectric's queue, so a second call returns the
        // one started after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Answers the activity's latest permission request as the device does once the user chose not
     * to be asked again (what is not granted stays denied), and checks that the screen says so once
     * and asks no more.
     */
    protected static void denyAndExpectNoNewRequest(Activity activity) {
        int toasts = ShadowToast.shownToastCount();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        // The current grant state is fed back for each permission, so a permission denied by the
        // test stays denied in the result.
        for (int i = 0; i < results.length; i++) results[i] = activity.checkSelfPermission(asked.requestedPermissions[i]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows that no new request object was recorded while the result was handled.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(string(R.string.cantGetPermissions), latestToast());
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
