/*
 * Lists the user's registered vehicles in a vertical RecyclerView and shows a detail dialog for
 * the one tapped. The adapter is created empty in onCreate and attached in findViews, and then
 * init calls the service with the credentials from mApp.getCredits(). The list from a successful
 * response becomes the adapter's list directly. An empty list still replaces the rows and also
 * shows noVehicleRecorded, while a null response, a null list or a service error shows
 * cantGetMyVehicles. Each row shows a three-line summary, and tapping its card builds a longer
 * text and opens it through showInfoDialog.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.MyVehicle;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.MyVehiclesResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;

import java.util.ArrayList;

public class FragmentMyVehicles extends BaseFragment {
    RecyclerView recycler;
    VehiclesAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter=new VehiclesAdapter(new ArrayList<>());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.vehicles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_vehicles;
    }

    @Override
    protected void findViews() {
        recycler=(RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayout.VERTICAL,false));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        callGetMyVehiclesService();
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }

    private void callGetMyVehiclesService() {
        Log.e(TAG, "calling my vehicles" );
        Service.service.getMyVehicles(mApp.getCredits().gmNo, mApp.getCredits().pass, new BaseCallBack<MyVehiclesResponse>() {
            @Override
            public void onSuccess(Response response, MyVehiclesResponse vehiclesResponse) {
                if (vehiclesResponse!=null){
                    if (vehiclesResponse.list!=null){
                        Log.e(TAG, "visitables:"+vehiclesResponse.list.size() );
                        // The list is applied before the emptiness check, so an empty result also
                        // clears any rows shown earlier before the user is told nothing is
                        // recorded.
                        populateVehicles(vehiclesResponse.list);
                        if (vehiclesResponse.list.isEmpty()){
                            message(R.string.noVehicleRecorded);
                        }
                    }else {
                        Log.e(TAG, "null list" );
                        message(R.string.cantGetMyVehicles);

                    }
                }else {
                    Log.e(TAG, "null resp" );
                    //error
                    message(R.string.cantGetMyVehicles);
                }

            }

            @Override
            public void onTmError(WaspError error) {
                Log.e(TAG, "err:"+error.getErrorMessage() );
                message(R.string.cantGetMyVehicles);
            }
        });
    }

    private void populateVehicles(ArrayList<MyVehicle> list) {
        // The adapter now holds the response's own list object, and notifyDataSetChanged redraws
        // every row.
        adapter.list=list;
        adapter.notifyDataSetChanged();
    }

    public class VehiclesAdapter extends RecyclerView.Adapter<VH>{
        ArrayList<MyVehicle>list;
        VehiclesAdapter(ArrayList<MyVehicle>list){
            this.list=list;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(mInflater.inflate(R.layout.item_my_vehicle,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            MyVehicle vehicle=list.get(position);
            // For example, type "Car", brand "B", fuel "Diesel" and plate "P1" give three lines:
            // "Car", "B / Diesel" and "Plaka : P1". These fields are joined directly, without
            // getStr.
            String s = vehicle.vehicleType+"\n";
            s+=vehicle.brand+" / "+vehicle.fuelType+"\n";
            s+="Plaka : "+vehicle.pilate;
            holder.infoTV.setText(s);
            // Only the card takes taps. The listener is set again on every bind because holders
            // are reused for other positions.
            holder.card.setOnClickListener(v->{
                itemClicked(vehicle);
            });

        }

        private void itemClicked(MyVehicle vehicle) {
                StringBuilder builder=new StringBuilder();

                builder.append(vehicle.vehicleType);
                builder.append("\n");
                builder.append(vehicle.brand);
                builder.append(" / ");
                builder.append(vehicle.fuelType);
                builder.append("\n\n");
                builder.append("Plaka : ");
                builder.append(vehicle.pilate);
                builder.append("\n\n");
                // The fuelAuto line is added only when getStr gives a non-empty value, and the
                // gear line only when isAutomaticGear is true. The newline after the gear check is
                // always added, so a manual vehicle leaves a blank line there.
                if (!getStr(vehicle.fuelAuto).isEmpty()){
                    builder.append("Taşıt Tanıma : ");
                    builder.append(vehicle.fuelAuto);
                    builder.append("\n\n");
                }
                if(vehicle.isAutomaticGear){
                    builder.append("Otomatik Vites");
                }
                builder.append("\n");
                // Each control label comes from string resources and is followed by its value
                // through getStr, one per line.
                builder.append(getString(R.string.approveTag));
                builder.append(getStr(vehicle.approveDateStr));
                builder.append("\n");
                builder.append(getString(R.string.lastControlTag));
                builder.append(getStr(vehicle.lastControl));
                builder.append("\n");
                builder.append(getString(R.string.nextControlTag));
                builder.append(getStr(vehicle.nextControl));
                builder.append("\n");

                showInfoDialog(builder.toString());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
    /**
     * Holds the single info text view and the card that receives taps. Being a static nested
     * class, it keeps no reference to a fragment instance.
     */
    public static class VH extends RecyclerView.ViewHolder{
       TextView infoTV;
       CardView card;
        VH (View v){
            super(v);
            infoTV=(TextView) v.findViewById(R.id.infoTV);
            card=(CardView)v.findViewById(R.id.card);
        }
    }
}
