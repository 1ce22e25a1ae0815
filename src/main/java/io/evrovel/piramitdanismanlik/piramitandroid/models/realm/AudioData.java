/*
 * Realm model describing an audio file by id, name and path, plus a long milis value and a Date.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.models.realm;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm-persisted record.
 */
public class AudioData extends RealmObject {
    public String id;
    public String fileName;
    public String filePath;
    public long milis;
    public Date date;
}
