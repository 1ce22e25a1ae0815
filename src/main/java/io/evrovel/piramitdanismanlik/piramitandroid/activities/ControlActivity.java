/*
 * Hosts the signed-in screens: a toolbar with a drawer toggle, a navigation drawer whose items
 * swap fragments into the content area, and a header showing the user's number, name and photo. On
 * creation it shows the visits screen on a fresh start, fires the network calls that fill the
 * header and seed the local Realm store with reference lists, and shows any notification carried
 * by the intent. Notifications reach showNotif three ways: the launch intent, onNewIntent, and a
 * local broadcast received while the activity exists. Fragments change the shell through
 * setBarTitle, swipeToolbar, updateProfile and updateProfileImage.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.databinding.NavHeaderMainBinding;
import io.evrovel.piramitdanismanlik.piramitandroid.databinding.ToolbarBinding;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentAbout;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyAddresses;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyBankInfo;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentMyVehicles;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentVisitables;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentInstants;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentMessages;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentProfile;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.main.FragmentSuggestUser;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentUnapprovedVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CitiesResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CountiesResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.EducationsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.NotifModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfessionsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VehicleBrandsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

/**
 * Main screen after login: toolbar, drawer with one entry per screen, fragments in R.id.content.
 */
public class ControlActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by updateProfile; null until getPersonalInfo returns a profile.
     */
    public ProfileModel profile;

    DrawerLayout drawer;
    ToolbarBinding toolbarBinding;
    NavHeaderMainBinding header;

    private final BroadcastReceiver notifReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotif(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        mFragmentManager = getSupportFragmentManager();

        toolbarBinding = ToolbarBinding.bind(findViewById(R.id.toolbar));
        setSupportActionBar(toolbarBinding.toolbar);
        // The built-in title is hidden because setBarTitle writes into the toolbar's own TextView
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbarBinding.toolbar,
                R.string.drawerOpen, R.string.drawerClose);
        drawer.addDrawerListener(toggle);
        // syncState sets the toggle icon to match the drawer's current state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navView);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer's header is view 0 of the NavigationView; the binding gives typed access to
        // its views.
        header = NavHeaderMainBinding.bind(navigationView.getHeaderView(0));
        header.gmNoTV.setText(AppTM.getCredits().gmNo);
        // Tapping the header closes the drawer and opens the profile, the same as the navProfile
        // item.
        header.profileView.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            changeFragment(FragmentProfile.getInstance());
        });

        // Broadcasts are handled only between this call and onDestroy.
        mApp.getActionManager().registerReceiver(notifReceiver, "LOCAL_NOTIFICATION_BROADCAST");

        // On recreation the fragment manager restores the shown fragment, so the first one is
        // added only on a fresh start; loadData and showNotif still run each time, so a
        // notification in the launch intent is shown again after a rotation.
        if (savedInstanceState == null)
            changeFragment(FragmentVisits.getInstance());
        loadData();
        showNotif(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not replaced here, so a later recreation shows the launch intent's
        // notification, not this one.
        showNotif(intent);
    }

    @Override
    protected void onDestroy() {
        mApp.getActionManager().unregisterReceiver(notifReceiver);
        super.onDestroy();
    }

    private void showNotif(Intent intent) {
        // Intents without a NOTIF extra show nothing.
        NotifModel notif = (NotifModel) intent.getSerializableExtra("NOTIF");
        if (notif != null) {
            new MaterialDialog.Builder(mActivity)
                    .title(getStr(notif.title))
                    .content(getStr(notif.message))
                    .positiveText(R.string.ok)
                    .show();
        }
    }

    @Override
    public void setBarTitle(String title) {
        toolbarBinding.toolbarTitle.setText(title);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        // Some screens come from getInstance, the others are created anew on each selection.
        switch (item.getItemId()) {
            case R.id.navVisits:
                changeFragment(FragmentVisits.getInstance());
                break;
            case R.id.navUnapprovedVisits:
                changeFragment(new FragmentUnapprovedVisits());
                break;
            case R.id.navVisitables:
                changeFragment(new FragmentVisitables());
                break;
            case R.id.navProfile:
                changeFragment(FragmentProfile.getInstance());
                break;
            case R.id.navInstants:
                changeFragment(new FragmentInstants());
                break;
            case R.id.navMessages:
                changeFragment(FragmentMessages.getInstance());
                break;
            case R.id.navSuggestUser:
                changeFragment(new FragmentSuggestUser());
                break;
            case R.id.navVehicles:
                changeFragment(new FragmentMyVehicles());
                break;
            case R.id.navAddresses:
                changeFragment(new FragmentMyAddresses());
                break;
            case R.id.navBankInfo:
                changeFragment(new FragmentMyBankInfo());
                break;
            case R.id.navAbout:
                changeFragment(new FragmentAbout());
                break;
            case R.id.navLogout:
                // Logout finishes this screen before opening LoginActivity, so back from the login
                // screen does not return here.
                mApp.logout();
                finish();
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
        }
        // Returning true marks the tapped item as selected, whichever branch ran.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    /**
     * Shows or hides the toolbar; the drawer is locked while the toolbar is hidden.
     */
    public void swipeToolbar(boolean show) {
        toolbarBinding.toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        // While the toolbar is gone the drawer stays closed and cannot be swiped open, since its
        // toggle is hidden with the toolbar.
        drawer.setDrawerLockMode(show ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void updateProfile(ProfileModel profile) {
        this.profile = profile;
        // Name and surname go through getStr before being joined with a space.
        header.fullNameTV.setText(getStr(profile.name) + " " + getStr(profile.surname));
        Glide.with(mActivity).load(profile.imageUrl).into(header.profileImage);
    }

    public void updateProfileImage(Uri uri) {
        Glide.with(mActivity).load(uri).into(header.profileImage);
    }

    /**
     * Loads the profile for the header and the lists the forms read from the local store.
     */
    private void loadData() {
        String gmNo = AppTM.getCredits().gmNo;
        String pass = AppTM.getCredits().pass;
        Service.service.getPersonalInfo(gmNo, pass, new BaseCallBack<ProfileResponse>() {
            @Override
            public void onSuccess(Response response, ProfileResponse resp) {
                // Only the first profile in the answer is used; a null or empty answer leaves the
                // header as it was.
                if (resp != null && resp.list != null && !resp.list.isEmpty())
                    updateProfile(resp.list.get(0));
            }

            @Override
            public void onTmError(WaspError error) {
                Log.e(TAG, "profile error");
            }
        });
        // Each reference list gets its own ListCallBack that only says where the list sits in its
        // response type.
        Service.service.getCities(gmNo, pass, new ListCallBack<CitiesResponse>() {
            List<? extends RealmObject> list(CitiesResponse resp) { return resp.list; }
        });
        Service.service.getCounties(gmNo, pass, new ListCallBack<CountiesResponse>() {
            List<? extends RealmObject> list(CountiesResponse resp) { return resp.list; }
        });
        Service.service.getEducations(gmNo, pass, new ListCallBack<EducationsResponse>() {
            List<? extends RealmObject> list(EducationsResponse resp) { return resp.list; }
        });
        Service.service.getProfessions(gmNo, pass, new ListCallBack<ProfessionsResponse>() {
            List<? extends RealmObject> list(ProfessionsResponse resp) { return resp.list; }
        });
        Service.service.getVehicleBrands(gmNo, pass, new ListCallBack<VehicleBrandsResponse>() {
            List<? extends RealmObject> list(VehicleBrandsResponse resp) { return resp.list; }
        });
    }

    /**
     * Stores the answer's list unless the store already holds objects of its class.
     */
    private abstract class ListCallBack<T> extends BaseCallBack<T> {

        /**
         * Picks the list out of the response; the rest of the handling is shared.
         */
        abstract List<? extends RealmObject> list(T resp);

        @Override
        public void onSuccess(Response response, T resp) {
            // A null response, null list or empty list stores nothing.
            List<? extends RealmObject> list = resp == null ? null : list(resp);
            if (list == null || list.isEmpty()) return;
            Realm db = Realm.getDefaultInstance();
            db.executeTransaction(realm -> {
                // Only the first element's class is checked: if any object of that class is
                // already stored, the whole list is skipped, so each list is saved on the first
                // successful call and later calls leave it as it was.
                if (realm.where(list.get(0).getClass()).findAll().isEmpty())
                    for (RealmObject item : list) realm.copyToRealm(item);
            });
            // executeTransaction runs synchronously, so the instance is closed only after the
            // items are copied.
            db.close();
        }

        @Override
        public void onTmError(WaspError error) {
            Log.e(TAG, "list error");
        }
    }
}
