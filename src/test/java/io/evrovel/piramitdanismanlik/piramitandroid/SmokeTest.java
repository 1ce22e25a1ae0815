package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.LoginActivity;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        BackendServer server = BackendServer.start().useAsProxy();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("FRAGMENTS " + a.getSupportFragmentManager().getFragments());
        System.out.println("RECEIVED " + server.received("checkVersion"));
        server.stop();
    }
}
