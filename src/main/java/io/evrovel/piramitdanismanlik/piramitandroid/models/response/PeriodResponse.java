/*
 * Wraps the location rules, each a PeriodModel, sent under "location_rules", with the base fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PeriodResponse extends BaseResponseModel {

    @SerializedName("location_rules")
    public ArrayList<PeriodModel> list;

}
