/*
 * Holds one location rule's daily period, read from "periodDaily".
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

public class PeriodModel {

    @SerializedName("periodDaily")
    public int periodDaily;


}
