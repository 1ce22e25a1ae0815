/*
 * Checks the main screen, logout, credentials kept across a simulated restart, push messages, the
 * push token and the Realm migration by driving the app under Robolectric with the helpers of
 * AppTestBase. Push tests build a RemoteMessage from key-value pairs and hand it straight to the
 * messaging service. They then read back the notification posted under id 1 and the NotifModel
 * stored in its tap intent. Screen tests start ControlActivity with stored credits and wait on the
 * fragment in the content container before they check it.
 */
package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.LoginActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.fcm.TMInstanceIdService;
import io.evrovel.piramitdanismanlik.piramitandroid.fcm.TMMessagingService;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentProfile;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.NotifModel;
import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmSchema;

/** The main screen, push messages, the push token, stored credentials and the store's migration. */
public class AppJobsTest extends AppTestBase {

    /**
     * The drawer header must show the agent's name and number from the profile, and the toolbar
     * must show the visits title. Tapping the header then opens the profile screen.
     */
    @Test
    public void mainScreenShowsAgentVisitsAndDrawerEntries() {
        ControlActivity activity = startControl();
        waitForFragment(activity, FragmentVisits.class);
        assertEquals("Ayşe Yılmaz", ((TextView) activity.findViewById(R.id.fullNameTV)).getText().toString());
        assertEquals(GM_NO, ((TextView) activity.findViewById(R.id.gmNoTV)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(string(R.string.myVisits)));

        activity.findViewById(R.id.profileView).performClick();
        waitForFragment(activity, FragmentProfile.class);
    }

    /**
     * A drawer logout must finish the main screen and start the login screen. It must also clear
     * both the cached credits and the stored preference, which then reads back as an empty string.
     */
    @Test
    public void logoutForgetsCredentialsAndReturnsToLogin() {
        ControlActivity activity = startControl();
        openDrawerEntry(activity, R.id.navLogout, FragmentVisits.class);
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
        assertNull(AppTM.getCredits());
        assertEquals("", AppTM.getPrefs().getStringValue("CREDITS"));
    }

    /**
     * The password holds '=', ',' and a space, characters that a delimited storage format could
     * split on. It must come back unchanged after restartProcess drops the in-memory copy and
     * forces a read from storage.
     */
    @Test
    public void storedCredentialsSurviveARestart() throws Exception {
        storeCredits(GM_NO, "p=a,s s");
        restartProcess();
        assertEquals(GM_NO, AppTM.getCredits().gmNo);
        assertEquals("p=a,s s", AppTM.getCredits().pass);

        // Setting null must also persist, so a later restart finds no credits to load.
        AppTM.instance.setCredits(null);
        restartProcess();
        assertNull(AppTM.getCredits());
    }

    /**
     * Puts the arguments into the data bundle as alternating keys and values. It expects an even
     * count: with an odd one, reading the last key's value goes past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static RemoteMessage push(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    /**
     * Reads the notification posted under id 1, checks that its channel was created, and returns
     * the NotifModel the app put under the NOTIF extra of the intent behind a tap.
     */
    private static NotifModel postedNotif() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The parsing test calls this twice and expects different values, so each new message must
        // replace the one at id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        return (NotifModel) tapped.getSerializableExtra("NOTIF");
    }

