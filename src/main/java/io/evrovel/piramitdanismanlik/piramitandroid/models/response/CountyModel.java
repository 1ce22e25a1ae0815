package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_evrovel_piramitdanismanlik_piramitandroid_models_response_CountyModelRealmProxyInterface;

/**
 * Stored by Realm and filled by Gson. cityId links a county to its CityModel id. Identity is id
 * alone.
 */
public class CountyModel extends RealmObject
        implements io_evrovel_piramitdanismanlik_piramitandroid_models_response_CountyModelRealmProxyInterface {
    /**
     * These constants match the Java field names, not the JSON keys. Keep them in step with the
     * fields.
     */
    public static final String ID = "id";
    public static final String CITY_ID = "cityId";
    public static final String NAME = "name";

    @SerializedName("ILCE_ID")
    public String id;

    @SerializedName("IL_ID")
    public String cityId;

    @SerializedName("ILCE_ADI")
    public String name;

    public CountyModel() {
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
     * Hash uses id only, matching equals. A null id gives 527.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + ((realmGet$id() == null) ? 0 : realmGet$id().hashCode());
        return result;
    }

    /**
     * Reads through realmGet$ so managed objects compare stored values. This object's id must be
     * non-null; a null id on the other side yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CountyModel other = (CountyModel) obj;
        return realmGet$id().equals(other.realmGet$id());
    }

    @Override
    public String realmGet$cityId() {
        return cityId;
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
    public void realmSet$cityId(String cityId) {
        this.cityId = cityId;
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
