/*
 * Drives the drawer screens of the main activity: visit requests, the profile and its update form,
 * the account statement, messages, customer suggestion, vehicles, addresses, bank info and about.
 * Each test calls start, which opens the main screen and waits until the five lookup tables the
 * forms read are in Realm, so spinners have entries to pick. Helpers find views inside the
 * fragment currently in the content container. Checks go through shown texts, toasts, dialogs,
 * started intents and the requests the backend recorded.
 */
package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PictureActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentAbout;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyAddresses;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyBankInfo;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyVehicles;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentVisitables;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentInstants;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentMessages;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentProfile;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentProfileUpdate;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentSuggestUser;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentCanceledVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CityModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CountyModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.EducationModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfessionModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VehicleBrand;
import io.realm.Realm;

public class SideScreenJobsTest extends AppTestBase {

    /**
     * Set by start; every view helper searches within this activity's current screen.
     */
    private ControlActivity activity;

    /** The main screen once the lists the forms read have reached the local store. */
    private void start() {
        activity = startControl();
        // A new Realm instance is taken on each poll. The wait ends only when none of the five
        // tables is empty.
        waitUntil(() -> Stream.of(CityModel.class, CountyModel.class, EducationModel.class, ProfessionModel.class,
                VehicleBrand.class)
                .noneMatch(c -> Realm.getDefaultInstance().where(c).findAll().isEmpty()));
    }

    private <T extends View> T view(int id) {
        // Looks only in the current content fragment's view, so the same id in a dialog is not
        // matched.
        return screen(activity).getView().findViewById(id);
    }

    private List<String> shown() {
        return texts(screen(activity).getView());
    }

    private void waitForText(String text) {
        waitUntil(() -> shown().contains(text));
    }

