package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_evrovel_piramitdanismanlik_piramitandroid_models_response_CityModelRealmProxyInterface;

/**
 * Stored by Realm and filled by Gson. Equality and hash use id alone, so entries with the same id
 * collapse to one in a set.
 */
public class CityModel extends RealmObject
        implements io_evrovel_piramitdanismanlik_piramitandroid_models_response_CityModelRealmProxyInterface {

    /**
     * These match the Java field names, not the JSON keys.
     */
    public static final String ID = "id";
    public static final String NAME = "name";

    @SerializedName("IL_ID")
    public String id;

    @SerializedName("IL_ADI")
    public String name;

    public CityModel() {
        // Realm proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Empty instead of null, so displayed or concatenated text never reads null.
     */
    @Override
    public String toString() {
        return realmGet$name() == null ? "" : realmGet$name();
    }

    /**
     * A null id hashes to 527.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + ((realmGet$id() == null) ? 0 : realmGet$id().hashCode());
        return result;
    }

    /**
     * Reads through realmGet$ so a managed object compares stored values. Two null ids are equal,
     * as their hashes are.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CityModel other = (CityModel) obj;
        return Objects.equals(realmGet$id(), other.realmGet$id());
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
