/*
 * Serializable pair of a date kept as raw text and an int type code that defaults to 0 when
 * absent.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileInfoModel implements Serializable {
    @SerializedName("date")
    public String dateValue;

    @SerializedName("type")
    public int type;
}
