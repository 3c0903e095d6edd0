/*
 * Keeps a first-use flag in the private preferences file "data" under the key "first". Reads
 * return true until a value is written, and writes are applied asynchronously.
 */
package com.cyvidor.xyccountercamera.Util;

import android.content.Context;

public class DataUtil {
    private static final String PREFS = "data";

    /** True until the first use has been marked. */
    public static boolean getFisrtData(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("first", true);
    }

    public static void setFisrtData(Context context, boolean first) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("first", first).apply();
    }
}
