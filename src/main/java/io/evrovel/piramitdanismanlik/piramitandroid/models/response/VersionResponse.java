/*
 * Holds the Android version the server reports and whether updating is forced; absent keys leave 0
 * and false.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionResponse implements Serializable {

    @SerializedName("android_version")
    public int androidVersion;

    @SerializedName("android_forced")
    public boolean forced;

}
