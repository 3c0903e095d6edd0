/*
 * Stand-in for the app's ad wrapper: the ad network itself is not rebuilt, so no ad is ever shown
 * and every request answers "no ad" at once.
 */
package com.cyvidor.xyccountercamera.AD;

import android.app.Activity;

public class ADSDK {
    private static final ADSDK INSTANCE = new ADSDK();

    /**
     * Written only by the debug settings switch; nothing in this class reads it.
     */
    public static boolean mIsGDT = false;

    public static String HOST = "file:///android_asset";

    public interface OnADFinishListener {
        void result(boolean isSuc);
    }

    public static ADSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The listener is called with false before showAD returns, so callers go straight on as if the
     * ad had been closed.
     */
    public void showAD(Activity activity, boolean isVideo, OnADFinishListener listener) {
        listener.result(false);
    }
}
