/*
 * Holds one relationship degree: its id from "YAKINLIKDERECESI" and its label read from the
 * "BANKAADI" key.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelativeType implements Serializable {

    @SerializedName("YAKINLIKDERECESI")
    public String id;

    @SerializedName("BANKAADI")
    public String PRMDESCRIPTION;

}
