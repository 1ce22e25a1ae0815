package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PdfActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentText;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentProfile;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentCanceledVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentSentImages;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentUnapprovedVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisitDetails;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentWebView;

public class VisitJobsTest extends AppTestBase {

    private static final String HOST = "http://www.fieldvisits.example";
    private static final String CAFE = "Kahve Durağı - Kahve Durağı", BANK = "Anadolu Banka - Anadolu Banka",
            MARKET = "Yıldız Market - Yıldız Market";

    private static List<String> list(ControlActivity activity) {
        return texts(activity.findViewById(R.id.recycler));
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

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen with the visit of the given row open from the uncompleted tab. */
    private ControlActivity openVisit(String row) {
        ControlActivity activity = startControl();
        waitUntil(() -> !server.received("LoginCheck").isEmpty() && !list(activity).isEmpty());
        tabs(activity).getTabAt(1).select();
        waitUntil(() -> list(activity).contains(row));
        tap(activity.findViewById(R.id.recycler), row);
        waitForFragment(activity, FragmentVisitDetails.class);
        return activity;
    }

    private static void install(String pkg, String scheme) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static void post(String path, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** An image sent earlier for the visit, as the upload screens send it. */
    private static void sentImage(String call, String refNo) throws Exception {
        StringBuilder body = new StringBuilder();
        String[][] fields = {{"gmno", GM_NO}, {"pass", PASS}, {"refno", refNo}};
        for (String[] f : fields) {
            body.append("--B\r\nContent-Disposition: form-data; name=\"").append(f[0]).append("\"\r\n\r\n")
                    .append(f[1]).append("\r\n");
        }
        body.append("--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n")
                .append("Content-Type: image/jpeg\r\n\r\nJPEG\r\n--B--\r\n");
        post("/GM_Services/app/" + call + ".php", "multipart/form-data; boundary=B", body.toString());
    }

    private static void sentItems(ControlActivity activity, int dialogView) {
        activity.findViewById(dialogView).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.sent));
    }

    @Test
    public void myVisitsShowsCompletedTabFilledByLogin() {
        ControlActivity activity = startControl();
        waitUntil(() -> list(activity).contains(MARKET));
        assertEquals(GM_NO, server.received("LoginCheck").get(0).get("gmno"));
        assertFalse(list(activity).contains(CAFE));
        assertEquals(string(R.string.myVisits), tabs(activity).getTabAt(0).getText().toString());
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
        java.lang.reflect.Field frag = FragmentVisits.class.getDeclaredField("frag");
        frag.setAccessible(true);
        frag.set(null, null);
        server.data().getAsJsonArray("agents").get(0).getAsJsonObject().getAsJsonArray("visits")
                .get(1).getAsJsonObject().remove("TAMAMLANMAMIS_ZIYARET");
        ControlActivity again = startControl();
        waitUntil(() -> list(again).contains(CAFE));
        assertEquals(1, tabs(again).getSelectedTabPosition());
        assertFalse(list(again).contains(BANK));
        // A visit without the flag counts as completed
        tabs(again).getTabAt(0).select();
        waitUntil(() -> list(again).contains(BANK) && list(again).contains(MARKET));
    }

    @Test
    public void visitDetailsShowVisitAndMapOpensItsCoordinates() {
        install("com.google.android.apps.maps", "geo");
        ControlActivity activity = openVisit(CAFE);
        List<String> shown = texts(activity.findViewById(R.id.content));
        assertTrue(shown.containsAll(List.of("Kahve Durağı Moda Şubesi", "Moda Cad. No:12", "Kadıköy/İstanbul")));
        activity.findViewById(R.id.coordinatesView).performClick();
        Intent map = nextStartedActivity(activity);
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertEquals("geo:40.9862,29.0259?q=('Kahve Durağı')@40.9862,29.0259", map.getDataString());
    }

