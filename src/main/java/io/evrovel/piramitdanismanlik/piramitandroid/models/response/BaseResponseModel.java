/*
 * Common base for response bodies. It holds a String status and an isError flag that defaults to
 * false when the JSON omits it.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponseModel implements Serializable {
    @SerializedName("statu")
    public String statu;

    @SerializedName("isError")
    public boolean isError;
}
