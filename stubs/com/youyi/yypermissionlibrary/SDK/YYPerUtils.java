/*
 * Stand-in for the permission SDK (no registry serves it): only the members the app calls. The
 * system's permission request is made from a headless fragment, which gets the user's answer.
 */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

public class YYPerUtils {

    public interface OnClickResult {
        void result(boolean isYes);
    }

    /** Granted: answers true at once. Else shows the reason, then asks the system. */
    public static void cameraThree(final Activity activity, String reason, final OnPerListener listener) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "");
            return;
        }
        YYTip.getInstance().showMsgTip(activity, reason, "去授权", false, new OnClickResult() {
            @Override
            public void result(boolean isYes) {
                RequestFragment fragment = new RequestFragment();
                fragment.listener = listener;
                activity.getFragmentManager().beginTransaction().add(fragment, "yy_permission").commitNow();
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        });
    }

    public static class RequestFragment extends Fragment {
        OnPerListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            listener.result(granted, granted ? "" : "相机权限被拒绝");
        }
    }
}
