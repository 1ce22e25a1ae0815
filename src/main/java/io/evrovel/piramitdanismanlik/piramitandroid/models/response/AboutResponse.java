/*
 * Response body that adds three Gson-mapped text fields to the statu and isError fields inherited
 * from BaseResponseModel.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

public class AboutResponse extends BaseResponseModel {
    @SerializedName("hakkinda")
    public String about;

    @SerializedName("gizlilik_sozlesmesi")
    public String confidentialityAgreement;

    @SerializedName("egitim_link")
    public String videoLink;
}
