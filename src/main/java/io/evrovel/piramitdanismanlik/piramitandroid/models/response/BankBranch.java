/*
 * Serializable bank branch record mapped by Gson. Its String constants repeat the Java field names
 * rather than the JSON keys.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankBranch implements Serializable{

    /**
     * Each constant equals a field's Java name, so renaming a field means updating the matching
     * constant as well.
     */
    public static final String ID = "id";
    public static final String CITY_ID = "cityId";
    public static final String BANK_ID = "bankId";
    public static final String NAME = "name";

    @SerializedName("SUBEADI")
    public String name;

    @SerializedName("SUBEKOD")
    public String id;

    @SerializedName("IL")
    public String cityId;

    @SerializedName("BANKAKOD")
    public String bankId;

}
