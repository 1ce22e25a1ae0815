/*
 * Realm-stored county with an id, a parent cityId and a name, all Gson-mapped Strings. hashCode
 * and equals look at id alone, so cityId and name play no part in identity. The constants repeat
 * the Java field names, not the JSON keys.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class CountyModel extends RealmObject {
    public static final String ID = "id";
    public static final String CITY_ID = "cityId";
    public static final String NAME = "name";

    @SerializedName("ILCE_ID")
    public String id;

    @SerializedName("IL_ID")
    public String cityId;

    @SerializedName("ILCE_ADI")
    public String name;

    @Override
    public String toString() {
        // Empty string for a missing name, so text taken from toString is blank rather than
        // "null".
        return name == null ? "" : name;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // A null id yields 31*17 = 527, the same hash as every other county whose id is null.
        result = 31 * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * This object's id must be non-null; a null id on the other side yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CountyModel other = (CountyModel) obj;
        return id.equals(other.id);
    }
}
