/*
 * Response that lists Instant rows; the list starts empty and is only null when the JSON gives its
 * key an explicit null.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstantResponse extends BaseResponseModel {
    @SerializedName("gm_cari")
    public ArrayList<Instant> list = new ArrayList<>();
}
