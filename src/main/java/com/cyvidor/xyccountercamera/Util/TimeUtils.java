/*
 * Makes increasing ids from the clock and formats the current local time.
 */
package com.cyvidor.xyccountercamera.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long sLastID;

    /** A unique id from the time in milliseconds. */
    public static synchronized String createID() {
        // Two calls in the same millisecond still differ: with the clock at 1000 both times, they
        // return 1000 and 1001.
        sLastID = Math.max(System.currentTimeMillis(), sLastID + 1);
        return String.valueOf(sLastID);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
