/*
 * Response that holds the ChatMessage list beside the status fields; the list is null if its key
 * is absent.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatResponse extends BaseResponseModel {
    @SerializedName("chat_array")
    public ArrayList<ChatMessage> messages;

}
