/*
 * Builds a form for suggesting a new customer and sends it to the remote service. init fills the
 * city, education, profession and vehicle-brand spinners from the local Realm store, each with a
 * "please select" placeholder at index 0, and fills the gender spinner from two string resources.
 * Choosing a city refills the county spinner with that city's counties. Spinner choices land in
 * the fields below, typed text lands in the one-element arrays, and the birth date comes from a
 * date picker. Pressing the update button checks all of these and then calls suggestCustomer; on
 * success the screen is replaced by a fresh copy of itself.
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
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CityModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CountyModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.EducationModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfessionModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VehicleBrand;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FragmentSuggestUser extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Kept as a field because citySelected refills this spinner each time the city changes.
     */
    MaterialSpinner spinnerCounty;
    /**
     * One-element holders handed to setupET; the entered text is read back through index 0 when
     * the form is submitted.
     */
    String[] name = new String[1];
    String[] surname = new String[1];
    String[] phone = new String[1];
    TextView birthDayTV;
    Date birthDate;
    /**
     * Stays empty until a date is picked, and that is how updateClicked tells that the birth date
     * is missing.
     */
    String birthDayString = "";
    String gender="";

    /**
     * Each of these is null until a real entry, not the placeholder, is chosen in its spinner;
     * updateClicked requires all of them except brand.
     */
    CityModel city;
    CountyModel county;
    EducationModel edu;
    ProfessionModel prof;
    VehicleBrand brand;

    @Override
    protected String getTitle() {
        return getString(R.string.suggestingUser);
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
    }

    @Override
    protected void findViews() {
        spinnerCounty = findViewById(R.id.spinnerCounty);
        birthDayTV = findViewById(R.id.birthDateTV);
        birthDayTV.setOnClickListener(this);
        findViewById(R.id.updateButton).setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The Realm instance must be opened before the setup methods run, because each one queries
        // through it.
        defaultInstance = Realm.getDefaultInstance();
        setupEditTexts();
        setupCity();
        setupGender();
        setupBrands();
        setupEdu();
        setupProf();
    }

    private void setupProf() {
        // Same pattern as the other lookup spinners: load all rows sorted by name, copy them to a
        // list, and put a placeholder at index 0 so list positions match spinner positions one to
        // one. If the table is empty the spinner is left unfilled, prof is never set, and the form
        // cannot pass the check.
        defaultInstance.executeTransaction(realm -> {
            RealmResults<ProfessionModel> res = realm.where(ProfessionModel.class).findAll().sort("name", Sort.ASCENDING);
            ArrayList<ProfessionModel> arrayList = new ArrayList<>(res);
            if (!arrayList.isEmpty()) {
                ProfessionModel dummy = new ProfessionModel();
                dummy.name = getString(R.string.pleaseSelect);
                dummy.id = "dummyid";
                arrayList.add(0, dummy);

                MaterialSpinner spinner = findViewById(R.id.spinnerProf);
                spinner.setItems(arrayList);
                spinner.setOnItemSelectedListener((view, position, id, item)
                        -> {
                    // Position 0 is the placeholder; picking it leaves the previous choice in
                    // place.
                    if (position != 0) {
                        prof = arrayList.get(position);
                    }
                });
            } else {
                Log.e(TAG, "no city found");
            }
        });
    }

    private void setupEdu() {
        defaultInstance.executeTransaction(realm -> {
            RealmResults<EducationModel> res = realm.where(EducationModel.class).findAll().sort("name", Sort.ASCENDING);
            ArrayList<EducationModel> arrayList = new ArrayList<>(res);
            if (!arrayList.isEmpty()) {
                EducationModel dummy = new EducationModel();
                dummy.name = getString(R.string.pleaseSelect);
                dummy.id = "dummyid";
                arrayList.add(0, dummy);

                MaterialSpinner spinner = findViewById(R.id.spinnerEdu);
                spinner.setItems(arrayList);
                spinner.setOnItemSelectedListener((view, position, id, item)
                        -> {
                    if (position != 0) {
                        edu = arrayList.get(position);
                    }
                });
            } else {
                Log.e(TAG, "no city found");
            }
        });
    }

    private void setupGender() {
        final String[] genders = {getString(R.string.man), getString(R.string.woman)};
        // The spinner shows its first entry at the start, so gender begins with that same value.
        gender = genders[0];
        MaterialSpinner spinner = findViewById(R.id.spinnerGender);
        spinner.setItems(genders);
        spinner.setOnItemSelectedListener((view, position, id, item)
                ->
                        gender = genders[position]);

    }

    private void setupBrands() {
        defaultInstance.executeTransaction(realm -> {
            // Brand is optional: when nothing is chosen it stays null, and callSuggestService
            // sends the "absent" flag with an empty name.
            RealmResults<VehicleBrand> res = realm.where(VehicleBrand.class).findAll().sort("name", Sort.ASCENDING);
            ArrayList<VehicleBrand> arrayList = new ArrayList<>(res);
            if (!arrayList.isEmpty()) {
                VehicleBrand dummy = new VehicleBrand();
                dummy.name = getString(R.string.pleaseSelect);
                dummy.id = "dummyid";
                arrayList.add(0, dummy);

                MaterialSpinner spinner = findViewById(R.id.spinnerBrand);
                spinner.setItems(arrayList);
                spinner.setOnItemSelectedListener((view, position, id, item)
                        -> {
                    if (position != 0) {
                        brand = arrayList.get(position);
                    }
                });
            } else {
                Log.e(TAG, "no VehicleBrand found");
            }
        });
    }

    private void setupCity() {
        defaultInstance.executeTransaction(realm -> {
            RealmResults<CityModel> res = realm.where(CityModel.class).findAll().sort("name", Sort.ASCENDING);
            ArrayList<CityModel> arrayList = new ArrayList<>(res);
            if (!arrayList.isEmpty()) {
                CityModel dummy = new CityModel();
                dummy.name = getString(R.string.pleaseSelect);
                dummy.id = "dummyid";
                arrayList.add(0, dummy);

                MaterialSpinner spinner = findViewById(R.id.spinnerCity);
                spinner.setItems(arrayList);
                spinner.setOnItemSelectedListener((view, position, id, item)
                        -> {
                    // A real choice stores the city and also rebuilds the county list for it.
                    if (position != 0) {
                        city = arrayList.get(position);
                        citySelected(realm);
                    }
                });
            } else {
                Log.e(TAG, "no city found");
            }
        });
    }

    private void citySelected(Realm realm) {
        // Only counties whose cityId equals the chosen city's id, sorted by name. A city with no
        // counties yields a list holding just the blank placeholder, so county stays null and the
        // form cannot be submitted.
        RealmResults<CountyModel> res = realm.where(CountyModel.class).equalTo("cityId", city.id).findAll().sort("name");
        ArrayList<CountyModel> arrayList = new ArrayList<>(res);
        CountyModel dummy = new CountyModel();
        dummy.id = "dummyid";
        dummy.name = "";
        // This placeholder has an empty name, unlike the "please select" text of the other
        // spinners.
        arrayList.add(0, dummy);

        spinnerCounty.setItems(arrayList);
        spinnerCounty.setOnItemSelectedListener((view, position, id, item) -> {

            // Unlike the other spinners, choosing the placeholder here clears the choice.
            if (position == 0) {
                county = null;
            } else {
                county = arrayList.get(position);

            }
        });
        // Resetting to the placeholder and clearing county keeps a county of the previously chosen
        // city from being sent with the new city.
        spinnerCounty.setSelectedIndex(0);
        county = null;
    }

    private void setupEditTexts() {
        EditText nameET = findViewById(R.id.nameET);
        EditText surnameET = findViewById(R.id.surnameET);
        EditText phoneET = findViewById(R.id.phoneET);

        setupET(nameET, name);
        setupET(surnameET, surname);
        setupET(phoneET, phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthDateTV:
                birthDateClicked();
                break;
            case R.id.updateButton:
                updateClicked();
                break;
        }
    }

    private void updateClicked() {
        Log.e(TAG, "prof:" + ((prof != null) ? prof.name : "noProf"));
        // Every field except brand must be set; any missing value shows one generic message.
        if (name[0].isEmpty() || surname[0].isEmpty() || phone[0].isEmpty() || gender.isEmpty() ||
                birthDayString.isEmpty() || city == null || county == null || edu == null || prof == null) {
            message(R.string.pleaseFill);
            return;
        }

        // The phone must begin with "05" and be exactly 11 characters. For example, "05" plus nine
        // digits passes, a 10-character value starting with "05" fails on length, and a value
        // starting with "5" fails on the prefix.
        if (phone[0].startsWith("05")) {
            if (phone[0].length() != 11) {
                message(R.string.phoneLength);
                return;
            }
        } else {
            message(R.string.phoneStartsWith05);
            return;
        }


        callSuggestService();
    }

    private void callSuggestService() {
        showLoadingDialog(R.string.sendingGmSuggestion);
        // Credentials come from AppTM. The flag argument is one of two fixed strings chosen by
        // whether brand is null, followed by the brand name or an empty string.
        Service.service.suggestCustomer(AppTM.getCredits().gmNo, AppTM.getCredits().pass, name[0],
                surname[0], birthDayString, city.id, county == null ? "" :
                        county.id,
                phone[0], edu == null ? "" : edu.id, prof == null ? "" : prof.id,
                gender, brand == null ? "YOK" : "VAR", brand == null ? "" : brand.name, new BaseCallBack<BaseResponseModel>() {
                    @Override
                    public void onSuccess(Response response, BaseResponseModel responseModel) {
                        dismissDialog();
                        // A null body and one flagged isError both count as failure and show the
                        // same message as a transport error.
                        if (responseModel == null || responseModel.isError) {
                            Log.e(TAG, "suggest null error:");
                            message(R.string.cantSentSuggestion);
                        } else {
                            message(R.string.suggestionSucceed);
                            // Popping this screen and pushing a new instance leaves the user on
                            // the same form with every field unset.
                            mActivity.popBack();
                            addToPopStack(new FragmentSuggestUser());
                        }
                    }

                    @Override
                    public void onTmError(WaspError error) {
                        dismissDialog();
                        Log.e(TAG, "suggest error:" + error.getErrorMessage());
                        message(R.string.cantSentSuggestion);
                    }
                });
    }

    private void birthDateClicked() {
        Date maxDate = TimeUtils.getCurrentDate();
        // The latest selectable date is 15 years of 365 days back. One year is 1000L*60*60*24*365
        // = 31,536,000,000 ms, and times 15 that is 473,040,000,000 ms. The L suffix keeps the
        // product in long arithmetic, which int could not hold. Leap days are ignored, so the
        // limit lands a few days off the calendar date.
        maxDate.setTime(maxDate.getTime() - (1000L * 60 * 60 * 24 * 365 * 15));
        Date minDate = TimeUtils.getCurrentDate();
        // The earliest year comes from 80 such years back, 2,522,880,000,000 ms. The picker opens
        // on the 15-year limit, and setYearRange bounds only the years, not exact days.
        minDate.setTime(minDate.getTime() - (1000L * 60 * 60 * 24 * 365 * 80));
        Calendar finalDate = Calendar.getInstance();
        finalDate.setTime(maxDate);

        DatePickerDialog dpd =
                DatePickerDialog.newInstance(this, finalDate.get(Calendar.YEAR),
                        finalDate.get(Calendar.MONTH), finalDate.get(Calendar.DAY_OF_MONTH));
        dpd.setYearRange(Integer.parseInt(TimeUtils.getYear(minDate)), Integer.parseInt(TimeUtils.getYear(maxDate)));
        dpd.show(getChildFragmentManager(), TimeUtils.getfullDate(finalDate.getTime()));
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar finalDate = Calendar.getInstance();
        // monthOfYear is zero-based, as Calendar.set expects, so it is passed through unchanged;
        // hours and minutes are set to zero.
        finalDate.set(year, monthOfYear, dayOfMonth, 0, 0);
        birthDate = finalDate.getTime();
        // The same day-month-year string fills the label and is the value sent by
        // callSuggestService.
        birthDayString = TimeUtils.getDDMMYYYY(birthDate);
        birthDayTV.setText(birthDayString);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suggest_user;
    }
}
