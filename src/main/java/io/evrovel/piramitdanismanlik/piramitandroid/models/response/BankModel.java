/*
 * Serializable bank record mapped by Gson, whose toString yields only the bank name.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankModel implements Serializable{

    public static final String ID = "bankCode";
    public static final String NAME = "name";

    @SerializedName("BANKAKOD")
    public String id;

    @SerializedName("BANKAADI")
    public String name;

    @Override
    public String toString() {
        // Gives an empty string rather than the text "null" when no name was parsed, so anything
        // shown via toString is blank.
        return name == null ? "" : name;
    }
}
