/* Stand-in for the photo-view SDK's mark (see YYMarkPhotoView): a point in the bitmap's pixels. */
package com.youyi.yyphotoviewlibrary.Core;

public class MarkPointBean {
    public final float x;
    public final float y;

    public MarkPointBean(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
