/*
 * Wraps the vehicle brand list, which Gson reads from the "meslekler" key, with the base fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleBrandsResponse extends BaseResponseModel {

    @SerializedName("meslekler")
    public ArrayList<VehicleBrand> list;
}
