/*
 * Realm-stored city with a Gson-mapped id and name. Equality and hashing use id alone, so two
 * cities with the same id but different names are equal. toString shows the name, or an empty
 * string when there is none.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import io.realm.RealmObject;

public class CityModel extends RealmObject {

    public static final String ID = "id";
    public static final String NAME = "name";

    @SerializedName("IL_ID")
    public String id;

    @SerializedName("IL_ADI")
    public String name;

    @Override
    public String toString() {
        return name == null ? "" : name;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // A null id adds 0, giving 31*17 = 527, the same hash as every other city without an id.
        result = 31 * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Two null ids are equal, as their hashes are.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CityModel other = (CityModel) obj;
        // Objects.equals accepts a null id on either side, unlike the equals of the county and
        // district models, which call equals on their own id.
        return Objects.equals(id, other.id);
    }
}