    @Test
    public void visitActionsWithoutDataOrAppShowMessages() {
        JsonObject bank = server.data().getAsJsonArray("agents").get(0).getAsJsonObject()
                .getAsJsonArray("visits").get(1).getAsJsonObject();
        bank.addProperty("ZIYARET_KOORDINATI", "");
        bank.addProperty("SENARYO", "");
        ControlActivity activity = openVisit(BANK);
        activity.findViewById(R.id.coordinatesView).performClick();
        assertEquals(string(R.string.noCoordinates), latestToast());
        activity.findViewById(R.id.scenarioView).performClick();
        assertEquals(string(R.string.cantFindScenarioInfo), latestToast());
        activity.findViewById(R.id.videoInfoView).performClick();
        assertEquals(string(R.string.cantFindVideoInfo), latestToast());
        activity.onBackPressed();

        ControlActivity cafe = activity;
        waitForFragment(cafe, FragmentVisits.class);
        tap(cafe.findViewById(R.id.recycler), CAFE);
        waitForFragment(cafe, FragmentVisitDetails.class);
        cafe.findViewById(R.id.coordinatesView).performClick();
        assertEquals(string(R.string.cantFindMapApp), latestToast());
        cafe.findViewById(R.id.videoInfoView).performClick();
        assertEquals(string(R.string.cantFindVideoApp), latestToast());
        assertTrue(server.received("sendVisitDetail").stream().noneMatch(f -> f.get("refno").equals("ZR-24032")));
    }

    @Test
    public void scenarioShowsItsTextAndIsReported() {
        ControlActivity activity = openVisit(CAFE);
        activity.findViewById(R.id.scenarioView).performClick();
        waitForFragment(activity, FragmentText.class);
        String scenario = server.data().getAsJsonArray("agents").get(0).getAsJsonObject()
                .getAsJsonArray("visits").get(0).getAsJsonObject().get("SENARYO").getAsString();
        assertEquals(scenario, ((TextView) activity.findViewById(R.id.text)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(string(R.string.scenario)));
        waitUntil(() -> !server.received("sendVisitDetail").isEmpty());
        assertEquals("senaryo", server.received("sendVisitDetail").get(0).get("detail"));
        assertEquals("ZR-24031", server.received("sendVisitDetail").get(0).get("refno"));
    }

    @Test
    public void trainingVideoOpensInTheVideoApp() {
        install("com.google.android.youtube", "https");
        ControlActivity activity = openVisit(CAFE);
        activity.findViewById(R.id.videoInfoView).performClick();
        Intent video = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.fieldvisits.example/egitim/kafe-ziyareti", video.getDataString());
        waitUntil(() -> !server.received("sendVisitDetail").isEmpty());
        assertEquals("egitim_video", server.received("sendVisitDetail").get(0).get("detail"));
    }

    @Test
    public void formOpensThePdfScreen() {
        ControlActivity activity = openVisit(CAFE);
        activity.findViewById(R.id.formInfoView).performClick();
        Intent pdf = nextStartedActivity(activity);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(HOST + "/forms/ZR-24031.pdf", pdf.getStringExtra("WEB_URL"));
        waitUntil(() -> !server.received("sendVisitDetail").isEmpty());
        assertEquals("soru_formu", server.received("sendVisitDetail").get(0).get("detail"));
    }

    @Test
    public void questionFormAndFinishPagesAndFinishedVisitLeavesTheList() throws Exception {
        ControlActivity activity = openVisit(CAFE);
        activity.findViewById(R.id.questionFormView).performClick();
        waitForFragment(activity, FragmentWebView.class);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(HOST + "/web/form/ZR-24031", shadowOf(web).getLastLoadedUrl());

        // Back on a visit still assigned: the details stay
        activity.onBackPressed();
        int logins = server.received("LoginCheck").size();
        waitForFragment(activity, FragmentVisitDetails.class);
        waitUntil(() -> server.received("LoginCheck").size() > logins);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof FragmentVisitDetails);

        activity.findViewById(R.id.finishCard).performClick();
        waitForFragment(activity, FragmentWebView.class);
        web = activity.findViewById(R.id.webView);
        assertEquals(HOST + "/web/finish/ZR-24031", shadowOf(web).getLastLoadedUrl());
        post("/web/finish/ZR-24031", "application/x-www-form-urlencoded", "");
        activity.onBackPressed();
        waitForFragment(activity, FragmentVisits.class);
        waitUntil(() -> list(activity).contains(BANK) && !list(activity).contains(CAFE));
    }