    private void click(int id) {
        view(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private View row(int position, int id) {
        // position is a child index among the laid-out rows of the recycler, not an adapter
        // position.
        return ((RecyclerView) view(R.id.recycler)).getChildAt(position).findViewById(id);
    }

    private void waitForToast(int id) {
        // showedToast matches any toast shown since the last reset, not only the latest one.
        waitUntil(() -> ShadowToast.showedToast(string(id)));
    }

    /** Picks an entry of a spinner as a tap in its drop-down does (the list leaves out the selected one). */
    private void pick(int id, String item) {
        MaterialSpinner spinner = view(id);
        // Items are compared by their string form, so the name must match exactly.
        int index = spinner.getItems().stream().map(String::valueOf).collect(Collectors.toList()).indexOf(item);
        // For items [Beşiktaş, Kadıköy, Üsküdar] with Kadıköy selected (index 1), picking Üsküdar
        // (2) clicks list row 1, while picking Beşiktaş (0) clicks row 0.
        spinner.getListView().performItemClick(null, index > spinner.getSelectedIndex() ? index - 1 : index, 0);
    }

    /** Opens the date picker from the view, taps the day and OK. */
    private void pickDate(int id, int year, int month, int day) {
        click(id);
        // The picker is shown as a child fragment of the screen.
        waitUntil(() -> !screen(activity).getChildFragmentManager().getFragments().isEmpty());
        // The first child fragment is taken to be the picker.
        DatePickerDialog picker = (DatePickerDialog) screen(activity).getChildFragmentManager().getFragments().get(0);
        // The month is zero-based, as the Calendar constants are; Calendar.JULY is 6 and the form
        // later shows month 07.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    }

    /**
     * The county spinner starts at the profile's county, and row 1 starts with its send button
     * hidden. Sending from row 0 must post that firm's zncode, toast success and then hide row 0's
     * button as well.
     */
    @Test
    public void visitRequestsListTheProfileCountySendARequestAndRefresh() throws Exception {
        start();
        openDrawerEntry(activity, R.id.navVisitables, FragmentVisitables.class);
        waitForText("Kahve Durağı Moda Şubesi");
        MaterialSpinner counties = view(R.id.spinner);
        assertEquals("[Beşiktaş, Kadıköy, Üsküdar]", counties.getItems().toString());
        assertEquals("Kadıköy", counties.getText().toString());
        assertEquals(View.INVISIBLE, row(1, R.id.sendButton).getVisibility());
        row(0, R.id.sendButton).performClick();
        waitForToast(R.string.visitRequestSucceed);
        assertEquals("ZN1001", server.received("sendVisitRequest").get(0).get("zncode"));
        waitUntil(() -> row(0, R.id.sendButton).getVisibility() == View.INVISIBLE);

        // Switching county reloads the list with that county's firms.
        pick(R.id.spinner, "Beşiktaş");
        waitForText("Anadolu Banka Barbaros Şubesi");
        assertFalse(shown().contains("Kahve Durağı Moda Şubesi"));

        // A copy of the third firm, under a new name, is added to the backend data; only a refresh
        // can bring it in.
        JsonObject firm = server.data().getAsJsonArray("firms").get(2).getAsJsonObject().deepCopy();
        firm.addProperty("ZNUNVAN", "Anadolu Banka Ortaköy Şubesi");
        server.data().getAsJsonArray("firms").add(firm);
        // A pull ends in an animation the host does not finish; at its end the layout calls its listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener is read from the private mListener field and called directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.swipeView))).onRefresh();
        waitForText("Anadolu Banka Ortaköy Şubesi");
    }

    /**
     * With the activity's profile cleared, the screen loads its own profile and still lists firms.
     */
    @Test
    public void visitRequestsWaitForTheProfileAndNeedItsCounty() {
        start();
        // the main screen's profile has not come yet: the screen uses the one it asks for
        activity.profile = null;
        // The list loads with the profile the screen fetched for itself.
        openDrawerEntry(activity, R.id.navVisitables, FragmentVisitables.class);
        waitForText("Kahve Durağı Moda Şubesi");

        // A blank county id makes the screen toast and skip the list request. Only the first
        // opening asked for the list, so the total stays at 1.
        agent().getAsJsonObject("profile").addProperty("ILCE_ID", "");
        // The reset leaves only toasts from the second run for waitForToast to find.
        ShadowToast.reset();
        start();
        openDrawerEntry(activity, R.id.navVisitables, FragmentVisitables.class);
        waitForToast(R.string.firstcallprofile);
        assertEquals(1, server.received("getVisitables").size());
    }

    private void openProfile() {
        start();
        openDrawerEntry(activity, R.id.navProfile, FragmentProfile.class);
        waitForText("Ayşe Yılmaz");
    }

    /**
     * The photo dialog offers two choices: child 0 opens the camera screen and child 1 the gallery
     * picker.
     */
    private void choosePhoto(int position) {
        click(R.id.profileImage);
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // The dialog's list fills after it shows, so the helper waits for both rows.
        waitUntil(() -> items.getChildCount() == 2);
        items.getChildAt(position).performClick();
    }

    /**
     * The profile must show the agent's number, identity number, and birth date with birthplace.
     * The camera choice starts PictureActivity with the upload address. A picked gallery photo of
     * more than 1 MB is uploaded and comes back at no more than 1 MB. The three links open their
     * screens, and back returns to the profile.
     */
    @Test
    public void profileShowsTheAgentTakesPhotosUploadsAPickedOneAndOpensItsScreens() throws Exception {
        openProfile();
        assertTrue(shown().containsAll(List.of(GM_NO, "12345678950", "14-03-90, Trabzon")));
        choosePhoto(0);
        Intent camera = nextStartedActivity(activity);
        assertEquals(PictureActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(600, camera.getIntExtra("IMAGE_TYPE", 0));
        assertEquals("http://upload-host.example/GM_Services/app/gm_kendi_foto.php", camera.getStringExtra("UPLOAD_URL"));

        choosePhoto(1);
        Intent gallery = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Random noise compresses poorly, so the 1600 by 1600 JPEG stays above 1 MB and the app
        // has to shrink it. Seed 1 makes the image the same on every run.
        BufferedImage noise = new BufferedImage(1600, 1600, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 1600; x++) for (int y = 0; y < 1600; y++) noise.setRGB(x, y, random.nextInt());
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        ImageIO.write(noise, "jpg", photo);
        // Guards the premise: the source file must be larger than the limit checked later.
        assertTrue(photo.length() > 1024 * 1024);
        // Answers the gallery request as the picker would, with a file URI.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForDialog(R.string.fileUploadSucceed);
        // A later profile call gives the uploaded picture, compressed to at most 1 MB
        openDrawerEntry(activity, R.id.navAbout, FragmentAbout.class);
        // Leaving for another screen and coming back makes the profile screen fetch the profile
        // again.
        openDrawerEntry(activity, R.id.navProfile, FragmentProfile.class);
        waitUntil(() -> activity.profile.imageUrl.startsWith("http://www.fieldvisits.example/uploads/"));
        // Downloads the uploaded image and measures its size in bytes.
        int size = new URL(activity.profile.imageUrl).openStream().readAllBytes().length;
        assertTrue(size > 0 && size <= 1024 * 1024);

        // Each pair is a view id and an index into the list of screens that the view must open.
        for (int[] button : new int[][]{{R.id.updateProfileView, 0}, {R.id.showCariTV, 1}, {R.id.showCariCancelsTV, 2}}) {
            click(button[0]);
            waitForFragment(activity, List.of(FragmentProfileUpdate.class, FragmentInstants.class,
                    FragmentCanceledVisits.class).get(button[1]));
            activity.onBackPressed();
            waitForFragment(activity, FragmentProfile.class);
        }
    }

    /**
     * The update form starts with the profile's values. An empty name blocks the send. A full form
     * sends one update and brings the new values back on the profile screen.
     */
    @Test
    public void profileUpdateSendsTheFormAndTheProfileShowsIt() {
        openProfile();
        click(R.id.updateProfileView);
        waitForFragment(activity, FragmentProfileUpdate.class);
        // The county spinner shows the profile's county before anything is picked.
        assertEquals("Kadıköy", ((TextView) view(R.id.spinnerCounty)).getText().toString());
        // The name is emptied, so the click only toasts and stays on the form.
        type(R.id.nameET, "");
        click(R.id.updateButton);
        assertEquals(string(R.string.pleaseFill), latestToast());
        type(R.id.nameET, "Ayşegül");
        pick(R.id.spinnerCity, "İzmir");
        pick(R.id.spinnerCounty, "Karşıyaka");
        pick(R.id.spinnerMartial, string(R.string.single));
        // The county list follows the city, so the county is picked after the city.
        pickDate(R.id.birthDateTV, 1985, Calendar.JULY, 21);
        assertEquals("21.07.1985", ((TextView) view(R.id.birthDateTV)).getText().toString());
        click(R.id.updateButton);
        waitForFragment(activity, FragmentProfile.class);
        // The date goes as separate year, month and day fields, with the month one-based (7 for
        // July). City and county go as the ids of the picked names, marital status as its shown
        // string, and gender unchanged from the profile.
        Map<String, String> sent = server.received("updatePersonalInfo").get(0);
        assertEquals("1985 7 21 35 3501 " + string(R.string.single) + " " + string(R.string.woman),
                Stream.of("year", "month", "day", "cityid", "countyid", "marital", "gender").map(sent::get)
                        .collect(Collectors.joining(" ")));
        // The profile then shows the new name, the birth date as dd-MM-yy with the birthplace, and
        // the address with the new county and city.
        waitForText("Ayşegül Yılmaz");
        assertTrue(shown().containsAll(List.of("21-07-85, Trabzon",
                "Caferağa Mah. Güneşli Bahçe Sok. No:7 D:3\nKarşıyaka - İzmir")));
        // Only one update request went out, so returning to the profile did not send it again.
        assertEquals(1, server.received("updatePersonalInfo").size());
    }

    @Test
    public void accountStatementListsLinesWithBalanceAndDetails() {
        start();
        openDrawerEntry(activity, R.id.navInstants, FragmentInstants.class);
        // 395.50 equals 350.00 + 45.50, the two line amounts checked next.
        waitForText("395.50");
        assertTrue(shown().containsAll(List.of("02.03.2024", "Ziyaret ücreti     ", "350.00", "45.50")));
        // Tapping a line opens a dialog whose second text holds the transaction type and the
        // description.
        row(0, R.id.card).performClick();
        assertEquals(string(R.string.transactionType) + " : Ziyaret ücreti\n\n" + string(R.string.description)
                + " : ZR-23118 Yıldız Market Bahariye", latestDialogTexts().get(1));
    }

    @Test
    public void messagesShowTheChatAndSendOnlyNonEmptyText() {
        start();
        openDrawerEntry(activity, R.id.navMessages, FragmentMessages.class);
        waitForText("Teşekkürler.");
        // The field is still empty, so this click must send nothing.
        click(R.id.sendButton);
        type(R.id.messageET, "Yarın 15:00'te oradayım.");
        click(R.id.sendButton);
        waitForText("Yarın 15:00'te oradayım.");
        assertEquals(1, server.received("sendMessage").size());
        // Only the non-empty send reached the backend, and the field is cleared after it.
        assertEquals("", ((EditText) view(R.id.messageET)).getText().toString());
    }

    /**
     * Copies of the second and third chat entries are appended twice each, turning three messages
     * into seven with runs of consecutive messages from one sender.
     */
    @Test
    public void chatShowsThePictureOnTheFirstMessageOfEachRun() {
        JsonArray chat = agent().getAsJsonArray("chat");
        chat.add(chat.get(1));
        chat.add(chat.get(1));
        chat.add(chat.get(2));
        chat.add(chat.get(2));
        start();
        openDrawerEntry(activity, R.id.navMessages, FragmentMessages.class);
        RecyclerView list = view(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        // agent, admin, agent, admin, admin, agent, agent
        List<Integer> types = Stream.of(0, 1, 2, 3, 4, 5, 6).map(list.getAdapter()::getItemViewType)
                .collect(Collectors.toList());
        // The expected view type for each position; the picture shows at position 5 and not at 6,
        // and position 4's row has no picture view at all.
        assertEquals(List.of(200, 400, 200, 400, 300, 200, 100), types);
        assertEquals(View.VISIBLE, picture(list, 5).getVisibility());
        assertEquals(View.INVISIBLE, picture(list, 6).getVisibility());
        assertNull(picture(list, 4));
    }

    private static View picture(RecyclerView list, int position) {
        // A holder exists only once its row is laid out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.miniProfileIV);
    }

    /**
     * Fills every field except the vehicle brand; the caller passes the phone number.
     */
    private void fillSuggestion(String phone) {
        type(R.id.nameET, "Mehmet");
        type(R.id.surnameET, "Kaya");
        type(R.id.phoneET, phone);
        pickDate(R.id.birthDateTV, 1990, Calendar.MAY, 3);
        pick(R.id.spinnerCity, "Ankara");
        pick(R.id.spinnerCounty, "Keçiören");
        pick(R.id.spinnerEdu, "Lise");
        pick(R.id.spinnerProf, "Mühendis");
    }

    @Test
    public void suggestCustomerSendsTheForm() {
        start();
        openDrawerEntry(activity, R.id.navSuggestUser, FragmentSuggestUser.class);
        fillSuggestion("05321234567");
        pick(R.id.spinnerBrand, "Renault");
        click(R.id.updateButton);
        waitForToast(R.string.suggestionSucceed);
        Map<String, String> sent = server.received("suggestCustomer").get(0);
        // The birth date goes as dd.MM.yyyy and the picked city, county, education and profession
        // as ids. The untouched gender arrives as the man string, and a picked brand comes with
        // vehicle VAR.
        assertEquals("Mehmet Kaya 03.05.1990 6 602 05321234567 2 12 " + string(R.string.man) + " VAR Renault",
                Stream.of("name", "surname", "birthdate", "cityid", "countyid", "phone", "educationid",
                        "professionid", "gender", "vehicle", "brand").map(sent::get).collect(Collectors.joining(" ")));
    }

    @Test
    public void suggestFormChecksEmptyFieldPhonePrefixAndLength() {
        start();
        openDrawerEntry(activity, R.id.navSuggestUser, FragmentSuggestUser.class);
        fillSuggestion("05321234567");
        // Checks run in order, and each one blocks the send. First the surname is emptied.
        type(R.id.surnameET, "");
        click(R.id.updateButton);
        assertEquals(string(R.string.pleaseFill), latestToast());
        type(R.id.surnameET, "Kaya");
        type(R.id.phoneET, "5321234567");
        click(R.id.updateButton);
        assertEquals(string(R.string.phoneStartsWith05), latestToast());
        // Now the phone starts with 05 but has 10 digits instead of 11.
        type(R.id.phoneET, "0532123456");
        click(R.id.updateButton);
        assertEquals(string(R.string.phoneLength), latestToast());
        // None of the three refused attempts reached the backend.
        assertTrue(server.received("suggestCustomer").isEmpty());
    }

    /**
     * A row shows the type, brand, fuel and plate. Tapping a row opens a detail dialog with more
     * lines.
     */
    @Test
    public void vehiclesListWithDetails() {
        start();
        openDrawerEntry(activity, R.id.navVehicles, FragmentMyVehicles.class);
        waitForText("Otomobil\nFiat / Benzin\nPlaka : 34 ABC 123");
        row(1, R.id.card).performClick();
        assertTrue(latestDialogTexts().get(1).startsWith(
                "Otomobil\nToyota / Hibrit\n\nPlaka : 34 KLM 908\n\nTaşıt Tanıma : Var\n\nOtomatik Vites\n"));
    }

    /**
     * A second home address is added, yet the list still shows one entry per type, the first.
     */
    @Test
    public void addressesShowTheFirstOfEachTypeWithDetailsAndMap() {
        JsonArray home = agent().getAsJsonObject("addresses").getAsJsonArray("ev_adresi");
        JsonObject second = home.get(0).getAsJsonObject().deepCopy();
        second.addProperty("ILCE", "Üsküdar");
        home.add(second);
        start();
        openDrawerEntry(activity, R.id.navAddresses, FragmentMyAddresses.class);
        waitForText("Ev : ");
        // The filter keeps only the type labels and the county-city lines, in the order shown.
        assertEquals(List.of("Ev : ", "Kadıköy - İstanbul", "İş : ", "Beşiktaş - İstanbul", "Yazlık : ",
                "Bodrum - Muğla"), shown().stream().filter(s -> s.contains(" : ") || s.contains(" - ")).collect(Collectors.toList()));
        row(0, R.id.eduLinkTV).performClick();
        assertTrue(latestDialogTexts().get(1).contains("\nPosta Kodu:34710\nAdres:Caferağa Mah."));

        // With no app for geo links the map tap only toasts. Once install registers one, the same
        // tap starts a VIEW intent for the address.
        row(0, R.id.mapView).performClick();
        assertEquals(string(R.string.cantFindMapApp), latestToast());
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "geo:40.9880,29.0262?q=('Caferağa Mah. Güneşli Bahçe Sok. No:7 D:3')@40.9880,29.0262"))
                .setPackage("com.google.android.apps.maps");
        install("com.google.android.apps.maps", "geo");
        row(0, R.id.mapView).performClick();
        // filterEquals compares action, data, type, package, component and categories, not extras.
        assertTrue(map.filterEquals(nextStartedActivity(activity)));
    }

    /**
     * Only the first account is shown, so the second bank's name must not appear.
     */
    @Test
    public void bankInfoShowsTheFirstAccount() {
        start();
        openDrawerEntry(activity, R.id.navBankInfo, FragmentMyBankInfo.class);
        waitForText("TR32 0006 2001 1230 0006 2991 18");
        assertTrue(shown().containsAll(List.of("Anadolu Banka", "Moda", "Ayşe Yılmaz", "6299118", "Aktif")));
        assertFalse(shown().contains("Ege Katılım"));
    }

    /**
     * The training link starts an intent for the video app package with the backend's egitim_link
     * as data. The web link opens fullWebLink, as on the login screen.
     */
    @Test
    public void aboutShowsTextAndOpensTrainingVideoAndWebSite() {
        start();
        openDrawerEntry(activity, R.id.navAbout, FragmentAbout.class);
        JsonObject about = server.data().getAsJsonObject("about");
        waitForText(about.get("hakkinda").getAsString());
        click(R.id.eduView);
        Intent video = nextStartedActivity(activity);
        assertEquals("com.google.android.youtube", video.getPackage());
        assertEquals(about.get("egitim_link").getAsString(), video.getDataString());
        click(R.id.webLink);
        Intent web = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(string(R.string.fullWebLink), web.getDataString());
    }
}
