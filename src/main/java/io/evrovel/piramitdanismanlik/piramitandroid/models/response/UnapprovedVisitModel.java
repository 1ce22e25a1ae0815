/*
 * Holds one unapproved visit as sent: date text, company, description and status, all kept as
 * plain strings.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

public class UnapprovedVisitModel {

    @SerializedName("TARIH")
    public String dateStr;

    @SerializedName("FIRMA")
    public String company;

    @SerializedName("ACIKLAMA")
    public String desc;

    @SerializedName("DURUM")
    public String situation;
}
