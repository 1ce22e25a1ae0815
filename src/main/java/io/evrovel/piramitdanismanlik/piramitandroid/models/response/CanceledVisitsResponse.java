/*
 * Response that carries a list of VisitCancel records under one JSON key; the list is null when
 * that key is missing.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CanceledVisitsResponse extends BaseResponseModel {
    @SerializedName("gm_cari_iptal_neden")
    public ArrayList<VisitCancel> list;
}
