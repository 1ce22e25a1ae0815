/*
 * Realm-stored district keyed by districtId, linked upward through countyId, with a display name.
 * Only districtId takes part in hashCode and equals. The constants give the Java field names.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class DistrictModel extends RealmObject {

    /**
     * Holds "districtId", the key field's actual Java name, not the generic "id" that the sibling
     * models use.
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

    @Override
    public String toString() {
        // Returns an empty string for a missing name so displays built from toString show a blank.
        return name == null ? "" : name;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Hashes districtId alone; a null districtId contributes 0, so the result is 527.
        result = 31 * result + ((districtId == null) ? 0 : districtId.hashCode());
        return result;
    }

    /**
     * This object's districtId must be non-null; a null on the other side gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        DistrictModel other = (DistrictModel) obj;
        return districtId.equals(other.districtId);
    }
}
