/*
 * Shows the user's visits split over two tabs, completed and not completed, and saves the chosen
 * tab in preferences under "LAST_TAB". The full list lives in mApp.visits, which the rest of the
 * app shares. The adapter first shows that list unfiltered, then updateList builds a filtered copy
 * whenever a tab is selected or fresh data arrives. Fresh data comes from a login call made in
 * init, whose reply carries the visits. Tapping a card pushes the visit's details page on the back
 * stack.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.Credits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.VisitModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.LoginResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.util.ArrayList;

public class FragmentVisits extends BaseFragment {

    /**
     * Holds the one instance that getInstance hands out; being static, it lives for the whole
     * process, so every call returns the same fragment object.
     */
    private static FragmentVisits frag;

    public static FragmentVisits getInstance() {
        if (frag == null) {
            frag = new FragmentVisits();
        }
        return frag;
    }

    RecyclerView recycler;
    VisitAdapter adapter;
    TabLayout tabLayout;
    int lastTab;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the shared list itself, unfiltered, until the first tab selection or login
        // reply replaces it with a filtered copy.
        adapter = new VisitAdapter(mApp.visits);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.myVisits);
    }

    @Override
    protected void findViews() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabLayout);
        // tabSelected writes this value; it defaults to tab 0 when nothing has been stored.
        lastTab = mApp.getPrefs().getIntValue("LAST_TAB", 0);
    }

    @Override
    protected void init(Bundle state) {
        // Tabs are built before the request so updateList, which reads the selected tab, already
        // has one when the reply arrives.
        setupTabLayout();
        callLoginService();
    }

    @Override
    public void onClick(View view) {
    }

    private void callLoginService() {
        Credits credits = mApp.getCredits();
        String imei = Utils.getImei(mContext);
        // The token stored under "INSTANCE_ID" is sent along with the device details each time
        // this page starts the login call.
        String gcmToken = getStr(mApp.getPrefs().getStringValue("INSTANCE_ID"));
        Log.e(TAG, "gcmToken=" + gcmToken);

        String model = getStr(Utils.getDeviceId(mContext));
        String os = "Android";
        String osVersion = getStr(Utils.getOsVersion());
        String version = Utils.getAppVersionName(mContext);

        Service.service.login(credits.gmNo,
                credits.pass,
                gcmToken,
                model,
                os,
                osVersion,
                imei,
                version,
                new BaseCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(Response response, LoginResponse resp) {
                        // A null reply, or a reply without visits, leaves mApp.visits and the
                        // shown list unchanged.
                        if (resp == null) return;
                        if (resp.visits != null) {
                            // Replacing the shared list lets other screens see the new visits as
                            // well; updateList then filters it for the current tab.
                            mApp.visits = resp.visits;
                            updateList();
                        }
                    }

                    @Override
                    public void onTmError(WaspError error) {

                    }
                });
    }


    private void setupTabLayout() {
        // Removing old tabs stops a repeated init from producing four or more tabs.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        // Tab index 0 lists completed visits and index 1 uncompleted ones, and updateList relies
        // on this order.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.myVisits)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.uncompletedVisit)));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // TabLayout selects the first tab added to an empty layout before this listener
                // exists, so when the saved tab is 0, the select() below arrives as a reselection
                // and must still filter the list.
                tabSelected(tab);
            }
        });

        // A saved index outside the two tabs, such as 5, gives null and is only logged; the
        // adapter then keeps the unfiltered list until the login reply calls updateList.
        TabLayout.Tab tab = tabLayout.getTabAt(lastTab);
        if (tab != null) {
            tab.select();
        } else {
            Log.e(TAG, "null TAB");
        }
    }


    private void tabSelected(TabLayout.Tab tab) {
        lastTab = tab.getPosition();
        // Saved at once so the next opening of this page returns to the same tab.
        mApp.getPrefs().setValue("LAST_TAB", lastTab);
        updateList();
    }

    private void updateList() {
        // Any position other than 0 counts as "not completed", including -1 when no tab is
        // selected; with tab 1 selected, for example, only visits whose isNotCompleted is true are
        // kept.
        boolean notCompleted = tabLayout.getSelectedTabPosition() != 0;
        // A new list is built so mApp.visits itself is never filtered in place.
        ArrayList<VisitModel> newList = new ArrayList<>();
        for (VisitModel v : mApp.visits) {
            if (v.isNotCompleted == notCompleted) {
                newList.add(v);
            }
        }
        adapter.list = newList;
        adapter.notifyDataSetChanged();
    }


    public class VisitAdapter extends RecyclerView.Adapter<VH> {

        ArrayList<VisitModel> list;

        VisitAdapter(ArrayList<VisitModel> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(mInflater.inflate(R.layout.item_visit_small, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {

            final VisitModel visit = list.get(position);
            holder.companyNameTV.setText(getStr(visit.company) + " - " + getStr(visit.shortName));
            holder.titleTV.setText(getStr(visit.title));
            holder.startDayTV.setText(getStr(visit.checkStartDate));
            holder.endDayTV.setText(getStr(visit.checkEndDate));
            holder.startHourTV.setText(getStr(visit.checkStartHour));
            holder.endHourTV.setText(getStr(visit.checkEndHour));

            holder.card.setOnClickListener(v -> itemClicked(visit));
        }

        private void itemClicked(VisitModel visit) {
            FragmentVisitDetails page = FragmentVisitDetails.getInstance();
            Bundle args = new Bundle();
            // The model travels as a Serializable argument under the "VISIT" key, set before the
            // page is pushed on the back stack.
            args.putSerializable("VISIT", visit);
            page.setArguments(args);
            addToPopStack(page);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class VH extends RecyclerView.ViewHolder {

        TextView companyNameTV, titleTV, startDayTV, endDayTV, startHourTV, endHourTV;
        CardView card;


        VH(View v) {
            super(v);
            companyNameTV = v.findViewById(R.id.companyNameTV);
            titleTV = v.findViewById(R.id.titleTV);
            startDayTV = v.findViewById(R.id.startDayTV);
            endDayTV = v.findViewById(R.id.endDayTV);
            startHourTV = v.findViewById(R.id.startHourTV);
            endHourTV = v.findViewById(R.id.endHourTV);
            card = v.findViewById(R.id.card);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visits;
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
    }
}
