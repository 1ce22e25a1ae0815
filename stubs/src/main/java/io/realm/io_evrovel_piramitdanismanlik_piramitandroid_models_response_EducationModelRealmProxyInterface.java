/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. The accessors Realm's generated proxy of the model overrides.
 */
package io.realm;

public interface io_evrovel_piramitdanismanlik_piramitandroid_models_response_EducationModelRealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$name();

    void realmSet$name(String name);
}
