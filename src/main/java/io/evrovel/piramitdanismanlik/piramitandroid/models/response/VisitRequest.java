/*
 * Describes one visit request: title, company name and code, address, and the "TALEP_TARIHI" value
 * bound to the field named city.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitRequest implements Serializable {

    @SerializedName("UNVAN")
    public String title;

    @SerializedName("FIRMA")
    public String companyName;

    @SerializedName("TALEP_TARIHI")
    public String city;

    @SerializedName("ADRES")
    public String address;

    @SerializedName("ZNKOD")
    public String companyCode;


}
