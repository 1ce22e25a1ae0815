/*
 * Response that reads a list of DistrictModel from the same JSON key that CountiesResponse reads
 * as counties, plus the inherited status fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DistrictResponse extends BaseResponseModel {
    @SerializedName("ilce")
    public ArrayList<DistrictModel> list;
}
