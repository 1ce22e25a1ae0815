/*
 * Holds one registered vehicle as Gson reads it; most values stay strings, while the LPG and
 * automatic gear flags bind to booleans.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

public class MyVehicle {

    @SerializedName("TESCIL_YIL")
    public String approveDateStr;

    @SerializedName("ACIKLAMA")
    public String desc;

    @SerializedName("SEQNO")
    public String sequence;

    @SerializedName("TASITTIPI")
    public String vehicleType;

    @SerializedName("PLAKA")
    public String pilate;

    /**
     * A primitive boolean, so a reply without this key leaves it false.
     */
    @SerializedName("LPGFLAG")
    public boolean isLpg;

    @SerializedName("MARKA")
    public String brand;

    @SerializedName("YAKIT")
    public String fuelType;

    @SerializedName("TANIMA")
    public String fuelAuto;

    @SerializedName("SON_MUAYENE")
    public String lastControl;

    @SerializedName("GELEN_MUAYENE")
    public String nextControl;

    /**
     * Validity stays a string, unlike the boolean flags, so callers compare its text.
     */
    @SerializedName("GECERLI")
    public String isValid;

    @SerializedName("OTOMATIK")
    public boolean isAutomaticGear;
}
