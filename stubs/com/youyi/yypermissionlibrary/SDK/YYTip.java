/* Stand-in for the permission SDK's tip dialog (see YYPerUtils): a message and one button. */
package com.youyi.yypermissionlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class YYTip {
    private static final YYTip INSTANCE = new YYTip();

    public static YYTip getInstance() {
        return INSTANCE;
    }

    /** The button answers true; a cancelled tip answers false. */
    public void showMsgTip(Context context, String msg, String buttonText, boolean cancelable, final YYPerUtils.OnClickResult onClickResult) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickResult.result(true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onClickResult.result(false);
                    }
                })
                .show();
    }
}
