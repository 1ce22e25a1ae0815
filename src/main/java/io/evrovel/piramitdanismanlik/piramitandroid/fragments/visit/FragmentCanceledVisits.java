/*
 * Shows the user's canceled visits as a vertical list of cards. The adapter is created in onCreate
 * with an empty list, so the RecyclerView has a non-null adapter that reports zero rows until data
 * arrives. init calls the canceled-visits service with the stored credentials. On success the
 * response list replaces the adapter's list and the view is refreshed. A card tap opens an info
 * dialog with the visit's company, title and description. A null response, a null list or a
 * service error shows a cannot-get message, and an empty list shows a no-canceled-visits message.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.CanceledVisitsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.VisitCancel;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.util.ArrayList;

public class FragmentCanceledVisits extends BaseFragment {
    RecyclerView recycler;

    VisitAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with an empty list so getItemCount returns 0 before the service answers. The same
        // adapter instance is later fed by reassigning its list field rather than creating a new
        // adapter.
        adapter = new VisitAdapter(new ArrayList<>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_canceled_visits;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.canceledVisits);
    }

    @Override
    protected void findViews() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // Vertical orientation with reverseLayout false, so index 0 of the list is the top card.
        recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        callGetCanceledVisitsService();
    }

    private void callGetCanceledVisitsService() {
        // Credentials are read from mApp at call time. The anonymous callback updates the adapter
        // field of this fragment, so the adapter must already exist when the reply comes.
        Service.service.getCanceledVisits(mApp.getCredits().gmNo, mApp.getCredits().pass, new BaseCallBack<CanceledVisitsResponse>() {
            @Override
            public void onSuccess(Response response, CanceledVisitsResponse responseModel) {
                // A missing model or list counts as a failure, and the adapter keeps whatever rows
                // it already had.
                if (responseModel == null || responseModel.list == null)
                    message(R.string.cantGetVisits);
                else {
                    // Reassigning the field does not notify the RecyclerView by itself, so
                    // notifyDataSetChanged must follow or the old rows stay on screen.
                    adapter.list = responseModel.list;
                    adapter.notifyDataSetChanged();
                    // An empty list is still assigned first, which clears any earlier rows before
                    // the message is shown.
                    if (responseModel.list.isEmpty())
                        message(R.string.youHaveNoCanceledVisits);
                }
            }

            @Override
            public void onTmError(WaspError error) {
                message(R.string.cantGetVisits);
            }
        });
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
    }

    @Override
    public void onClick(View v) {

    }

    class VH extends RecyclerView.ViewHolder {
        TextView dateTV, companyTV, descTV;
        CardView card;

        VH(View v) {
            super(v);
            this.dateTV = (TextView) v.findViewById(R.id.dateTV);
            this.companyTV = (TextView) v.findViewById(R.id.companyNameTV);
            this.descTV = (TextView) v.findViewById(R.id.descTV);
            this.card = (CardView) v.findViewById(R.id.card);
        }
    }

    class VisitAdapter extends RecyclerView.Adapter<VH> {
        ArrayList<VisitCancel> list;

        VisitAdapter(ArrayList<VisitCancel> list) {
            this.list = list;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(mInflater.inflate(R.layout.item_canceled_visit, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // position always lies within list.size() because getItemCount reads the same list.
            VisitCancel item = list.get(position);
            holder.dateTV.setText(getStr(item.dateStr));
            holder.companyTV.setText(getStr(item.company));
            // The row shows the description passed through Utils.fixedLengthString with 20. The
            // click dialog shows the full text.
            holder.descTV.setText(Utils.fixedLengthString(getStr(item.desc), 20));

            // The colour alternates by position: positions 0, 2, 4 get gray500 and positions 1, 3,
            // 5 get gray700.
            holder.card.setCardBackgroundColor(position % 2 == 0 ? getResources().getColor(R.color.gray500) : getResources().getColor(R.color.gray700));

            // The listener is set again on every bind, so a recycled card opens the item it
            // currently shows and not the one it showed before.
            holder.card.setOnClickListener(v -> itemClicked(item));
        }

        /**
         * Builds three labelled lines, such as "<companyTag> : <company>", joined by blank lines,
         * and shows them in one info dialog.
         */
        private void itemClicked(VisitCancel item) {
            String company = getString(R.string.companyTag) + " : " + getStr(item.company);
            String title = getString(R.string.titleTag) + " : " + getStr(item.title);
            String desc = getString(R.string.description) + " : " + getStr(item.desc);

            showInfoDialog(company + "\n\n" + title + "\n\n" + desc);
        }

        @Override
        public int getItemCount() {
            // list is never null here. The constructor only receives a new ArrayList, and
            // onSuccess only assigns a list it has checked for null.
            return list.size();
        }
    }
}
