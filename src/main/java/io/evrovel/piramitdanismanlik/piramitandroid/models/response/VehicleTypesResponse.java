/*
 * Wraps the vehicle type list, read from the "meslekler" key, with the base fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleTypesResponse extends BaseResponseModel {

    @SerializedName("meslekler")
    public ArrayList<VehicleModel> list;
}
