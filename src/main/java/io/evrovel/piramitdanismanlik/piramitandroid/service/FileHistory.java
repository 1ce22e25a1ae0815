package io.evrovel.piramitdanismanlik.piramitandroid.service;

import android.net.Uri;

import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;
import io.realm.Realm;
import io.realm.RealmObject;

import java.io.File;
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

    /**
     * Stores the record of a file just sent, dated now.
     */
    public static void save(String refNo, int type, File file, String fileSizeStr) {
        FileHistory history = new FileHistory();
        history.date = TimeUtils.getCurrentDate();
        history.fileSizeStr = fileSizeStr;
        history.refNo = refNo;
        history.type = type;
        history.uriString = Uri.fromFile(file).toString();
        Realm db = Realm.getDefaultInstance();
        db.executeTransaction(realm -> realm.copyToRealm(history));
        db.close();
    }
}
