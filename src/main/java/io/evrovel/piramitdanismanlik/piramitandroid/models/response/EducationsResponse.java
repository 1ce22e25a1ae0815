/*
 * Response that carries a list of EducationModel beside the status fields; the list stays null if
 * its key is missing.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EducationsResponse extends BaseResponseModel {
    @SerializedName("egitimler")
    public ArrayList<EducationModel> list;
}
