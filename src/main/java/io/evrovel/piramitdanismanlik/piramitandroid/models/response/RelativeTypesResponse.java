/*
 * Wraps the relationship degree list sent under "gm_yakinlik_dereceleri", alongside the base
 * response fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RelativeTypesResponse extends BaseResponseModel {

    @SerializedName("gm_yakinlik_dereceleri")
    public ArrayList<RelativeType> list;
}
