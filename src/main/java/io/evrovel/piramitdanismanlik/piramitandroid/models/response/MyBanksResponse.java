/*
 * Wraps the bank accounts sent under the "banka_bilgileri" key, alongside the base response
 * fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyBanksResponse extends BaseResponseModel {

    @SerializedName("banka_bilgileri")
    public ArrayList<MyBankInfo> list;

}
