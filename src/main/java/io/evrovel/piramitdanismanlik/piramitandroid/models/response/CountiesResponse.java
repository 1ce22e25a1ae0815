/*
 * Holds a list of CountyModel under one JSON key; unlike most responses here it inherits no status
 * fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountiesResponse{
    @SerializedName("ilce")
    public ArrayList<CountyModel> list;
}
