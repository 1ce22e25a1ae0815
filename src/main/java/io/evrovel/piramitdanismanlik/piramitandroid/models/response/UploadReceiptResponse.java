/*
 * Carries the receipt upload result, a string read from "RESIM_FIS", beside the base fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

public class UploadReceiptResponse extends BaseResponseModel {

    @SerializedName("RESIM_FIS")
    public String isTrue;

}
