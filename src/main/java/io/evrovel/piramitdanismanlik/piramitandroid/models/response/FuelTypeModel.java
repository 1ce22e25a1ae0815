/*
 * Realm-stored fuel type with a Gson-mapped id and name. Hashing and equality use only id.
 * toString returns the name, or an empty string when none is set.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class FuelTypeModel extends RealmObject {

    public static final String ID = "id";
    public static final String NAME = "name";

    @SerializedName("YAKIT_PRMNO")
    public String id;

    @SerializedName("PRMDESCRIPTION")
    public String name;

    @Override
    public String toString() {
        // Avoids the literal text "null" when the name was not parsed.
        return name == null ? "" : name;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Only id feeds the hash; a null id gives 31*17 = 527.
        result = 31 * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * This object's id must be non-null; a null on the other side gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        FuelTypeModel other = (FuelTypeModel) obj;
        return id.equals(other.id);
    }
}