    /**
     * A push that arrives while the main screen is up must show its body in a dialog. It must also
     * post a notification that carries the parsed title and type.
     */
    @Test
    public void pushMessageIsNotifiedAndShownOnTheMainScreen() {
        ControlActivity activity = startControl();
        TMMessagingService service = Robolectric.buildService(TMMessagingService.class).create().get();
        // The type travels as the string "3" under message_tipi and must come out as the int 3.
        service.onMessageReceived(push("title", "Yeni ziyaret", "body", "Yarın 10:00 Moda", "message_tipi", "3"));
        waitUntil(() -> latestDialogTexts().contains("Yarın 10:00 Moda"));

        NotifModel notif = postedNotif();
        assertEquals("Yeni ziyaret", notif.title);
        assertEquals(3, notif.messageType);

        // Tapping the notification brings the main screen up with the same message
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), ControlActivity.class);
        tapped.putExtra("NOTIF", notif);
        // A new activity started with the NOTIF extra must show the message title in a dialog and
        // stay open.
        ControlActivity opened = Robolectric.buildActivity(ControlActivity.class, tapped).setup().get();
        waitUntil(() -> latestDialogTexts().contains("Yeni ziyaret"));
        assertFalse(opened.isFinishing());
    }

    /**
     * A missing title stays null, while the body is kept. A type that is not a number ("acil")
     * falls back to 0.
     */
    @Test
    public void pushMessageParsingOfMissingKeysAndBadType() {
        TMMessagingService service = Robolectric.buildService(TMMessagingService.class).create().get();
        service.onMessageReceived(push("body", "Sadece metin", "message_tipi", "acil"));
        NotifModel notif = postedNotif();
        assertNull(notif.title);
        assertEquals("Sadece metin", notif.message);
        assertEquals(0, notif.messageType);

        // A message with no type key at all also gets 0. The message_no and extra_data values are
        // copied as given into messageID and extraData.
        service.onMessageReceived(push("title", "Başlık", "message_no", "77", "extra_data", "ZR-24031"));
        notif = postedNotif();
        assertEquals(0, notif.messageType);
        assertEquals("77", notif.messageID);
        assertEquals("ZR-24031", notif.extraData);
    }

    /**
     * The token passed to onNewToken before any login must be sent as the token parameter of the
     * first LoginCheck request.
     */
    @Test
    public void newPushTokenIsSentAtLogin() {
        Robolectric.buildService(TMInstanceIdService.class).create().get().onNewToken("token-42");
        LoginActivity activity = startLogin();
        loginScreen(activity);
        type(activity, R.id.gmNoET, GM_NO);
        type(activity, R.id.passET, PASS);
        activity.findViewById(R.id.loginButton).performClick();
        waitUntil(() -> !server.received("LoginCheck").isEmpty());
        assertEquals("token-42", server.received("LoginCheck").get(0).get("token"));
    }

    /**
     * Builds a version-6 schema by hand with just two classes and runs the configured migration
     * from 6 to 9. It then checks what the later steps leave: LocationHistory with xy, and
     * FileHistory with fileSizeStr and refNo but no fileSize.
     */
    @Test
    public void migrationFromSixToNineThroughTheDynamicSchema() {
        // A DynamicRealm lets the test edit the schema by class name without model classes; it is
        // the same kind of object a migration receives.
        DynamicRealm realm = DynamicRealm.getInstance(Realm.getDefaultConfiguration());
        RealmSchema schema = realm.getSchema();
        schema.create("CityModel").addField("name", String.class).addField("id", String.class);
        schema.create("BankModel").addField("name", String.class).addField("bankCode", String.class);

        Realm.getDefaultConfiguration().getMigration().migrate(realm, 6, 9);

        assertTrue(schema.get("LocationHistory").hasField("xy"));
        assertTrue(schema.get("FileHistory").hasField("fileSizeStr"));
        assertFalse(schema.get("FileHistory").hasField("fileSize"));
        assertTrue(schema.get("FileHistory").hasField("refNo"));
        // Steps at or below the old version are not run again
        assertTrue(schema.get("CityModel").hasField("id"));
        assertNull(schema.get("EducationModel"));
    }

    /**
     * Inflates every generated view binding by reflection through its static
     * inflate(LayoutInflater) and checks that each has a root view. The expected count of 29
     * source files pins the set, so adding or removing a layout means changing that number.
     */
    @Test
    public void everyLayoutBindingInflates() throws Exception {
        ControlActivity activity = startControl();
        String folder = "src/main/java/io/evrovel/piramitdanismanlik/piramitandroid/databinding";
        // The path is resolved against the working directory, so the test must run from the module
        // folder. If the folder is not found, list() returns null and the length check throws
        // NullPointerException.
        String[] names = new java.io.File(folder).list();
        assertEquals(29, names.length);
        for (String name : names) {
            // The class name is the file name without .java, under this package's databinding
            // subpackage.
            Class<?> binding = Class.forName(getClass().getPackage().getName() + ".databinding." + name.replace(".java", ""));
            Object inflated = binding.getMethod("inflate", android.view.LayoutInflater.class)
                    .invoke(null, activity.getLayoutInflater());
            assertNotNull(name, ((androidx.viewbinding.ViewBinding) inflated).getRoot());
        }
    }
}