    @Test
    public void sentDocumentsDialogListsWhatWasSent() throws Exception {
        sentImage("Upload_resim_fis", "ZR-24031");
        ControlActivity activity = openVisit(CAFE);
        activity.findViewById(R.id.viewSentDocuments).performClick();
        waitUntil(() -> latestDialogTexts().contains(string(R.string.sentDocuments)));
        assertEquals("ZR-24031", server.received("getVisitSendDocuments").get(0).get("refno"));
        assertTrue(latestDialogTexts().stream().anyMatch(t -> t.matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d")));
    }

    @Test
    public void sentSlipImagesShowInTheGrid() throws Exception {
        sentImage("Upload_resim_slip", "ZR-24031");
        sentImage("Upload_resim_slip", "ZR-24031");
        ControlActivity activity = openVisit(CAFE);
        sentItems(activity, R.id.slipView);
        waitForFragment(activity, FragmentSentImages.class);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals("ZR-24031", server.received("getSlipPhotos").get(0).get("refno"));
    }

    @Test
    public void sentImagesOfEachTypeAndNoneSent() throws Exception {
        sentImage("Upload_resim_diger", "ZR-24031");
        sentImage("Upload_resim_slip", "ZR-24031");
        ControlActivity activity = openVisit(CAFE);
        sentItems(activity, R.id.receiptView);
        waitUntil(() -> latestDialogTexts().contains(string(R.string.noSentImage)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitForFragment(activity, FragmentVisitDetails.class);
        assertEquals(1, server.received("getReceiptPhotos").size());

        sentItems(activity, R.id.otherImagesView);
        waitForFragment(activity, FragmentSentImages.class);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals(1, server.received("getVisitOtherPhotos").size());
    }

    @Test
    public void unapprovedVisitsListAndDetails() {
        ControlActivity activity = startControl();
        openDrawerEntry(activity, R.id.navUnapprovedVisits, FragmentUnapprovedVisits.class);
        waitUntil(() -> list(activity).contains("Anadolu Banka"));
        assertTrue(list(activity).containsAll(List.of("08.03.2024", "Onay bekliyor       ", "Kahve Durağı")));
        tap(activity.findViewById(R.id.recycler), "Kahve Durağı");
        assertTrue(latestDialogTexts().contains("Firma : Kahve Durağı\n\nDurum : Eksik bilgi\n\nAçıklama : "
                + "Soru formunda eksik cevap var, tamamlanması bekleniyor."));
    }

    @Test
    public void unapprovedVisitsNoneAndRefused() {
        JsonObject agent = server.data().getAsJsonArray("agents").get(0).getAsJsonObject();
        agent.add("unapproved", new com.google.gson.JsonArray());
        ControlActivity activity = startControl();
        openDrawerEntry(activity, R.id.navUnapprovedVisits, FragmentUnapprovedVisits.class);
        waitUntil(() -> string(R.string.youHaveNoUnapprovedVisits).equals(latestToast()));

        agent.addProperty("pass", "changed");
        openDrawerEntry(activity, R.id.navVisits, FragmentVisits.class);
        openDrawerEntry(activity, R.id.navUnapprovedVisits, FragmentUnapprovedVisits.class);
        waitUntil(() -> string(R.string.cantGetVisits).equals(latestToast()));
    }

    @Test
    public void canceledVisitsFromTheProfileListAndDetails() {
        ControlActivity activity = startControl();
        openDrawerEntry(activity, R.id.navProfile, FragmentProfile.class);
        activity.findViewById(R.id.showCariCancelsTV).performClick();
        waitForFragment(activity, FragmentCanceledVisits.class);
        waitUntil(() -> list(activity).contains("Yıldız Market"));
        assertTrue(list(activity).containsAll(List.of("12.02.2024", "Ziyaret saatleri dış", "Kahve Durağı")));
        tap(activity.findViewById(R.id.recycler), "Yıldız Market");
        assertTrue(latestDialogTexts().contains("Firma : Yıldız Market\n\nBaşlık : Yıldız Market Moda\n\n"
                + "Açıklama : Ziyaret saatleri dışında yapıldı."));
    }

    @Test
    public void canceledVisitsNone() {
        server.data().getAsJsonArray("agents").get(0).getAsJsonObject().add("canceled", new com.google.gson.JsonArray());
        ControlActivity activity = startControl();
        openDrawerEntry(activity, R.id.navProfile, FragmentProfile.class);
        activity.findViewById(R.id.showCariCancelsTV).performClick();
        waitUntil(() -> string(R.string.youHaveNoCanceledVisits).equals(latestToast()));
    }
}
