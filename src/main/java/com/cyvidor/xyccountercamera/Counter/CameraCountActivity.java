/*
 * Opens the camera through YYChoseSDK, shrinks the photo, saves the shrunk copy and passes the
 * marks found by countPoints to AutoCountResultActivity, then finishes; a cancel just finishes.
 * countPoints is also called by AutoCountResultActivity to recount a saved picture, and it works
 * only on the bitmap it is given.
 */
package com.cyvidor.xyccountercamera.Counter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyphotoviewlibrary.Core.MarkPointBean;
import com.cyvidor.xyccountercamera.Activity.BaseActivity;
import com.cyvidor.xyccountercamera.Util.ImgUtil;
import com.cyvidor.xyccountercamera.Util.TimeUtils;

import java.util.ArrayList;

/**
 * Auto count: takes a photo, keeps a copy of at most 1024 px on its long side and counts on it.
 */
public class CameraCountActivity extends BaseActivity {
    private static final int MAX_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YYChoseSDK.getInstance(this).camera(new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginalImg) {
                String photoPath = photos.get(0).path;
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                // Both sides are scaled by 1024/longSide in integer maths, multiplying first:
                // 1600x1200 gives 1600*1024/1600 = 1024 and 1200*1024/1600 = 768.
                int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (longSide > MAX_SIDE) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / longSide,
                            bitmap.getHeight() * MAX_SIDE / longSide, true);
                }
                String desPath = ImgUtil.saveBitmapToAPP(bitmap, TimeUtils.createID());
                // The marks come from the same scaled bitmap saved at desPath, so their
                // coordinates fit that picture; the second createID call gives a later id than the
                // file name.
                AutoCountResultActivity.jump(CameraCountActivity.this, TimeUtils.createID(), photoPath, desPath, countPoints(bitmap));
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Counts the objects on the picture: grey levels split at their mean, the side that covers less
     * of the picture is the objects, and each 4-connected region of at least the minimum area is one
     * object, marked at its centre.
     */
    public static ArrayList<MarkPointBean> countPoints(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] grey = new int[w * h];
        bitmap.getPixels(grey, 0, w, 0, 0, w, h);
        long sum = 0;
        for (int i = 0; i < grey.length; i++) {
            int p = grey[i];
            grey[i] = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            sum += grey[i];
        }
        boolean[] object = new boolean[grey.length];
        int dark = 0;
        for (int i = 0; i < grey.length; i++) {
            // Tests grey < mean as grey * n < sum, with no division; the long cast keeps the
            // product from overflowing on large pictures. The comparison is strict, so an even
            // picture marks no pixel.
            object[i] = (long) grey[i] * grey.length < sum;
            dark += object[i] ? 1 : 0;
        }
        // Because dark does not change inside the loop, either every flag is flipped or none is.
        // With light discs on a black ground, the ground is below the mean and is the majority, so
        // flipping makes the discs the objects; exactly half flips nothing.
        for (int i = 0; dark * 2 > grey.length && i < grey.length; i++) {
            object[i] = !object[i];
        }
        ArrayList<MarkPointBean> points = new ArrayList<>();
        // Smaller regions are dropped as specks: 1024x768 gives 786432/2000 = 393 pixels.
        int minArea = w * h / 2000;
        int[] stack = new int[grey.length];
        for (int start = 0; start < grey.length; start++) {
            if (!object[start]) {
                continue;
            }
            // Each pixel is cleared before it is pushed, so none is pushed twice and a stack as
            // long as the picture cannot overflow.
            object[start] = false;
            stack[0] = start;
            int top = 1;
            int size = 0;
            long sumX = 0;
            long sumY = 0;
            while (top > 0) {
                int i = stack[--top];
                int x = i % w;
                size++;
                sumX += x;
                sumY += i / w;
                // Left and right become -1 at the row edges so a region cannot wrap to the next
                // row; up and down off the picture fail the bounds check below.
                int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
                for (int n : next) {
                    if (n >= 0 && n < grey.length && object[n]) {
                        object[n] = false;
                        stack[top++] = n;
                    }
                }
            }
            if (size >= minArea) {
                // The mark sits at the region's mean x and y, in bitmap pixels.
                points.add(new MarkPointBean((float) sumX / size, (float) sumY / size));
            }
        }
        return points;
    }
}
