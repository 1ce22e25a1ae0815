/*
 * Shows the account's transaction list from the server in a vertical RecyclerView and explains
 * entries in dialogs. The adapter is built with an empty list in onCreate, so findViews can attach
 * it right away. init then requests the data, and a successful reply swaps in the whole list and
 * refreshes the view. Tapping a row shows its type and description, and the info view shows the
 * payment rules text.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.Instant;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.InstantResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.util.ArrayList;

public class FragmentInstants extends BaseFragment {

	RecyclerView recycler;
	InstAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new InstAdapter(new ArrayList<>());
	}

	@Override
	protected String getTitle() {
		return getString(R.string.instantInfo);
	}

	@Override
	protected void findViews() {
		recycler = findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
		recycler.setAdapter(adapter);

		findViewById(R.id.infoView).setOnClickListener(this);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		callGetInstantsService();
	}

	private void callGetInstantsService() {

		// gmNo is read from getCredits without a null check, so stored credentials must already
		// exist when this screen loads.
		Service.service.getInstants(mApp.getCredits().gmNo,
				mApp.getCredits().pass,
				new BaseCallBack<InstantResponse>() {
			@Override
			public void onSuccess(Response response, InstantResponse instantResponse) {
				// Only a non-null, non-error reply that carries a list updates the table; every
				// failure is just logged, and the previous list stays on screen.
				if (instantResponse!=null){
					if (!instantResponse.isError){
						if (instantResponse.list!=null){
							// The adapter takes the response list object itself, replacing its
							// content wholesale rather than merging.
							adapter.list = instantResponse.list;
							adapter.notifyDataSetChanged();
						}else {Log.e(TAG,"null list");}
					}else {Log.e(TAG,"serviceError");}
				}
			}

			@Override
			public void onTmError(WaspError error) {
				Log.e(TAG,error.toString());
			}
		});
	}

	@Override
	protected void onBroadcastReceive(Intent intent) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.infoView){
			String infoStr = getString(R.string.payRulesText);
			showInfoDialog(infoStr);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_instants;
	}

	public class InstAdapter extends RecyclerView.Adapter<VH>{

		ArrayList<Instant> list;

		InstAdapter(ArrayList<Instant> list) {
			this.list = list;
		}

		@NonNull
		@Override
		public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new VH(mInflater.inflate(R.layout.item_instant,parent,false));
		}

		@Override
		public void onBindViewHolder(@NonNull VH holder, int position) {

			Instant instant = list.get(position);
			holder.dateTV.setText(getStr(instant.dateStr));
			holder.balanceTV.setText(getStr(Utils.formatFloat(instant.balance)));
			holder.totalTV.setText(getStr(Utils.formatFloat(instant.amount)));
			holder.typeTV.setText(Utils.fixedLengthString(getStr(instant.name),19));

			// Row shades alternate by index: positions 0, 2 and 4 use gray500, while 1 and 3 use
			// gray700.
			holder.card.setCardBackgroundColor(position%2==0?getResources().getColor(R.color.gray500):
			getResources().getColor(R.color.gray700));
			// The listener is set again on every bind, so a recycled card opens the dialog for the
			// row it now shows.
			holder.card.setOnClickListener(v->{
				itemClicked(instant);
			});
		}

		private void itemClicked(Instant instant) {
			// Builds two lines separated by a blank line: the transaction type, then the
			// description, each passed through getStr.
			String messageStr = getString(R.string.transactionType) +" : "+getStr(instant.name) + "\n\n"+
								getString(R.string.description) + " : "+ getStr(instant.desc);
			showInfoDialog(messageStr);
		}

		@Override
		public int getItemCount() {
			return list.size();
		}
	}
	/**
	 * Looks up the four text views and the card of one inflated item_instant row once, so binding
	 * does not search the view tree again.
	 */
	public static class VH extends RecyclerView.ViewHolder{

		TextView dateTV,totalTV,balanceTV,typeTV;
		CardView card;

		VH(@NonNull View itemView) {
			super(itemView);
			dateTV = itemView.findViewById(R.id.dateTV);
			totalTV = itemView.findViewById(R.id.totalTV);
			balanceTV = itemView.findViewById(R.id.balanceTV);
			typeTV = itemView.findViewById(R.id.typeTV);
			card  = itemView.findViewById(R.id.card);
		}
	}
}
