package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_evrovel_piramitdanismanlik_piramitandroid_models_response_DistrictModelRealmProxyInterface;

/**
 * Stored by Realm and filled by Gson. Unlike the sibling models, its key field is districtId, not
 * id, and countyId links it to a county.
 */
public class DistrictModel extends RealmObject
        implements io_evrovel_piramitdanismanlik_piramitandroid_models_response_DistrictModelRealmProxyInterface {

    /**
     * ID holds the field name districtId, not the JSON key, so queries built from it follow any
     * rename of that field.
     */
    public static final String ID = "districtId";
    public static final String COUNTY_ID = "countyId";
    public static final String NAME = "name";

    @SerializedName("MAHALLEID")
    public String districtId;

    @SerializedName("ILCEID")
    public String countyId;

    @SerializedName("MAHALLE")
    public String name;

    public DistrictModel() {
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
     * Hashes districtId only, consistent with equals. A null districtId gives 527.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + ((realmGet$districtId() == null) ? 0 : realmGet$districtId().hashCode());
        return result;
    }

    /**
     * Compares through realmGet$ for managed objects. This object's districtId must be non-null; a
     * null on the other side gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        DistrictModel other = (DistrictModel) obj;
        return realmGet$districtId().equals(other.realmGet$districtId());
    }

    @Override
    public String realmGet$countyId() {
        return countyId;
    }

    @Override
    public String realmGet$districtId() {
        return districtId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$countyId(String countyId) {
        this.countyId = countyId;
    }

    @Override
    public void realmSet$districtId(String districtId) {
        this.districtId = districtId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

}
