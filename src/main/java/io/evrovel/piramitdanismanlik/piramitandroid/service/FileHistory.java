package io.evrovel.piramitdanismanlik.piramitandroid.service;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_evrovel_piramitdanismanlik_piramitandroid_service_FileHistoryRealmProxyInterface;

import java.util.Date;

/**
 * Realm record of one sent file: the visit's refNo, the upload type (100 slip ... 700 audio), the
 * file's Uri, its size text and when it was sent.
 */
public class FileHistory extends RealmObject
        implements io_evrovel_piramitdanismanlik_piramitandroid_service_FileHistoryRealmProxyInterface {
    public String refNo;
    public int type;
    public String uriString;
    public String fileSizeStr;
    public Date date;

    public FileHistory() {
        // Realm proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$refNo() {
        return refNo;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uriString() {
        return uriString;
    }

    @Override
    public String realmGet$fileSizeStr() {
        return fileSizeStr;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$refNo(String refNo) {
        this.refNo = refNo;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$uriString(String uriString) {
        this.uriString = uriString;
    }

    @Override
    public void realmSet$fileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }
}
