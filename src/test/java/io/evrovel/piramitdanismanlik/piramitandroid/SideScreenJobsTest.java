package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentAbout;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyAddresses;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyBankInfo;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyVehicles;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentVisitables;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentInstants;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentMessages;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentSuggestUser;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CityModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CountyModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.EducationModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfessionModel;
import io.realm.Realm;

public class SideScreenJobsTest extends AppTestBase {

    private ControlActivity activity;

    /** The main screen once the lists the forms read have reached the local store. */
    private void start() {
        activity = startControl();
        waitUntil(() -> Stream.of(CityModel.class, CountyModel.class, EducationModel.class, ProfessionModel.class)
                .noneMatch(c -> Realm.getDefaultInstance().where(c).findAll().isEmpty()));
    }

    private <T extends View> T view(int id) {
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
        return ((RecyclerView) view(R.id.recycler)).getChildAt(position).findViewById(id);
    }

    private void waitForToast(int id) {
        waitUntil(() -> ShadowToast.showedToast(string(id)));
    }

    /** Picks an entry of a spinner as a tap in its drop-down does (the list leaves out the selected one). */
    private void pick(int id, String item) {
        MaterialSpinner spinner = view(id);
        int index = spinner.getItems().stream().map(String::valueOf).collect(Collectors.toList()).indexOf(item);
        spinner.getListView().performItemClick(null, index > spinner.getSelectedIndex() ? index - 1 : index, 0);
    }

    /** Opens the date picker from the view, taps the day and OK. */
    private void pickDate(int id, int year, int month, int day) {
        click(id);
        waitUntil(() -> !screen(activity).getChildFragmentManager().getFragments().isEmpty());
        DatePickerDialog picker = (DatePickerDialog) screen(activity).getChildFragmentManager().getFragments().get(0);
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    }

    private JsonObject agent() {
        return server.data().getAsJsonArray("agents").get(0).getAsJsonObject();
    }

    @Test
    public void visitRequestsListTheProfileCountySendARequestAndRefresh() {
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

        pick(R.id.spinner, "Beşiktaş");
        waitForText("Anadolu Banka Barbaros Şubesi");
        assertFalse(shown().contains("Kahve Durağı Moda Şubesi"));

        JsonObject firm = server.data().getAsJsonArray("firms").get(2).getAsJsonObject().deepCopy();
        firm.addProperty("ZNUNVAN", "Anadolu Banka Ortaköy Şubesi");
        server.data().getAsJsonArray("firms").add(firm);
        View swipe = view(R.id.swipeView);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        waitForText("Anadolu Banka Ortaköy Şubesi");
    }

    @Test
    public void accountStatementListsLinesWithBalanceAndDetails() {
        start();
        openDrawerEntry(activity, R.id.navInstants, FragmentInstants.class);
        waitForText("95.50");
        assertTrue(shown().containsAll(List.of("02.03.2024", "350.00", "395.50", "-300.00")));
        row(0, R.id.card).performClick();
        assertEquals(string(R.string.transactionType) + " : Ziyaret ücreti\n\n" + string(R.string.description)
                + " : ZR-23118 Yıldız Market Bahariye", latestDialogTexts().get(1));
    }

