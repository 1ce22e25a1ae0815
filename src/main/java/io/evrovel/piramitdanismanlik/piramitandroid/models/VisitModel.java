/*
 * Serializable record that Gson fills from the JSON keys named in each @SerializedName annotation;
 * every value is a String except one boolean. Identity rests only on refNo: hashCode and equals
 * ignore every other field. Two records with the same refNo but different data therefore count as
 * equal in sets and maps. Two records with null refNo never do.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitModel implements Serializable{

    @SerializedName("REFNO")
    public String refNo;

    @SerializedName("FIRMA")
    public String company;

    @SerializedName("SENARYO")
    public String scenario;

    @SerializedName("SORU_FORMU")
    public String form;

    @SerializedName("KISAAD")
    public String shortName;

    @SerializedName("UNVAN")
    public String title;

    @SerializedName("ADRES")
    public String address;

    @SerializedName("IL")
    public String city;

    @SerializedName("ILCE")
    public String district;

    /**
     * Read as a JSON boolean; if the key is absent the field keeps Java's default of false.
     */
    @SerializedName("TAMAMLANMAMIS_ZIYARET")
    public boolean isNotCompleted;

    @SerializedName("DENETLEMETARIHI")
    public String checkStartDate;

    @SerializedName("DENETLEMEBASLAMASAATI")
    public String checkStartHour;

    @SerializedName("DENETLEMEBITISSAATI")
    public String checkEndHour;

    @SerializedName("DENETLEMEBITISTARIHI")
    public String checkEndDate;

    @SerializedName("ZIYARET_KOORDINATI")
    public String coordinates;

    @SerializedName("ZIYARET_BITIR")
    public String finishLink;

    @SerializedName("FORM_URL")
    public String formLink;

    @SerializedName("EGITIM")
    public String videoStr;


    @Override
    public int hashCode() {
        // Standard 17/31 scheme over refNo alone; a null refNo adds 0, so every record without
        // refNo hashes to 31*17 = 527.
        int result = 17;
        result = 31 * result + ((refNo == null) ? 0 : refNo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison instead of instanceof, so a subclass instance never equals a
        // plain VisitModel.
        if (getClass() != obj.getClass()) return false;
        VisitModel other = (VisitModel) obj;
        // Both sides need a non-null refNo to match, so two distinct records with null refNo are
        // unequal even though both hash to 527; only the same instance, caught first, still equals
        // itself then.
        return refNo != null && other.refNo != null && refNo.equals(other.refNo);
    }
}
