/*
 * Stores a vehicle type as a Realm record keyed by its id from "TASITTIPI_PRMNO", with equality
 * and hashing driven by that id only.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VehicleModel extends RealmObject {

    /**
     * Field names as strings; keep them in step with the fields if either is renamed.
     */
    public static final String ID = "id";
    public static final String NAME = "name";

    @PrimaryKey
    @SerializedName("TASITTIPI_PRMNO")
    public String id;

    @SerializedName("PRMDESCRIPTION")
    public String name;

    @Override
    public String toString() {
        // Falls back to an empty string, so a record without a name still prints safely as text.
        return name == null ? "" : name;
    }

    @Override
    public int hashCode() {
        // Builds the hash from id alone so equal records collide; with id null the result is 31 *
        // 17 = 527.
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
        VehicleModel other = (VehicleModel) obj;
        if (!this.id.equals(other.id))
            return false;
        return true;
    }
}
