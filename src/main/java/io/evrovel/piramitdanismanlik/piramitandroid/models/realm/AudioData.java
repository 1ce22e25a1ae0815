package io.evrovel.piramitdanismanlik.piramitandroid.models.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_evrovel_piramitdanismanlik_piramitandroid_models_realm_AudioDataRealmProxyInterface;

import java.util.Date;

/**
 * Realm-persisted record. The proxy interface requires the realmGet$/realmSet$ accessors below.
 */
public class AudioData extends RealmObject
        implements io_evrovel_piramitdanismanlik_piramitandroid_models_realm_AudioDataRealmProxyInterface {
    public String id;
    public String fileName;
    public String filePath;
    public long milis;
    public Date date;

    /**
     * Realm needs a public no-argument constructor.
     */
    public AudioData() {
        // Realm proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A managed proxy overrides these accessors to read and write the stored row instead of the
     * plain field.
     */
    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$milis() {
        return milis;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$filePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$milis(long milis) {
        this.milis = milis;
    }
}
