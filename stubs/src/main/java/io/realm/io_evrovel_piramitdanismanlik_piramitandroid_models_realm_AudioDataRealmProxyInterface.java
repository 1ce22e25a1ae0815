/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. The accessors Realm's generated proxy of the model overrides.
 */
package io.realm;

import java.util.Date;

public interface io_evrovel_piramitdanismanlik_piramitandroid_models_realm_AudioDataRealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$fileName();

    void realmSet$fileName(String fileName);

    String realmGet$filePath();

    void realmSet$filePath(String filePath);

    long realmGet$milis();

    void realmSet$milis(long milis);

    Date realmGet$date();

    void realmSet$date(Date date);
}
