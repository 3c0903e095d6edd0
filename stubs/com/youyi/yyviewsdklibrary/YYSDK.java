/*
 * Stand-in for the view SDK that the app is built on (no registry serves it): only the members the
 * app calls. It has no maker certificate, so its signature check always refuses.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();
    private static Context sContext;

    public enum YToastEnum {success, warn}

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    /** The application's context, for the calls that get none. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    /** A popup just below the anchor, a row per item with its icon when given. */
    public void showPopup(Activity activity, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            TextView row = new TextView(activity);
            row.setText(items[i]);
            row.setPadding(40, 30, 60, 30);
            if (icons != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
            }
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onSelect(position, items[position]);
                }
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        params.y = location[1] + anchor.getHeight();
        dialog.show();
    }

    /** The picture at path full screen; a tap closes it. */
    public void showBigImg(Context context, ImageView from, String path, boolean isNet) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(context);
        big.setImageBitmap(BitmapFactory.decodeFile(path));
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(big);
        dialog.show();
    }
}
