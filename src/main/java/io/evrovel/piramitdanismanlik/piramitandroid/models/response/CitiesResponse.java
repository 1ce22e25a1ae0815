/*
 * Response that holds a list of CityModel plus the inherited status fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CitiesResponse extends BaseResponseModel {
    @SerializedName("il")
    public ArrayList<CityModel> list;
}
