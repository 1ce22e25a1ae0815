/*
 * Shows a pull-to-refresh list of visitable places for the user's county and lets the user send a
 * visit request from a row. init takes the profile from the hosting ControlActivity, asks the
 * service for fresh personal info, and fills a county spinner from Realm with the counties of the
 * profile's city. The spinner choice, or else the profile's county, decides which county the
 * visitables service is asked for. onRefresh is the one entry to loading: it turns the refresh
 * indicator on, and the service callbacks turn it off and replace the adapter's rows. A successful
 * visit request calls onRefresh again so the list is reloaded.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CountyModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VisitableModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VisitablesResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class FragmentVisitables extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recycler;
    /**
     * Created in onCreate with an empty list; findViews attaches this instance and populateList
     * later swaps only its list, never the adapter itself.
     */
    VisitAdapter adapter;
    SwipeRefreshLayout swipeView;
    /**
     * Set from the Realm lookup or the spinner; when non-null its id wins over profile.countyId in
     * callGetVisitablesService.
     */
    CountyModel county;
    String coordinates;
    String refNo;
    String uploadURL;
    /**
     * May stay null until the activity or the personal-info callback supplies it; setupCounties
     * and the visitables call both check for null.
     */
    ProfileModel profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new VisitAdapter(new ArrayList<>());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.visitabRequest);
    }

    @Override
    protected void findViews() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // Vertical and not reversed, so the first visitable is at the top.
        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipeView);
        // Pulling the list down calls onRefresh on this fragment.
        swipeView.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitables;
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The cast requires the host to be ControlActivity; its profile may itself be null, and
        // the personal-info callback then fills it and runs setupCounties again.
        if(profile == null)
            profile = ((ControlActivity) mActivity).profile;
        // The profile request is asynchronous, so setupCounties below runs with whatever profile
        // is known right now.
        callGetPersonalInfoService();
        setupCounties();
    }

    /**
     * With an empty county id it only shows the "first call profile" message and loads nothing;
     * otherwise it fills the spinner, preselects the profile's county and starts the first load.
     */
    private void setupCounties() {
        MaterialSpinner spinner = (MaterialSpinner) findViewById(R.id.spinner);
        String cityId = (profile == null) ? "" : getStr(profile.cityId);
        String countyId = (profile == null) ? "" : getStr(profile.countyId);
        if (!countyId.isEmpty()) {
            defaultInstance = Realm.getDefaultInstance();
            defaultInstance.executeTransaction(realm -> {
                // Counties are matched by the profile's cityId and sorted by name ascending, so
                // the spinner shows them alphabetically.
                RealmResults<CountyModel> list = realm.where(CountyModel.class).equalTo("cityId", cityId).findAll().sort("name", Sort.ASCENDING);
                // Looks up the profile's own county inside that city's list; if no id matches,
                // county stays null and the spinner keeps its default item.
                county = list.where().equalTo("id", countyId).findFirst();
                // The listener below maps the spinner position back through this list, so both
                // must keep the same sorted order.
                ArrayList<CountyModel> counties = new ArrayList<>(list);
                if (!counties.isEmpty()) {
                    spinner.setItems(counties);
                    // Picking another county replaces the selection and reloads at once through
                    // onRefresh.
                    spinner.setOnItemSelectedListener((view, position, id, item) -> {
                        county = counties.get(position);
                        Log.e(TAG, "county:" + county.name);
                        onRefresh();
                    });
                    if (county != null) {
                        Log.e(TAG, "county:" + county.name + "-" + county.id);
                        Log.e(TAG, "list:" + counties.size());
                        // For example, if the profile's county is third in alphabetical order,
                        // index is 2 and the spinner is set to that item.
                        int index = counties.indexOf(county);
                        Log.e(TAG, "index:" + index);
                        if (index < counties.size())
                            spinner.setSelectedIndex(counties.indexOf(county));
                    } else
                        Log.e(TAG, "cant find county:");
                } else
                    Log.e(TAG, "list empty:");
                // Runs whether or not a county was found or the list was empty, so the first load
                // always happens once the spinner is prepared.
                onRefresh();
            });
        } else {
            message(R.string.firstcallprofile, true);
        }
    }

    /**
     * The county id is taken in this order: the selected county's id, then profile.countyId, then
     * empty; with an empty id no request is sent.
     */
    private void callGetVisitablesService() {
        String gmNo = AppTM.getCredits().gmNo;
        String pass = AppTM.getCredits().pass;
        String countyId = getStr(county != null ? county.id : profile == null ? "" : profile.countyId);
        Log.e(TAG, "calling visitables");
        message(R.string.callingVisitables, true);
        if (!countyId.isEmpty())
            Service.service.getVisitables(gmNo, pass, countyId, new BaseCallBack<VisitablesResponse>() {
                @Override
                public void onSuccess(Response response, VisitablesResponse resp) {
                    // Every path of both callbacks clears the indicator that onRefresh switched
                    // on.
                    swipeView.setRefreshing(false);
                    if (resp != null) {
                        if (resp.list != null) {
                            Log.e(TAG, "myVehicles:" + resp.list.size());
                            // The rows are replaced even by an empty list, so old rows vanish
                            // before the "cannot find" message appears.
                            populateList(resp.list);
                            if (resp.list.isEmpty())
                                message(R.string.cantFindVisitables);
                        } else {
                            // On a null list or a null response the adapter keeps its previous
                            // rows and only a message is shown.
                            Log.e(TAG, "null list");
                            message(R.string.cantGetVisits);
                        }
                    } else {
                        Log.e(TAG, "null resp");
                        message(R.string.cantGetVisits);
                    }
                }

                @Override
                public void onTmError(WaspError err) {
                    swipeView.setRefreshing(false);
                    message(R.string.serviceError);
                }
            });
        else {
            // Clears the indicator here too, since no callback will run to stop it.
            swipeView.setRefreshing(false);
            message(R.string.firstcallprofile, true);
        }
    }

    /**
     * Sends the row's znCode and projectCode with the stored credentials; the loading dialog
     * opened first is dismissed in both callbacks.
     */
    private void callSendRequestService(VisitableModel visitable) {
        showLoadingDialog(R.string.sendingVisitRequest);
        Service.service.sendVisitRequest(AppTM.getCredits().gmNo, AppTM.getCredits().pass, visitable.znCode, visitable.projectCode, new BaseCallBack<BaseResponseModel>() {
            @Override
            public void onSuccess(Response response, BaseResponseModel resp) {
                dismissDialog();
                if (resp != null) {
                    // Only a non-null response without the isError flag counts as success, which
                    // reloads the list; the other cases only show a message.
                    if (!resp.isError) {
                        message(R.string.visitRequestSucceed, true);
                        onRefresh();
                    } else {
                        message(R.string.couldntSentRequest);
                    }
                } else {
                    message(R.string.couldntSentRequest);

                }
            }

            @Override
            public void onTmError(WaspError err) {
                dismissDialog();
                Log.e(TAG, "err:" + err.getErrorMessage());
                message(R.string.serviceError);
            }
        });
    }

    /**
     * The service's list is assigned directly to the adapter, and notifyDataSetChanged redraws
     * every row.
     */
    private void populateList(ArrayList<VisitableModel> list) {
        adapter.list = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Inner class, so rows can use the fragment's inflater, getStr and callSendRequestService.
     */
    class VisitAdapter extends RecyclerView.Adapter<VH> {
        ArrayList<VisitableModel> list;
        VisitAdapter(ArrayList<VisitableModel> list) {
            this.list = list;

        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            return new VH(mInflater.inflate(R.layout.item_visitable, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            VisitableModel visitable = list.get(position);
            holder.shortNameTV.setText(getStr(visitable.shortName));
            holder.titleTV.setText(getStr(visitable.title));
            holder.addressTV.setText(getStr(visitable.address));
            // Joins the two names with " - ", e.g. city "A" and county "B" show as "A - B".
            holder.cityCountyTV.setText(getStr(visitable.city) + " - " + getStr(visitable.county));
            // INVISIBLE keeps the button's space so rows stay aligned; Android does not deliver
            // touches to an invisible view, so the listener below cannot fire for such rows.
            holder.sendButton.setVisibility((visitable.isNotRequestable) ? View.INVISIBLE : View.VISIBLE);
            // Set on every bind because holders are recycled; the lambda captures this row's
            // visitable.
            holder.sendButton.setOnClickListener(view -> sendVisitClicked(visitable));
        }

        private void sendVisitClicked(VisitableModel visitable) {
            callSendRequestService(visitable);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }



    /**
     * Static holder that looks up the row's views once per inflated row.
     */
    public static class VH extends RecyclerView.ViewHolder {
        TextView shortNameTV;
        TextView titleTV;
        TextView addressTV;
        TextView cityCountyTV;
        View sendButton;
        VH(@NonNull View itemView) {
            super(itemView);
            shortNameTV = itemView.findViewById(R.id.shortNameTV);
            titleTV = itemView.findViewById(R.id.titleTV);
            addressTV = itemView.findViewById(R.id.addressTV);
            cityCountyTV = itemView.findViewById(R.id.cityCountyTV);
            sendButton = itemView.findViewById(R.id.sendButton);

        }
    }

    /**
     * Fetches the user's profile and takes the first element of the returned list; every failure
     * is only logged, with no message to the user.
     */
    private void callGetPersonalInfoService() {
        String gmNo = AppTM.getCredits().gmNo;
        String pass = AppTM.getCredits().pass;
        Log.e(TAG, "calling profile service");
        Service.service.getPersonalInfo(gmNo, pass, new BaseCallBack<ProfileResponse>() {
            @Override
            public void onSuccess(Response response, ProfileResponse resp) {
                if (resp != null) {
                    if (resp.list != null && !resp.list.isEmpty()) {
                        // the counties wait for it when the main screen had no profile yet
                        boolean waiting = profile == null;
                        // Replaces any profile already held, but setupCounties runs again only in
                        // the waiting case.
                        profile = resp.list.get(0);
                        if (waiting) setupCounties();
                    } else
                        Log.e(TAG, getString(R.string.profileGetError));
                } else {
                    Log.e(TAG, getString(R.string.profileGetError));
                }
            }

            @Override
            public void onTmError(WaspError err) {
                Log.e(TAG, getString(R.string.profileGetError));
            }
        });
    }

    @Override
    public void onRefresh() {
        swipeView.setRefreshing(true);
        callGetVisitablesService();
    }
}
