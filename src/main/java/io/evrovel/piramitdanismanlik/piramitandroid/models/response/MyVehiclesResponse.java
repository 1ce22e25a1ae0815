/*
 * Wraps the vehicle list sent under the "tasit_bilgileri" key, with the base response fields.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyVehiclesResponse extends BaseResponseModel {

    @SerializedName("tasit_bilgileri")
    public ArrayList<MyVehicle> list;
}
