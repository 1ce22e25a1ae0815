/*
 * Record with a label, two float amounts, a date kept as text and a description, all Gson-mapped.
 * It also inherits the status fields, though it is parsed as an element of InstantResponse's list.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

public class Instant extends BaseResponseModel {

    @SerializedName("ISLEM")
    public String name;

    /**
     * A float holds about seven significant digits, so larger amounts lose precision when parsed.
     */
    @SerializedName("TUTAR")
    public float amount;

    @SerializedName("BAKIYE")
    public float balance;

    @SerializedName("TARIH")
    public String dateStr;

    @SerializedName("ACIKLAMA")
    public String desc;

}
