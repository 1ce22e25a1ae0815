/*
 * Login reply that adds a login flag, a full name and a list of VisitModel records to the
 * inherited status fields. The flag defaults to false and the list to null when their keys are
 * absent.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.evrovel.piramitdanismanlik.piramitandroid.models.VisitModel;

import java.util.ArrayList;

public class LoginResponse extends BaseResponseModel {
    @SerializedName("LOGIN")
    public boolean isLogin;

    @SerializedName("GMADSOYAD")
    public String fullName;

    @SerializedName("ziyaretler")
    public ArrayList<VisitModel> visits;

}
