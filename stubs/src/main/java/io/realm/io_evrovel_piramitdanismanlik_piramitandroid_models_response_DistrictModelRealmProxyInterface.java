/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. The accessors Realm's generated proxy of the model overrides.
 */
package io.realm;

public interface io_evrovel_piramitdanismanlik_piramitandroid_models_response_DistrictModelRealmProxyInterface {

    String realmGet$districtId();

    void realmSet$districtId(String districtId);

    String realmGet$countyId();

    void realmSet$countyId(String countyId);

    String realmGet$name();

    void realmSet$name(String name);
}
