/*
 * Shows the signed-in user's unapproved visits as a vertical card list. The adapter starts empty
 * in onCreate, findViews attaches it to the recycler, and init sends one request with the stored
 * credentials. A successful reply swaps the adapter's list and redraws it, while a null reply, a
 * null list or an error only shows a "can't get visits" message. Tapping a card opens an info
 * dialog with that visit's company, situation and description.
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

import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.UnapprovedVisitModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.UnapprovedVisitsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.util.ArrayList;

public class FragmentUnapprovedVisits extends BaseFragment {

    RecyclerView recycler;
    VisitAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so findViews has an adapter to attach; the
        // empty list keeps getItemCount at zero until the reply arrives.
        adapter = new VisitAdapter(new ArrayList<>());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.unapprovedVisits);
    }

    @Override
    protected void findViews() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void init(Bundle state) {
        callGetUnapprovedVisitsService();
    }

    @Override
    public void onClick(View view) {

    }


    private void callGetUnapprovedVisitsService() {
        // gmNo and pass come from the app's stored credits; the callback fills the adapter on
        // success and shows a message on each failure path.
        Service.service.getUnapprovedVisits(mApp.getCredits().gmNo,
                mApp.getCredits().pass,
                new BaseCallBack<UnapprovedVisitsResponse>() {
                    @Override
                    public void onSuccess(Response response, UnapprovedVisitsResponse resp) {
                        // A missing body or list is handled like a failed call rather than as an
                        // empty result, so the user sees the error text instead of the "no visits"
                        // text.
                        if (resp == null || resp.list == null) {
                            Log.e(TAG, "null resp/list");
                            message(R.string.cantGetVisits);
                            return;
                        }
                        Log.e(TAG, "unAppSize:" + resp.list.size());
                        // The adapter's reference is replaced, not filled, so the server's list is
                        // the one shown; notifyDataSetChanged is needed because the adapter is not
                        // told which rows changed.
                        adapter.list = resp.list;
                        adapter.notifyDataSetChanged();
                        // A list that is present but empty still clears the recycler above, then
                        // tells the user why nothing is shown.
                        if (resp.list.isEmpty()) {
                            message(R.string.youHaveNoUnapprovedVisits);
                        }
                    }

                    @Override
                    public void onTmError(WaspError error) {
                        Log.e(TAG, "err:" + error.getErrorMessage());
                        message(R.string.cantGetVisits);
                    }
                });
    }


    class VisitAdapter extends RecyclerView.Adapter<VH> {

        ArrayList<UnapprovedVisitModel> list;

        VisitAdapter(ArrayList<UnapprovedVisitModel> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(mInflater.inflate(R.layout.item_unapproved_visit, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            final UnapprovedVisitModel visit = list.get(position);
            holder.dateTV.setText(getStr(visit.dateStr));
            holder.companyTV.setText(getStr(visit.company));
            // The situation text goes through Utils.fixedLengthString with a length of 20 to keep
            // the row compact; the full text is shown in the dialog.
            holder.situationTV.setText(Utils.fixedLengthString(getStr(visit.situation), 20));

            // Rows alternate by position: 0, 2 and 4 get gray500, and 1, 3 and 5 get gray700.
            holder.card.setCardBackgroundColor(getResources().getColor(position % 2 == 0 ? R.color.gray500 : R.color.gray700));

            // visit is final, so the lambda captures this row's model; a recycled holder gets a
            // new listener on each bind.
            holder.card.setOnClickListener(v -> itemClicked(visit));
        }

        private void itemClicked(UnapprovedVisitModel visit) {
            // Each of the three lines reads "label : value", and a blank line separates them.
            String str = getString(R.string.companyTag) + " : " + getStr(visit.company) + "\n\n" +
                    getString(R.string.situation) + " : " + getStr(visit.situation) + "\n\n" +
                    getString(R.string.description) + " : " + getStr(visit.desc);

            showInfoDialog(str);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class VH extends RecyclerView.ViewHolder {

        TextView dateTV, companyTV, situationTV;
        CardView card;


        VH(View v) {
            super(v);
            dateTV = v.findViewById(R.id.dateTV);
            companyTV = v.findViewById(R.id.companyNameTV);
            situationTV = v.findViewById(R.id.situationTV);
            card = v.findViewById(R.id.card);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unapproved_visits;
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
    }

}
