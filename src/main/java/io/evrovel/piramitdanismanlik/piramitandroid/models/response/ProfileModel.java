/*
 * Holds a person's profile as Gson reads it: identity number, names, gender, birth place and date,
 * marital status, address, image link, and city and county. All values stay strings exactly as
 * sent. The class is Serializable, so a whole profile can be passed between components.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileModel implements Serializable {

    @SerializedName("TCKIMLIKNO")
    public String tc;

    @SerializedName("AD")
    public String name;

    @SerializedName("IKINCIAD")
    public String secondName;

    @SerializedName("SOYAD")
    public String surname;

    @SerializedName("CINSIYET")
    public String gender;

    @SerializedName("DOGUMYERI")
    public String hometown;

    @SerializedName("DOGUMTARIHI")
    public String birthdate;

    @SerializedName("MEDENIHAL")
    public String maritalStatus;

    @SerializedName("ADRES")
    public String address;

    @SerializedName("profil_link")
    public String imageUrl;

    /**
     * City and county each arrive as both an id and a name; the pairs bind separately and nothing
     * here keeps them consistent.
     */
    @SerializedName("IL_ID")
    public String cityId;

    @SerializedName("IL")
    public String city;

    @SerializedName("ILCE_ID")
    public String countyId;

    @SerializedName("ILCE")
    public String county;
}
