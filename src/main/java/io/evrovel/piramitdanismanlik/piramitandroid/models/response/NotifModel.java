/*
 * Carries one notification: id, title, text, a numeric type and an extra payload string,
 * Serializable so it can be passed whole.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifModel implements Serializable {

    @SerializedName("message_id")
    public String messageID;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    /**
     * Primitive int, so an absent type reads as 0.
     */
    @SerializedName("message_type")
    public int messageType;

    @SerializedName("extra_data")
    public String extraData;


}
