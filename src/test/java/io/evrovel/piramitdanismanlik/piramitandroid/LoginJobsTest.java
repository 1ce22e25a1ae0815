package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.LoginActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.login.FragmentForgotPass;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.login.FragmentLogin;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void splashWithoutStoredCredentialsShowsLoginScreen() {
        LoginActivity activity = startLogin();
        loginScreen(activity);
        assertTrue(texts(activity.getWindow().getDecorView()).contains(string(R.string.loginTitle)));
        // With no stored credits the splash checks the version exactly once and never sends
        // LoginCheck.
        assertEquals(1, server.received("checkVersion").size());
        assertTrue(server.received("LoginCheck").isEmpty());
    }

    /**
     * Stored credits make the splash log in by itself, finish, and start the main screen. The
     * visits from the login answer are kept in AppTM.
     */
    @Test
    public void splashWithStoredCredentialsOpensMainScreen() {
        storeCredits(GM_NO, PASS);
        LoginActivity activity = startLogin();
        waitUntil(activity::isFinishing);
        Intent next = nextStartedActivity(activity);
        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, AppTM.instance.visits.size());
    }

    /**
     * The stored password is still sent, as the first LoginCheck shows. After the refusal the
     * login form appears and the activity stays open.
     */
    @Test
    public void splashWithRefusedStoredCredentialsShowsLoginScreen() {
        storeCredits(GM_NO, "wrong");
        LoginActivity activity = startLogin();
        loginScreen(activity);
        assertEquals("wrong", server.received("LoginCheck").get(0).get("pass"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Raising android_version in the backend data to 2 makes the splash show the optional update
     * text.
     */
    @Test
    public void splashOffersOptionalUpdateAndGoesOnWhenContinuedOrDismissed() {
        server.data().getAsJsonObject("version").addProperty("android_version", 2);
        LoginActivity activity = startLogin();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.versionUpdatedInfo), dialog.getContentView().getText().toString());
        // The negative button on the optional dialog continues to the login form.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        loginScreen(activity);

        // back or a tap outside the dialog goes on as well
        LoginActivity again = startLogin();
        // The first dialog is still the latest until the new activity shows its own, so the wait
        // is for a different object.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().cancel();
        loginScreen(again);
    }

    /**
     * READ_PHONE_STATE is denied after the base granted everything, so the splash asks for it.
     * After the refusal it must toast once, ask no more and not go on to the login form.
     */
    @Test
    public void splashDoesNotAskAgainForAPermissionTheUserWillNotGrant() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity activity = startLogin();
        waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        denyAndExpectNoNewRequest(activity);
        assertFalse(screen(activity) instanceof FragmentLogin);
    }

    /**
     * With android_forced also set, the dialog shows the forced text instead, and its negative
     * button finishes the activity.
     */
    @Test
    public void splashForcedUpdateCancelClosesTheApp() {
        JsonObject version = server.data().getAsJsonObject("version");
        version.addProperty("android_version", 2);
        version.addProperty("android_forced", true);
        LoginActivity activity = startLogin();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.versionForcedInfo), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A successful login stores both values, keeps the visits returned, toasts success and starts
     * the main screen.
     */
    @Test
    public void loginStoresCredentialsKeepsVisitsAndOpensMainScreen() {
        LoginActivity activity = startLogin();
        loginScreen(activity);
        type(activity, R.id.gmNoET, GM_NO);
        type(activity, R.id.passET, PASS);
        activity.findViewById(R.id.loginButton).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(ControlActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
        assertEquals(GM_NO, AppTM.getCredits().gmNo);
        assertEquals(PASS, AppTM.getCredits().pass);
        // The first kept visit has the reference number from the backend's data.
        assertEquals("ZR-24031", AppTM.instance.visits.get(0).refNo);
        assertEquals(string(R.string.loginSucceed), latestToast());
    }

    /**
     * The toast is checked right after the click, so the empty-field check runs before any request
     * is made.
     */
    @Test
    public void loginRulesEmptyFieldAndRefusedPassword() {
        LoginActivity activity = startLogin();
        loginScreen(activity);
        type(activity, R.id.gmNoET, GM_NO);
        activity.findViewById(R.id.loginButton).performClick();
        assertEquals(string(R.string.infoFillTheFieldsRequired), latestToast());
        assertTrue(server.received("LoginCheck").isEmpty());

        type(activity, R.id.passET, "wrong");
        activity.findViewById(R.id.loginButton).performClick();
        // A refused password ends in the error toast, stores no credits and keeps the screen open.
        waitUntil(() -> string(R.string.loginError).equals(latestToast()));
        assertNull(AppTM.getCredits());
        assertFalse(activity.isFinishing());
    }

    /**
     * An empty number toasts at once. A number the backend knows toasts success, and one it does
     * not know ends in the service error toast.
     */
    @Test
    public void forgotPasswordSendsResetAndChecksField() {
        LoginActivity activity = startLogin();
        loginScreen(activity);
        activity.findViewById(R.id.forgotPassView).performClick();
        waitForFragment(activity, FragmentForgotPass.class);
        activity.findViewById(R.id.resetPassButton).performClick();
        assertEquals(string(R.string.pleaseFill), latestToast());

        type(activity, R.id.gmNoET, GM_NO);
        activity.findViewById(R.id.resetPassButton).performClick();
        waitUntil(() -> string(R.string.resetPassSuccess).equals(latestToast()));

        // The same field is reused, so the new text replaces the previous number.
        type(activity, R.id.gmNoET, "999999");
        activity.findViewById(R.id.resetPassButton).performClick();
        waitUntil(() -> string(R.string.serviceError).equals(latestToast()));
    }

    /**
     * The agreement dialog must show exactly the gizlilik_sozlesmesi text from the backend's about
     * data.
     */
    @Test
    public void confidentialityAgreementShowsServerText() {
        LoginActivity activity = startLogin();
        loginScreen(activity);
        activity.findViewById(R.id.confidentialityAgreement).performClick();
        String secret = server.data().getAsJsonObject("about").get("gizlilik_sozlesmesi").getAsString();
        waitUntil(() -> latestDialogTexts().contains(secret));
    }

    /**
     * The link starts an ACTION_VIEW intent whose data is the fullWebLink string resource.
     */
    @Test
    public void webLinkOpensTheWebSite() {
        LoginActivity activity = startLogin();
        loginScreen(activity);
        activity.findViewById(R.id.webLink).performClick();
        Intent intent = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(string(R.string.fullWebLink), intent.getDataString());
    }
}
