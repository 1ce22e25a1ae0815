/*
 * Stores a profession as a Realm record keyed by its id, and bases identity on that id alone so
 * equal records also hash alike.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProfessionModel extends RealmObject {

    /**
     * These strings match the field names, so renaming a field means changing its constant too.
     */
    public static final String ID = "id";
    public static final String NAME = "name";

    @PrimaryKey
    @SerializedName("MESLEK_PRMNO")
    public String id;

    @SerializedName("PRMDESCRIPTION")
    public String name;

    @Override
    public String toString() {
        // Never returns null, so the name can be displayed directly.
        return name == null ? "" : name;
    }

    @Override
    public int hashCode() {
        // Only id feeds the hash, matching equals; a null id gives 31 * 17 + 0 = 527.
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
        ProfessionModel other = (ProfessionModel) obj;
        if (!this.id.equals(other.id))
            return false;
        return true;
    }
}
