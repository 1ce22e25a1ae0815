package io.evrovel.piramitdanismanlik.piramitandroid.service;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm record of one sent file: the visit's refNo, the upload type (100 slip ... 700 audio), the
 * file's Uri, its size text and when it was sent.
 */
public class FileHistory extends RealmObject {
    public String refNo;
    public int type;
    public String uriString;
    public String fileSizeStr;
    public Date date;
}
