/*
 * Wraps the profile data, sent as a list under "gm_bilgi", with the base fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileResponse extends BaseResponseModel {

    @SerializedName("gm_bilgi")
    public ArrayList<ProfileModel> list;
}
