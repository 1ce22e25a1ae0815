/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. The accessors Realm's generated proxy of the model overrides.
 */
package io.realm;

import java.util.Date;

public interface io_evrovel_piramitdanismanlik_piramitandroid_service_FileHistoryRealmProxyInterface {

    String realmGet$refNo();

    void realmSet$refNo(String refNo);

    int realmGet$type();

    void realmSet$type(int type);

    String realmGet$uriString();

    void realmSet$uriString(String uriString);

    String realmGet$fileSizeStr();

    void realmSet$fileSizeStr(String fileSizeStr);

    Date realmGet$date();

    void realmSet$date(Date date);
}
