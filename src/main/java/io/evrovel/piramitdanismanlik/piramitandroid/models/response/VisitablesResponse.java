/*
 * Wraps requestable visit targets under "talep_edilebilir"; the list starts empty, so an absent
 * key leaves it empty, not null.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisitablesResponse extends BaseResponseModel {

    @SerializedName("talep_edilebilir")
    public ArrayList<VisitableModel> list = new ArrayList<>();
}
