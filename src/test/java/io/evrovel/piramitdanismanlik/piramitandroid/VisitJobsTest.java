/*
 * Robolectric tests that drive the main control screen through the visit lists, the visit details
 * and the sent-image screens against a local test server. Each test adjusts the agent's JSON data
 * first if needed, then starts the screen, so the app loads the changed data. Because loading is
 * asynchronous, tests wait with waitUntil and then check shown texts, toasts, dialogs, started
 * intents, and the requests the server recorded. openVisit chains tab selection, a row tap and the
 * wait for the details screen. sentImage posts uploads straight to the server so the screens
 * opened later find them.
 */
package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PdfActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentText;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentProfile;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentCanceledVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentSentImages;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentUnapprovedVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisitDetails;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentWebView;
import io.evrovel.piramitdanismanlik.piramitandroid.models.VisitModel;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VisitJobsTest extends AppTestBase {

    /**
     * HOST prefixes every URL the tests post to or compare with, and REF is the reference number
     * expected in the refno field of the app's visit requests.
     */
    private static final String HOST = "http://www.fieldvisits.example", REF = "ZR-24031";
    /**
     * Row texts the visit list is expected to show; tests search for each one as an exact, whole
     * text.
     */
    private static final String CAFE = "Kahve Durağı - Kahve Durağı", BANK = "Anadolu Banka - Anadolu Banka",
            MARKET = "Yıldız Market - Yıldız Market";

    /**
     * Collects the texts under the recycler view so a test can check which visit rows are showing.
     */
    private static List<String> list(ControlActivity activity) {
        return texts(activity.findViewById(R.id.recycler));
    }

    /**
     * Index 0 is the cafe visit and index 1 the bank visit. Tests edit an entry before starting a
     * screen so that screen shows the changed entry.
     */
    private JsonObject visit(int index) {
        return agent().getAsJsonArray("visits").get(index).getAsJsonObject();
    }

    private static TabLayout tabs(ControlActivity activity) {
        return activity.findViewById(R.id.tabLayout);
    }

    /** Taps the clickable view holding the given text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the given one, or null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen with the given row's visit opened from the uncompleted tab. */
    private ControlActivity openVisit(String row) {
        // Tab 1 is the uncompleted tab. The row loads asynchronously, so the wait must come before
        // the tap.
        ControlActivity activity = startControl();
        tabs(activity).getTabAt(1).select();
        waitUntil(() -> list(activity).contains(row));
        tap(activity.findViewById(R.id.recycler), row);
        waitForFragment(activity, FragmentVisitDetails.class);
        return activity;
    }

    /**
     * Uses a fresh client outside the app and fails unless the server answers 200. The try block
     * closes the response.
     */
    private static void post(String path, RequestBody body) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(HOST + path).post(body).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    /** An image sent earlier for the visit, as the upload screens send it. */
    private static void sentImage(String call) throws Exception {
        // For example, call "Upload_resim_slip" posts to /GM_Services/app/Upload_resim_slip.php
        // with the agent's credentials, REF, and a small JPEG-typed file part.
        post("/GM_Services/app/" + call + ".php", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("gmno", GM_NO).addFormDataPart("pass", PASS).addFormDataPart("refno", REF)
                .addFormDataPart("file", "a.jpg", RequestBody.create(new byte[4], MediaType.get("image/jpeg"))).build());
    }

    private static void click(ControlActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The first view the visit details reported to the server. */
    private String reported(String field) {
        waitUntil(() -> !server.received("sendVisitDetail").isEmpty());
        return server.received("sendVisitDetail").get(0).get(field);
    }

    /**
     * Clicks the view that opens a choice dialog, waits until the dialog's "sent" option appears,
     * then taps it.
     */
    private static void sentItems(ControlActivity activity, int dialogView) {
        click(activity, dialogView);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> find(dialog, string(R.string.sent)) != null);
        tap(dialog, string(R.string.sent));
    }

    @Test
    public void myVisitsShowsCompletedTabFilledByLogin() {
        ControlActivity activity = startControl();
        waitUntil(() -> list(activity).contains(MARKET));
        assertFalse(list(activity).contains(CAFE));
        assertEquals(0, tabs(activity).getSelectedTabPosition());
    }

    @Test
    public void visitsTabFilterAndRememberedTab() throws Exception {
        ControlActivity activity = startControl();
        waitUntil(() -> list(activity).contains(MARKET));
        tabs(activity).getTabAt(1).select();
        waitUntil(() -> list(activity).contains(CAFE) && list(activity).contains(BANK));
        assertFalse(list(activity).contains(MARKET));

        // Opened again in a new process: the uncompleted tab is selected again
        activity.finish();
        // restartProcess simulates a new process, so the selected tab can only come from stored
        // state and not from memory.
        restartProcess();
        // Removing the flag from the bank visit before the screen loads moves that visit to the
        // completed tab.
        visit(1).remove("TAMAMLANMAMIS_ZIYARET");
        ControlActivity again = startControl();
        assertEquals(1, tabs(again).getSelectedTabPosition());
        waitUntil(() -> list(again).contains(CAFE) && !list(again).contains(BANK));
        // A visit without the flag counts as completed
        tabs(again).getTabAt(0).select();
        waitUntil(() -> list(again).contains(BANK) && list(again).contains(MARKET));
    }

    @Test
    public void visitDetailsShowVisitAndMapOpensItsCoordinates() {
        // Registers a maps app for the geo scheme so the map intent has a target.
        install("com.google.android.apps.maps", "geo");
        ControlActivity activity = openVisit(CAFE);
        assertTrue(texts(activity.findViewById(R.id.content))
                .containsAll(List.of("Kahve Durağı Moda Şubesi", "Moda Cad. No:12", "Kadıköy/İstanbul")));
        click(activity, R.id.coordinatesView);
        Intent map = nextStartedActivity(activity);
        assertEquals("com.google.android.apps.maps", map.getPackage());
        // The coordinates appear twice, once as the location and once with the place name in q.
        assertEquals("geo:40.9862,29.0259?q=('Kahve Durağı')@40.9862,29.0259", map.getDataString());
    }

    @Test
    public void visitActionsWithoutDataOrAppShowMessages() {
        // Empty coordinates and scenario on the bank visit make those actions fall back to
        // messages, and this test installs no map or video app.
        visit(1).addProperty("ZIYARET_KOORDINATI", "");
        visit(1).addProperty("SENARYO", "");
        ControlActivity activity = openVisit(BANK);
        click(activity, R.id.coordinatesView);
        assertEquals(string(R.string.noCoordinates), latestToast());
        click(activity, R.id.scenarioView);
        assertEquals(string(R.string.cantFindScenarioInfo), latestToast());
        click(activity, R.id.videoInfoView);
        assertEquals(string(R.string.cantFindVideoInfo), latestToast());
        // Goes back to the list so the cafe visit, which has the data, can be opened next.
        activity.onBackPressed();

        // A visit with the data but no app to open it
        waitForFragment(activity, FragmentVisits.class);
        tap(activity.findViewById(R.id.recycler), CAFE);
        waitForFragment(activity, FragmentVisitDetails.class);
        click(activity, R.id.coordinatesView);
        assertEquals(string(R.string.cantFindMapApp), latestToast());
        click(activity, R.id.videoInfoView);
        assertEquals(string(R.string.cantFindVideoApp), latestToast());
        // Across both visits and all these actions, only one detail report reaches the server.
        assertEquals(REF, reported("refno"));
        assertEquals(1, server.received("sendVisitDetail").size());
    }

    @Test
    public void scenarioShowsItsTextAndIsReported() {
        ControlActivity activity = openVisit(CAFE);
        click(activity, R.id.scenarioView);
        waitForFragment(activity, FragmentText.class);
        // The text screen must show the cafe visit's scenario exactly as stored in the agent data.
        assertEquals(visit(0).get("SENARYO").getAsString(), ((TextView) activity.findViewById(R.id.text)).getText().toString());
        assertEquals("senaryo", reported("detail"));
        assertEquals(REF, reported("refno"));
    }

    @Test
    public void trainingVideoOpensInTheVideoApp() {
        // Registers a video app for https links so the intent resolves.
        install("com.google.android.youtube", "https");
        ControlActivity activity = openVisit(CAFE);
        click(activity, R.id.videoInfoView);
        Intent video = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.fieldvisits.example/egitim/kafe-ziyareti", video.getDataString());
        assertEquals("egitim_video", reported("detail"));
    }

    @Test
    public void formOpensThePdfScreen() {
        ControlActivity activity = openVisit(CAFE);
        click(activity, R.id.formInfoView);
        Intent pdf = nextStartedActivity(activity);
        // The PDF screen gets its address through the WEB_URL extra, built from HOST and REF.
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(HOST + "/forms/" + REF + ".pdf", pdf.getStringExtra("WEB_URL"));
        assertEquals("soru_formu", reported("detail"));
    }

    @Test
    public void questionFormAndFinishPagesAndFinishedVisitLeavesTheList() throws Exception {
        ControlActivity activity = openVisit(CAFE);
        click(activity, R.id.questionFormView);
        waitForFragment(activity, FragmentWebView.class);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(HOST + "/web/form/" + REF, shadowOf(web).getLastLoadedUrl());

        // Back on a visit still assigned: the details stay
        List<VisitModel> before = AppTM.instance.visits;
        activity.onBackPressed();
        waitUntil(() -> AppTM.instance.visits != before);
        // Runs the pending main-thread work so the check below sees the screen as it is after the
        // reload.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof FragmentVisitDetails);

        click(activity, R.id.finishCard);
        waitForFragment(activity, FragmentWebView.class);
        web = activity.findViewById(R.id.webView);
        assertEquals(HOST + "/web/finish/" + REF, shadowOf(web).getLastLoadedUrl());
        // Posting to the finish page marks the cafe visit finished on the server, so the reload
        // after going back drops it while the bank visit stays.
        post("/web/finish/" + REF, new FormBody.Builder().build());
        activity.onBackPressed();
        waitForFragment(activity, FragmentVisits.class);
        waitUntil(() -> list(activity).contains(BANK) && !list(activity).contains(CAFE));
    }

    @Test
    public void sentDocumentsDialogListsWhatWasSent() throws Exception {
        sentImage("Upload_resim_fis");
        ControlActivity activity = openVisit(CAFE);
        click(activity, R.id.viewSentDocuments);
        // The dialog must show a send time in the form dd.MM.yyyy HH:mm, for example 08.03.2024
        // 14:05.
        waitUntil(() -> latestDialogTexts().contains(string(R.string.sentDocuments))
                && latestDialogTexts().stream().anyMatch(t -> t.matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d")));
        assertEquals(REF, server.received("getVisitSendDocuments").get(0).get("refno"));
    }

    @Test
    public void sentSlipImagesShowInTheGrid() throws Exception {
        // Two slip uploads give the grid exactly two cells.
        sentImage("Upload_resim_slip");
        sentImage("Upload_resim_slip");
        ControlActivity activity = openVisit(CAFE);
        sentItems(activity, R.id.slipView);
        waitForFragment(activity, FragmentSentImages.class);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals(REF, server.received("getSlipPhotos").get(0).get("refno"));
    }

    @Test
    public void sentImagesOfEachTypeAndNoneSent() throws Exception {
        // Only an "other" image and a slip image exist, so the receipt choice finds nothing and
        // shows the no-image dialog.
        sentImage("Upload_resim_diger");
        sentImage("Upload_resim_slip");
        ControlActivity activity = openVisit(CAFE);
        sentItems(activity, R.id.receiptView);
        waitForDialog(R.string.noSentImage);
        // Confirming with OK returns to the details, and exactly one receipt-photo request must
        // have been made.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.ok));
        waitForFragment(activity, FragmentVisitDetails.class);
        assertEquals(1, server.received("getReceiptPhotos").size());

        sentItems(activity, R.id.otherImagesView);
        waitForFragment(activity, FragmentSentImages.class);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // The single "other" upload gives exactly one grid cell.
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals(1, server.received("getVisitOtherPhotos").size());
    }

    @Test
    public void unapprovedVisitsListAndDetails() {
        ControlActivity activity = startControl();
        openDrawerEntry(activity, R.id.navUnapprovedVisits, FragmentUnapprovedVisits.class);
        waitUntil(() -> list(activity).contains("Anadolu Banka"));
        // The status column holds 20 characters: "Onay bekliyor" is 13 characters, padded here
        // with 7 spaces.
        assertTrue(list(activity).containsAll(List.of("08.03.2024", "Onay bekliyor       ", "Kahve Durağı")));
        tap(activity.findViewById(R.id.recycler), "Kahve Durağı");
        // The dialog joins the company, status and explanation with blank lines between them.
        assertTrue(latestDialogTexts().contains("Firma : Kahve Durağı\n\nDurum : Eksik bilgi\n\nAçıklama : "
                + "Soru formunda eksik cevap var, tamamlanması bekleniyor."));
    }

    @Test
    public void canceledVisitsFromTheProfileListAndDetails() {
        ControlActivity activity = startControl();
        openDrawerEntry(activity, R.id.navProfile, FragmentProfile.class);
        click(activity, R.id.showCariCancelsTV);
        waitForFragment(activity, FragmentCanceledVisits.class);
        waitUntil(() -> list(activity).contains("Yıldız Market"));
        // The list shows "Ziyaret saatleri dış", the first 20 characters of the explanation, while
        // the dialog below shows the full sentence.
        assertTrue(list(activity).containsAll(List.of("12.02.2024", "Ziyaret saatleri dış", "Kahve Durağı")));
        tap(activity.findViewById(R.id.recycler), "Yıldız Market");
        assertTrue(latestDialogTexts().contains("Firma : Yıldız Market\n\nBaşlık : Yıldız Market Moda\n\n"
                + "Açıklama : Ziyaret saatleri dışında yapıldı."));
    }

    @Test
    public void unapprovedAndCanceledVisitsNoneOrRefused() {
        // Empty arrays make both screens fall back to their "none" toasts instead of lists.
        agent().add("unapproved", new JsonArray());
        agent().add("canceled", new JsonArray());
        ControlActivity activity = startControl();
        openDrawerEntry(activity, R.id.navUnapprovedVisits, FragmentUnapprovedVisits.class);
        waitUntil(() -> string(R.string.youHaveNoUnapprovedVisits).equals(latestToast()));
        openDrawerEntry(activity, R.id.navProfile, FragmentProfile.class);
        click(activity, R.id.showCariCancelsTV);
        waitUntil(() -> string(R.string.youHaveNoCanceledVisits).equals(latestToast()));

        // After the agent's password changes, the credentials the app sends no longer match, and
        // the visit request ends in the cantGetVisits toast.
        agent().addProperty("pass", "changed");
        openDrawerEntry(activity, R.id.navUnapprovedVisits, FragmentUnapprovedVisits.class);
        waitUntil(() -> string(R.string.cantGetVisits).equals(latestToast()));
    }
}
