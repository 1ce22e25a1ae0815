/*
 * Extends the profile with a visitable company's code, title, short name, address, project code
 * and a flag marking it not requestable.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitableModel extends ProfileModel implements Serializable {

    @SerializedName("ZNKOD")
    public String znCode;

    @SerializedName("ZNUNVAN")
    public String title;

    @SerializedName("FIRMAKISAAD")
    public String shortName;

    /**
     * Hides ProfileModel's address, so through this type it reads "ZNADRESSATIR1", while "ADRES"
     * stays in the inherited field.
     */
    @SerializedName("ZNADRESSATIR1")
    public String address;

    @SerializedName("PROJEKOD")
    public String projectCode;

    @SerializedName("TALEP_EDILEMEZ")
    public boolean isNotRequestable;
}
