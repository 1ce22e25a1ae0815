package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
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

    protected static final String GM_NO = "100245";
    protected static final String PASS = "ayse2024";

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start().useAsProxy();
        // A new process: no stored credits and no screen singletons left from an earlier test
        AppTM.instance.logout();
        for (Class<?> screen : List.of(FragmentLogin.class, FragmentVisits.class, FragmentVisitDetails.class,
                FragmentProfile.class, FragmentMessages.class)) {
            for (Field field : screen.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == screen) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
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
        waitUntil(() -> activity.profile != null);
        return activity;
    }

    /** Opens a drawer entry as a tap on it does, and waits for the screen to show. */
    protected static <T extends Fragment> T openDrawerEntry(ControlActivity activity, int itemId, Class<T> screen) {
        android.view.Menu menu = ((com.google.android.material.navigation.NavigationView)
                activity.findViewById(R.id.navView)).getMenu();
        menu.performIdentifierAction(itemId, 0);
        return waitForFragment(activity, screen);
    }

    protected static <T extends Fragment> T waitForFragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        waitUntil(() -> screen(activity) != null && type.isInstance(screen(activity)) && screen(activity).getView() != null);
        return type.cast(screen(activity));
    }

    protected static Fragment screen(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Every text shown in the view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static List<String> latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? List.of() : texts(dialog.getWindow().getDecorView());
    }

    protected static Intent nextStartedActivity(Activity activity) {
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
        for (int i = 0; i < results.length; i++) results[i] = activity.checkSelfPermission(asked.requestedPermissions[i]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(string(R.string.cantGetPermissions), latestToast());
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
