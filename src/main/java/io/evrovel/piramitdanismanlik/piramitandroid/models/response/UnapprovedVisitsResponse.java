/*
 * Wraps the unapproved visits under "onaysiz_ziyaretler"; unlike its siblings it carries no base
 * response fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnapprovedVisitsResponse {

    @SerializedName("onaysiz_ziyaretler")
    public ArrayList<UnapprovedVisitModel> list;

}
