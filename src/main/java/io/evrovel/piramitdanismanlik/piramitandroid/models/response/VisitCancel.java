/*
 * Describes one cancelled visit: title, company, date text and reason description, all strings,
 * Serializable to pass whole.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitCancel implements Serializable {

    @SerializedName("UNVAN")
    public String title;

    @SerializedName("FIRMA")
    public String company;

    @SerializedName("TARIH")
    public String dateStr;

    @SerializedName("NEDEN_ACIKLAMA")
    public String desc;

}
