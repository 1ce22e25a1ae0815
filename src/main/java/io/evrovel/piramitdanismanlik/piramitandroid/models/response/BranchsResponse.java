/*
 * Response that carries a list of BankBranch beside the inherited status fields; the list is null
 * if its key is missing.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BranchsResponse extends BaseResponseModel {
    @SerializedName("subeler")
    public ArrayList<BankBranch> list;
}
