package com.drarovia.four.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static long lastTimeThree;

    /**
     * Today as "yyyy年MM月dd日", e.g. "2023年05月07日", the form every stored day takes.
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    /**
     * A time stamp to the millisecond, used as savetime; it moves on by one millisecond when the
     * clock has not, so two saves never share one.
     */
    public static synchronized String getTimeThree() {
        lastTimeThree = Math.max(System.currentTimeMillis(), lastTimeThree + 1);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date(lastTimeThree));
    }
}
