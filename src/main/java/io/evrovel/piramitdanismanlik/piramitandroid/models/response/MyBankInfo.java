/*
 * Describes one bank account entry as Gson reads it from the bank list reply. Every field keeps
 * the raw string sent under its upper-case key. Being Serializable, an instance can be passed
 * whole between components.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyBankInfo implements Serializable {

    @SerializedName("HESAPTCKIMLIKNO")
    public String tcNo;

    @SerializedName("BANKAADI")
    public String bankName;

    @SerializedName("BANKAKODU")
    public String bankCode;

    @SerializedName("SUBEADI")
    public String branchName;

    @SerializedName("SUBEKODU")
    public String branchCode;

    @SerializedName("HESAPSAHIBI")
    public String owner;

    @SerializedName("HESAPNO")
    public String accountNo;

    @SerializedName("IBAN")
    public String iban;

    @SerializedName("DOVIZKODU")
    public String currencyCode;

    @SerializedName("HESAPIL")
    public String cityCode;

    @SerializedName("HESAPADI")
    public String accountName;

    /**
     * Status text kept exactly as sent; no allowed values are checked here.
     */
    @SerializedName("BANKAHESAPDURUM")
    public String situation;

    @SerializedName("YAKINLIKDERECESI")
    public String affinity;

    @SerializedName("KONTROL")
    public String control;

    /**
     * Left as the server's text; no date parsing happens in this class.
     */
    @SerializedName("UPDATEDATE")
    public String updateDateStr;


}
