/*
 * Wraps the profession list sent under the "meslekler" key, with the base response fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfessionsResponse extends BaseResponseModel {

    @SerializedName("meslekler")
    public ArrayList<ProfessionModel> list;
}
