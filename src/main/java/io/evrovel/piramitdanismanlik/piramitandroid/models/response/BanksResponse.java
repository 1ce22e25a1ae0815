/*
 * Response that carries a list of BankModel beside the inherited status fields; the list stays
 * null when its key is absent.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BanksResponse extends BaseResponseModel {
    @SerializedName("bankalar")
    public ArrayList<BankModel> list;
}
