/*
 * Holds the login reply as Gson binds it: the user's full name, a login flag and the visit list,
 * beside the base response fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.evrovel.piramitdanismanlik.piramitandroid.models.VisitModel;

import java.util.ArrayList;

public class LoginResponse2 extends BaseResponseModel {

    @SerializedName("GMADSOYAD")
    public String fullName;

    @SerializedName("login")
    public boolean isLogin;

    @SerializedName("ziyaretler")
    public ArrayList<VisitModel> visits;
}
