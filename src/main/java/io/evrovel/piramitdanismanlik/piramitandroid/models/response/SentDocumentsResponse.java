/*
 * Wraps the file descriptions sent under the "files" key, alongside the base response fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SentDocumentsResponse extends BaseResponseModel {

    @SerializedName("files")
    public ArrayList<FileInfoModel> files;


}
