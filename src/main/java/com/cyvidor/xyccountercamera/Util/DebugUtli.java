package com.cyvidor.xyccountercamera.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    /** Whether this is a debug build: the app is marked debuggable. */
    public static boolean isDebugVersion(Context context) {
        // Read on every call, so a change to the flags takes effect at once.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
