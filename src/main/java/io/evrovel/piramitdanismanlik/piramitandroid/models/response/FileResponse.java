/*
 * Response with a LinkModel list that starts empty, so it is non-null unless the JSON gives its
 * key an explicit null.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FileResponse extends BaseResponseModel {
    @SerializedName("LINKS")
    public ArrayList<LinkModel> list = new ArrayList<>();
}
