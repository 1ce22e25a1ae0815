/*
 * Lists the user's saved addresses in a vertical RecyclerView, showing at most one address per
 * type. The service call starts in onCreate with the gmNo and pass from mApp.getCredits(). The
 * adapter is created just before that call with an empty list, so the callback always has an
 * adapter to fill, even if it arrives before findViews attaches the adapter to the recycler. On
 * success, the home, job, summer and other lists each give up their first entry, tagged with a
 * type label. Tapping a card or its detail view opens a text dialog with the full address, and
 * tapping the map view opens the coordinates in a maps app.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments;

import android.content.Intent;
import android.net.Uri;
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
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.AddressModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.MyAddressListResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;

import java.util.ArrayList;

public class FragmentMyAddresses extends BaseFragment {
    RecyclerView recycler;
    AddressAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the service call below, because onSuccess writes into adapter.list.
        adapter = new AddressAdapter(new ArrayList<>());
        callGetMyAddressesService();

    }

    @Override
    protected String getTitle() {
        return getString(R.string.addresses);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_addresses;
    }

    @Override
    protected void findViews() {

        recycler=(RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayout.VERTICAL,false));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }

    private void callGetMyAddressesService() {
        Service.service.getMyAddresses(mApp.getCredits().gmNo, mApp.getCredits().pass,new BaseCallBack<MyAddressListResponse>() {
            @Override
            public void onSuccess(Response response, MyAddressListResponse addressListResponse) {
               if (addressListResponse!=null){
                   ArrayList<AddressModel>list=new ArrayList<>();
                   // The order of these calls sets the display order: home, job, summer, then
                   // other. For example, if homeList has two entries and the other lists are null
                   // or empty, the result is one item: the first home address, labelled "Ev : ".
                   list=addItem(list,addressListResponse.homeList,"Ev : ");
                   list=addItem(list,addressListResponse.jobList,"\u0130\u015f : ");
                   list=addItem(list,addressListResponse.summerList,"Yazlık : ");
                   list=addItem(list,addressListResponse.otherList,"Di\u011fer : ");
                   // The adapter's list reference is replaced rather than added to, so the rows
                   // always reflect only the latest response.
                   adapter.list=list;
                   adapter.notifyDataSetChanged();
               }else {
                   //hata
                   Log.e(TAG, "onError" );
               }
            }

            @Override
            public void onTmError(WaspError error) {
                Log.e(TAG, "onError" );
            }
        });
    }

    // Only the first address of each type is shown, labelled with its type.
    private ArrayList<AddressModel> addItem(ArrayList<AddressModel> list, ArrayList<AddressModel> listFromService, String seqString) {

        // A null or empty listFromService returns list unchanged, so that type simply has no row.
        if (listFromService!=null&&!listFromService.isEmpty()){
            // The label is written into the object held in the service's own list, and entries
            // after index 0 are dropped.
            listFromService.get(0).seqName=seqString;
            list.add(listFromService.get(0));
        }
        return list;
    }

    static class VH extends RecyclerView.ViewHolder{
        TextView typeTV;
        TextView cityCountyTV;
        View mapView;
        View detailView;
        CardView card;
        VH (View v){
            super(v);
            typeTV=(TextView) v.findViewById(R.id.addressTypeTV);
            cityCountyTV=(TextView) v.findViewById(R.id.cityCountyTV);
            mapView=v.findViewById(R.id.mapView);
            // detailView is found by the eduLinkTV id. In onBindViewHolder it is given the same
            // click action as the card.
            detailView=v.findViewById(R.id.eduLinkTV);
            card=(CardView)v.findViewById(R.id.card);
        }
    }



    class AddressAdapter extends RecyclerView.Adapter<VH>{

        ArrayList<AddressModel> list;
        AddressAdapter(ArrayList<AddressModel>list){
            this.list=list;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(mInflater.inflate(R.layout.item_my_address,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // Listeners are set again on each bind because holders are recycled for other
            // positions. Each lambda captures the model for this position.
            AddressModel model=list.get(position);
            holder.typeTV.setText(getStr(model.seqName));
            holder.cityCountyTV.setText( getStr(model.county)+" - "+getStr(model.city));
            holder.mapView.setOnClickListener(v->{
                mapClicked(model);
            });
            holder.card.setOnClickListener(v->{
                itemClicked(model);
            });
            holder.detailView.setOnClickListener(v->{
                itemClicked(model);
            });
        }
        private void itemClicked(AddressModel model){
            String s="";
            // Each field passes through getStr and is joined into one newline-separated text for
            // showInfoDialog. The text ends with county and city joined by a hyphen.
            s+="Mahalle:"+getStr(model.district)+
                    "\nCadde:"+getStr(model.road)+
                    "\nSokak:"+getStr(model.street)+
                    "\nBlok No:"+getStr(model.blockNo)+
                    "\nSite:"+getStr(model.site)+
                    "\nKapı No:"+getStr(model.doorNo)+
                    "\nDaire No:"+getStr(model.apartmentNo)+
                    "\nKat No:"+getStr(model.floorNo)+
                    "\nPosta Kodu:"+getStr(model.postCode)+
                    "\nAdres:"+getStr(model.address)+
                    "\n"+getStr(model.county)+"-"+getStr(model.city);
            showInfoDialog(s);
        }
        private void mapClicked(AddressModel model){
            // A coordinate string is required. Without one, the user gets the noCoordinates
            // message and no intent is built.
            if (!getStr(model.coordinates).isEmpty()) {
                // For example, coordinates "41.0,29.0" and address "X" give
                // geo:41.0,29.0?q=('X')@41.0,29.0. This carries both the point and the address as
                // the query.
                Uri gmmIntentUri = Uri.parse("geo:" + model.coordinates + "?q=" + "('"+model.address+"')@"+model.coordinates);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when no activity in the maps package can handle the
                // URI. In that case the user is told no map app was found, and startActivity is
                // not called.
                if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    message(R.string.cantFindMapApp);
                }
            }else message(R.string.noCoordinates);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
