/*
 * Reads app and device details: the version name, brand, model, Android release and the secure
 * ANDROID_ID setting.
 */
package com.cyvidor.xyccountercamera.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.cyvidor.xyccountercamera.AD.MyApp;

public class PhoneUtil {

    public static String getAPPVersion() {
        Context context = MyApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device id that Android lets an app read. */
    public static String getIMEI(Context context) {
        // Returns Settings.Secure.ANDROID_ID, not a telephony IMEI.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
