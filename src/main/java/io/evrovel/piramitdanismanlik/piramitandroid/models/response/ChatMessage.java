/*
 * Serializable chat entry; Gson maps the text, the date as raw text and a direction flag.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class ChatMessage implements Serializable {

    @SerializedName("mesaj")
    public String message;

    @SerializedName("tarih")
    public String dateString;

    @SerializedName("from_customer")
    public boolean fromCustomer;

    /**
     * Not annotated, so Gson would fill it only from a key literally named date; the mapped date
     * text lives in dateString.
     */
    public Date date;
}
