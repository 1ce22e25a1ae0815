/*
 * Groups the user's addresses into four Gson-bound lists, one per JSON key; a key missing from the
 * reply leaves its list null.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyAddressListResponse extends BaseResponseModel {

    @SerializedName("ev_adresi")
    public ArrayList<AddressModel> homeList;

    @SerializedName("ev_yazlik")
    public ArrayList<AddressModel> summerList;

    @SerializedName("ev_is")
    public ArrayList<AddressModel> jobList;

    @SerializedName("ev_diger")
    public ArrayList<AddressModel> otherList;
}
