/*
 * Edit form for the profile handed over under the "PERSON" argument. init fills the text fields,
 * city and county spinners from Realm, gender and marital spinners and the birth date, each
 * falling back to a default when the stored value is blank or unknown. The choices are kept in
 * fields: one-element holders for the text fields, string fields for the spinners, city and county
 * models, and birthDate with its label. Spinner listeners and the date picker keep these current.
 * updateClicked checks that all are filled before callUpdateService sends them with the stored
 * credentials, and a successful save pops back to the profile screen.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CityModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CountyModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileModel;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FragmentProfileUpdate extends BaseFragment
        implements DatePickerDialog.OnDateSetListener {

    ProfileModel person;
    TextView birthDayTV;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgs must hold a ProfileModel under "PERSON", as FragmentProfile.updateClicked
        // supplies; every setup step in init reads from person.
        person = (ProfileModel) mArgs.getSerializable("PERSON");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_update;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.profileUpdating);
    }

    @Override
    protected void findViews() {
        findViewById(R.id.updateButton).setOnClickListener(this);
        // Kept as a field because citySelected refills it each time the city changes.
        spinnerCounty = (MaterialSpinner) findViewById(R.id.spinnerCounty);
        birthDayTV = (TextView) findViewById(R.id.birthDateTV);
        birthDayTV.setOnClickListener(this);
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Each setup step reads one part of person and sets the field that updateClicked later
        // checks.
        setupEditTexts();
        setupCity();
        setupGender();
        setupMartial();
        setupBirthDay();
    }

    /**
     * Parses the stored date as "dd-MM-yy" in the US locale and falls back when it is blank or
     * unparsable. Either way the result is reformatted with getDDMMYYYY, so the label and
     * birthDayString always share one format.
     */
    private void setupBirthDay() {
        birthDayString = getStr(person.birthdate);
        if (birthDayString.isEmpty()) {
            // default to about 20 years before now
            birthDate = TimeUtils.getCurrentDate();
            birthDate.setTime(birthDate.getTime() - 630720000000L);
        } else {
            try {
                DateTimeFormatter dtFormat = DateTimeFormat.forPattern("dd-MM-yy").withLocale(Locale.US);
                birthDate = dtFormat.parseDateTime(birthDayString).toDate();
            } catch (Exception e) {
                birthDate = TimeUtils.getCurrentDate();
                birthDate.setTime(birthDate.getTime() - 630720000000L);
            }
        }
        birthDayString = TimeUtils.getDDMMYYYY(birthDate);
        birthDayTV.setText(birthDayString);
    }

    /**
     * A stored status is kept only if it equals one of the two localized options ignoring case,
     * and then keeps its stored casing; anything else becomes the first option. The spinner shows
     * row 1 only for a match with the second option.
     */
    private void setupMartial() {
        final String[] martials = new String[]{getString(R.string.single), getString(R.string.married)};
        if (getStr(person.maritalStatus).isEmpty()) {
            martialStatus = martials[0];
        } else if (!person.maritalStatus.equalsIgnoreCase(martials[0])
                && !person.maritalStatus.equalsIgnoreCase(martials[1])) {
            martialStatus = martials[0];
        } else {
            martialStatus = person.maritalStatus;
        }
        MaterialSpinner martialSpinner = (MaterialSpinner) findViewById(R.id.spinnerMartial);
        martialSpinner.setItems(martials);
        // Picking a row copies the option at that position, so martialStatus always holds one of
        // the two localized strings after a change.
        martialSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            martialStatus = martials[position];
        });
        if (martialStatus.equalsIgnoreCase(martials[1])) {
            martialSpinner.setSelectedIndex(1);
        } else {
            martialSpinner.setSelectedIndex(0);
        }
    }


    /**
     * Same rules as the marital spinner: blank or unknown values fall back to the first option,
     * and row 1 is selected only for a match with the second.
     */
    private void setupGender() {
        final String[] genders = new String[]{getString(R.string.man), getString(R.string.woman)};
        if (getStr(person.gender).isEmpty()) {
            gender = genders[0];
        } else if (!person.gender.equalsIgnoreCase(genders[0])
                && !person.gender.equalsIgnoreCase(genders[1])) {
            gender = genders[0];
        } else {
            gender = person.gender;
        }

        MaterialSpinner genderSpinner = (MaterialSpinner) findViewById(R.id.spinnerGender);
        genderSpinner.setItems(genders);
        genderSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            gender = genders[position];
        });
        if (gender.equalsIgnoreCase(genders[1])) {
            genderSpinner.setSelectedIndex(1);
        } else {
            genderSpinner.setSelectedIndex(0);
        }

    }

    /**
     * Loads the current city's counties sorted by name and copies them to a list so spinner
     * positions line up with list indexes. A county that belongs to the city stays selected; one
     * from another city is replaced by the first county. With no counties, county and the spinner
     * keep what they had.
     */
    private void citySelected(Realm realm) {
        RealmResults<CountyModel> countis = realm.where(CountyModel.class)
                .equalTo("cityId", city.id)
                .findAll()
                .sort("name", Sort.ASCENDING);
        List<CountyModel> countyModelArrayList = new ArrayList<>(countis);
        if (!countis.isEmpty()) {
            spinnerCounty.setItems(countyModelArrayList);
            spinnerCounty.setOnItemSelectedListener(
                    (view, position, id, item) -> {
                        county = countyModelArrayList.get(position);
                    }
            );
            if (county == null) {
                // With no prior county the first one by name is taken, the same entry the spinner
                // lists first.
                county = countis.get(0);
            } else {
                if (county.cityId.equals(city.id)) {
                    spinnerCounty.setSelectedIndex(countyModelArrayList.indexOf(county));
                } else {
                    spinnerCounty.setSelectedIndex(0);
                    county = countis.get(0);
                }
                spinnerCounty.setSelected(true);
            }
        } else {
            Log.e(TAG, "no county found for:" + city.name);
        }
    }

    /**
     * Both start empty and are set by setupGender and setupMartial; updateClicked refuses an empty
     * value.
     */
    String gender = "", martialStatus = "";

    /**
     * Opens the default Realm and inside one transaction resolves the stored county by id, lists
     * cities by name, selects the stored city or the first one, then fills counties. The spinner
     * listener keeps this transaction's realm and calls citySelected with it on each later pick.
     */
    private void setupCity() {
        defaultInstance = Realm.getDefaultInstance();
        defaultInstance.executeTransaction(
                realm -> {

                    // The county is looked up before the city so citySelected can keep it when it
                    // belongs to the chosen city.
                    if (!getStr(person.countyId).isEmpty()) {
                        county = realm.where(CountyModel.class).equalTo("id", person.countyId).findFirst();
                    }
                    RealmResults<CityModel> citis = realm.where(CityModel.class).findAll().sort("name", Sort.ASCENDING);
                    List<CityModel> cityModelArrayList = new ArrayList<>(citis);
                    if (!cityModelArrayList.isEmpty()) {
                        MaterialSpinner citySpinner = (MaterialSpinner) findViewById(R.id.spinnerCity);
                        citySpinner.setItems(cityModelArrayList);
                        citySpinner.setOnItemSelectedListener(
                                (view, position, id, item) -> {
                                    city = cityModelArrayList.get(position);
                                    citySelected(realm);
                                }
                        );
                        if (getStr(person.city).isEmpty()) {
                            city = cityModelArrayList.get(0);
                            citySpinner.setSelectedIndex(0);
                        } else {
                            // The stored city is matched by name, not id; an unknown name falls
                            // back to the first city.
                            CityModel sessionCity =
                                    citis.where().equalTo("name", person.city).findFirst();
                            if (sessionCity != null) {
                                city = sessionCity;
                                citySpinner.setSelectedIndex(cityModelArrayList.indexOf(sessionCity));
                            } else {
                                city = citis.get(0);
                                citySpinner.setSelectedIndex(0);
                            }
                        }
                        citySelected(realm);
                    } else {
                        Log.e(TAG, "no city found");
                    }
                }
        );

    }

    MaterialSpinner spinnerCounty;

    /**
     * Each EditText is paired with a one-element holder through setupET; updateClicked and
     * callUpdateService read element 0 of each holder.
     */
    private void setupEditTexts() {
        EditText nameET, surnameET, tcET, hometownET, addressET;
        nameET = (EditText) findViewById(R.id.nameET);
        surnameET = (EditText) findViewById(R.id.surnameET);
        tcET = (EditText) findViewById(R.id.tcET);
        hometownET = (EditText) findViewById(R.id.hometownET);
        addressET = (EditText) findViewById(R.id.addressET);
        setupET(nameET, name);
        setupET(surnameET, surname);
        setupET(tcET, tc);
        setupET(hometownET, homeTown);
        setupET(addressET, address);

        nameET.setText(getStr(person.name));
        surnameET.setText(getStr(person.surname));
        tcET.setText(getStr(person.tc));
        hometownET.setText(getStr(person.hometown));
        addressET.setText(getStr(person.address));
    }

    /**
     * Holders for the text fields, each with the field's current text in element 0.
     */
    String[] name = new String[1], surname = new String[1], tc = new String[1], homeTown = new String[1];
    String[] address = new String[1];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateButton:
                updateClicked();
                break;
            case R.id.birthDateTV:
                birthDateClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker on the current birthDate, tagged with that date formatted by getfullDate.
     */
    private void birthDateClicked() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthDate);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // Years offered are limited to this range.
        datePickerDialog.setYearRange(1930, 2018);
        datePickerDialog.show(getChildFragmentManager(), TimeUtils.getfullDate(calendar.getTime()));
    }

    private void updateClicked() {
        // All ten values must be present, covering five texts, city, county, gender, status and
        // date; otherwise only the pleaseFill message is shown.
        if (!name[0].isEmpty() && !surname[0].isEmpty() && !tc[0].isEmpty() && !homeTown[0].isEmpty()
                && !address[0].isEmpty() && city != null
                && county != null && !gender.isEmpty() && !martialStatus.isEmpty() && !birthDayString.isEmpty()) {
            callUpdateService();
        } else {
            message(R.string.pleaseFill);
        }
    }

    Date birthDate;

    /**
     * Sends the form with the stored credentials, the date split by TimeUtils, an empty second
     * name and the city and county ids. A reply with isError false shows success and pops back;
     * isError true, a null body or a transport error shows updatingFailed and leaves the form
     * open.
     */
    private void callUpdateService() {
        showLoadingDialog(R.string.profileUpdating);
        Service.service.updatePersonalInfo(mApp.getCredits().gmNo, mApp.getCredits().pass,
                TimeUtils.getYear(birthDate), TimeUtils.getMonth(birthDate),
                String.valueOf(TimeUtils.getDayOfMonth(birthDate) + 1), martialStatus, gender, name[0],
                "", surname[0], tc[0], homeTown[0], city.id,
                county.id, address[0],
                new BaseCallBack<BaseResponseModel>() {
                    @Override
                    public void onSuccess(Response response, BaseResponseModel baseResponseModel) {
                        dismissDialog();
                        if (baseResponseModel != null) {
                            if (baseResponseModel.isError) {
                                message(R.string.updatingFailed);
                            } else {
                                message(R.string.updatingSucceed);
                                mActivity.popBack();
                            }
                        } else {
                            message(R.string.updatingFailed);
                        }
                    }

                    @Override
                    public void onTmError(WaspError waspError) {
                        dismissDialog();
                        message(R.string.updatingFailed);
                        Log.e(TAG, waspError.getErrorMessage());
                    }
                });
    }

    /**
     * Rebuilds birthDate from the picked day with hour and minute zeroed, then reformats it with
     * getDDMMYYYY like setupBirthDay.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth, 00, 00);
        birthDate = calendar.getTime();
        birthDayString = TimeUtils.getDDMMYYYY(birthDate);
        birthDayTV.setText(birthDayString);
    }

    /**
     * city is set in setupCity and county in setupCity or citySelected; both must be non-null for
     * updateClicked to submit.
     */
    CountyModel county;
    CityModel city;
    String birthDayString = "";
}
