/*
 * Writes bitmaps as PNG files into the app's private files directory and shares such files through
 * the app's FileProvider, both through the application context from MyApp.
 */
package com.cyvidor.xyccountercamera.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.cyvidor.xyccountercamera.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /** Saves the picture as name.png into the app's own files and returns its absolute path. */
    public static String saveBitmapToAPP(Bitmap bitmap, String name) {
        // Saving under the same name overwrites the earlier file.
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static void share(String path) {
        Context context = MyApp.getContext();
        // The authority is the package name plus .fileprovider, which the provider declared for
        // the app must use.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, "分享结果");
        // NEW_TASK is needed because the chooser is started from the application context rather
        // than from an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
