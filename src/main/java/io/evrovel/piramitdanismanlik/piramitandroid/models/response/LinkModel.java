/*
 * Wraps one Gson-mapped URL string and, unlike most models here, is not Serializable.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

public class LinkModel {
    @SerializedName("LINK")
    public String url;
}
