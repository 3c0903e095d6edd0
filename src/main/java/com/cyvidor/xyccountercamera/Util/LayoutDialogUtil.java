/*
 * Shows a standard AlertDialog with optional cancel and sure buttons and reports which one was
 * pressed to a single callback.
 */
package com.cyvidor.xyccountercamera.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isRight);
    }

    /** A confirm dialog: the sure button answers true, the cancel button false. */
    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean showSure,
                                      String cancelText, String sureText, final OnResultClickListener listener, boolean cancelable) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener: the positive one gives true and the negative
                // one false. A button whose text is null is not shown, and closing a cancelable
                // dialog without a button calls nothing.
                listener.result(which == DialogInterface.BUTTON_POSITIVE);
            }
        };
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setNegativeButton(showCancel ? cancelText : null, click)
                .setPositiveButton(showSure ? sureText : null, click).show();
    }
}
