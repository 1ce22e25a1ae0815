/*
 * Serializable address record that Gson fills from the JSON keys in its annotations. Every part is
 * held as a String, coordinates included, so any numeric parsing falls to the caller. All
 * annotated fields stay null when their keys are missing.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressModel implements Serializable {

    @SerializedName("ADRES")
    public String address;

    @SerializedName("IL")
    public String city;

    @SerializedName("ILCE")
    public String county;

    @SerializedName("MAHALLE")
    public String district;

    @SerializedName("MAP_KOORDINAT")
    public String coordinates;

    @SerializedName("CADDE")
    public String road;

    @SerializedName("SOKAK")
    public String street;

    @SerializedName("BLOKNO")
    public String blockNo;

    @SerializedName("KAPINO")
    public String doorNo;

    @SerializedName("KATNO")
    public String floorNo;

    @SerializedName("DAIRENO")
    public String apartmentNo;

    @SerializedName("SITE")
    public String site;

    @SerializedName("POSTAKODU")
    public String postCode;
    public String seqName;

}
