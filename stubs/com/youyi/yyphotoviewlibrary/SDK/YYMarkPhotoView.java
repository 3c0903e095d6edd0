/*
 * Stand-in for the photo-view SDK (no registry serves it): only the members the app calls. An
 * ImageView on which, when enabled, a tap marks that point of the bitmap and a tap on a mark removes it.
 */
package com.youyi.yyphotoviewlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.youyi.yyphotoviewlibrary.Core.MarkPointBean;
import com.youyi.yyphotoviewlibrary.Core.OnMarkPointListener;

import java.util.ArrayList;
import java.util.List;

public class YYMarkPhotoView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<MarkPointBean> mMarks = new ArrayList<>();
    private OnMarkPointListener mListener;
    private Bitmap mBitmap;

    public YYMarkPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setMarkColor(String color) {
        mPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setOnMarkPointListener(OnMarkPointListener listener) {
        mListener = listener;
    }

    public void setMarkList(List<MarkPointBean> marks) {
        mMarks = new ArrayList<>(marks);
        invalidate();
    }

    public List<MarkPointBean> getMarkList() {
        return mMarks;
    }

    public Bitmap getBitmap() {
        Bitmap copy = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawMarks(new Canvas(copy));
        return copy;
    }

    private float radius() {
        return Math.max(mBitmap.getWidth(), mBitmap.getHeight()) / 50f + 2;
    }

    private void drawMarks(Canvas canvas) {
        for (MarkPointBean mark : mMarks) {
            canvas.drawCircle(mark.x, mark.y, radius(), mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.concat(getImageMatrix());
            drawMarks(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mBitmap == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            MarkPointBean hit = null;
            for (MarkPointBean mark : mMarks) {
                if (Math.hypot(mark.x - point[0], mark.y - point[1]) <= radius()) {
                    hit = mark;
                }
            }
            if (hit != null) {
                mMarks.remove(hit);
            } else if (point[0] >= 0 && point[1] >= 0 && point[0] < mBitmap.getWidth() && point[1] < mBitmap.getHeight()) {
                mMarks.add(new MarkPointBean(point[0], point[1]));
            }
            invalidate();
            if (mListener != null) {
                mListener.onResult(mMarks);
            }
        }
        return true;
    }
}
