/*
 * Stores a vehicle brand as a Realm record keyed by its id from "MARKA_PRMNO", with identity and
 * hashing based on that id alone.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VehicleBrand extends RealmObject {

    /**
     * Must match the field names below, since they name those fields as strings.
     */
    public static final String ID = "id";
    public static final String NAME = "name";

    @PrimaryKey
    @SerializedName("MARKA_PRMNO")
    public String id;

    @SerializedName("PRMDESCRIPTION")
    public String name;

    @Override
    public String toString() {
        // Returns an empty string for a missing name, so text rendering never sees null.
        return name == null ? "" : name;
    }

    @Override
    public int hashCode() {
        // Hash uses id only, consistent with equals; an id of null yields 17 * 31 = 527.
        final int prime = 31;
        int result = 17;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VehicleBrand other = (VehicleBrand) obj;
        if (!this.id.equals(other.id))
            return false;
        return true;
    }
}