    @Test
    public void messagesShowTheChatAndSendOnlyNonEmptyText() {
        start();
        openDrawerEntry(activity, R.id.navMessages, FragmentMessages.class);
        waitForText("Teşekkürler.");
        click(R.id.sendButton);
        type(R.id.messageET, "Yarın 15:00'te oradayım.");
        click(R.id.sendButton);
        waitForText("Yarın 15:00'te oradayım.");
        assertEquals(1, server.received("sendMessage").size());
        assertEquals("", ((EditText) view(R.id.messageET)).getText().toString());
    }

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
        assertEquals(List.of(200, 400, 200, 400, 300, 200, 100), types);
        waitUntil(() -> list.findViewHolderForAdapterPosition(5) != null);
        ImageView picture = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.miniProfileIV);
        waitUntil(() -> picture.getDrawable() != null);
        assertNull(list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.miniProfileIV));
        assertNull(list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.miniProfileIV));
    }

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
        assertEquals("Mehmet Kaya 03.05.1990 6 602 05321234567 2 12 " + string(R.string.man) + " VAR Renault",
                Stream.of("name", "surname", "birthdate", "cityid", "countyid", "phone", "educationid",
                        "professionid", "gender", "vehicle", "brand").map(sent::get).collect(Collectors.joining(" ")));
    }

    @Test
    public void suggestFormChecksEmptyFieldPhonePrefixAndLength() {
        start();
        openDrawerEntry(activity, R.id.navSuggestUser, FragmentSuggestUser.class);
        fillSuggestion("05321234567");
        type(R.id.surnameET, "");
        click(R.id.updateButton);
        assertEquals(string(R.string.pleaseFill), latestToast());
        type(R.id.surnameET, "Kaya");
        type(R.id.phoneET, "5321234567");
        click(R.id.updateButton);
        assertEquals(string(R.string.phoneStartsWith05), latestToast());
        type(R.id.phoneET, "0532123456");
        click(R.id.updateButton);
        assertEquals(string(R.string.phoneLength), latestToast());
        assertTrue(server.received("suggestCustomer").isEmpty());
    }

    @Test
    public void vehiclesListWithDetails() {
        start();
        openDrawerEntry(activity, R.id.navVehicles, FragmentMyVehicles.class);
        waitForText("Otomobil\nFiat / Benzin\nPlaka : 34 ABC 123");
        row(1, R.id.card).performClick();
        assertTrue(latestDialogTexts().get(1).startsWith(
                "Otomobil\nToyota / Hibrit\n\nPlaka : 34 KLM 908\n\nTaşıt Tanıma : Var\n\nOtomatik Vites\n"));
    }

    @Test
    public void addressesShowTheFirstOfEachTypeWithDetailsAndMap() {
        JsonArray home = agent().getAsJsonObject("addresses").getAsJsonArray("ev_adresi");
        JsonObject second = home.get(0).getAsJsonObject().deepCopy();
        second.addProperty("ILCE", "Üsküdar");
        home.add(second);
        start();
        openDrawerEntry(activity, R.id.navAddresses, FragmentMyAddresses.class);
        waitForText("Ev : ");
        assertEquals(List.of("Ev : ", "Kadıköy - İstanbul", "İş : ", "Beşiktaş - İstanbul", "Yazlık : ",
                "Bodrum - Muğla"), shown().stream().filter(s -> s.contains(" : ") || s.contains(" - ")).collect(Collectors.toList()));
        row(0, R.id.eduLinkTV).performClick();
        assertTrue(latestDialogTexts().get(1).contains("\nPosta Kodu:34710\nAdres:Caferağa Mah."));

        row(0, R.id.mapView).performClick();
        assertEquals(string(R.string.cantFindMapApp), latestToast());
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "geo:40.9880,29.0262?q=('Caferağa Mah. Güneşli Bahçe Sok. No:7 D:3')@40.9880,29.0262"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.android.apps.maps";
        app.activityInfo.name = "Maps";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(map, app);
        row(0, R.id.mapView).performClick();
        assertTrue(map.filterEquals(nextStartedActivity(activity)));
    }

    @Test
    public void bankInfoShowsTheFirstAccount() {
        start();
        openDrawerEntry(activity, R.id.navBankInfo, FragmentMyBankInfo.class);
        waitForText("TR32 0006 2001 1230 0006 2991 18");
        assertTrue(shown().containsAll(List.of("Anadolu Banka", "Moda", "Ayşe Yılmaz", "6299118", "Aktif")));
        assertFalse(shown().contains("Ege Katılım"));
    }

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
