package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_evrovel_piramitdanismanlik_piramitandroid_models_response_EducationModelRealmProxyInterface;

/**
 * Stored by Realm and filled by Gson. The name comes from PRMDESCRIPTION, the same key the fuel
 * models use. Identity is id alone.
 */
public class EducationModel extends RealmObject
        implements io_evrovel_piramitdanismanlik_piramitandroid_models_response_EducationModelRealmProxyInterface {

    /**
     * These match the Java field names, not the JSON keys.
     */
    public static final String ID = "id";
    public static final String NAME = "name";

    @SerializedName("EGITIM_PRMNO")
    public String id;

    @SerializedName("PRMDESCRIPTION")
    public String name;

    public EducationModel() {
        // Realm proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Empty instead of null, so displayed text never reads null.
     */
    @Override
    public String toString() {
        return realmGet$name() == null ? "" : realmGet$name();
    }

    /**
     * A null id hashes to 527, consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + ((realmGet$id() == null) ? 0 : realmGet$id().hashCode());
        return result;
    }

    /**
     * Reads through realmGet$ so managed rows compare stored ids. This object's id must be
     * non-null; a null on the other side gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        EducationModel other = (EducationModel) obj;
        return realmGet$id().equals(other.realmGet$id());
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
