package io.evrovel.piramitdanismanlik.piramitandroid.utils;

import org.joda.time.DateTime;

import java.util.Date;

/**
 * Date texts for file names, lists and the forms.
 */
public class TimeUtils {

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getFullDateString() {
        return DateTime.now().toString("yyyyMMdd_HHmmss");
    }

    public static String getfullDate(Date date) {
        return new DateTime(date).toString("dd.MM.yyyy HH:mm:ss");
    }

    public static String getDDMMYYYY(Date date) {
        return new DateTime(date).toString("dd.MM.yyyy");
    }

    public static String getDDMMYYHHSSTime(Date date) {
        return new DateTime(date).toString("dd.MM.yy HH:mm:ss");
    }

    public static String getHHMMString(Date date) {
        return new DateTime(date).toString("HH:mm");
    }

    public static String getMmSS(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getYear(Date date) {
        return String.valueOf(new DateTime(date).getYear());
    }

    /**
     * 1-based month, as the server reads it.
     */
    public static String getMonth(Date date) {
        return String.valueOf(new DateTime(date).getMonthOfYear());
    }

    /**
     * 0-based day of the month (the first day is 0), so callers add 1 for the real day.
     */
    public static int getDayOfMonth(Date date) {
        return new DateTime(date).getDayOfMonth() - 1;
    }
}
