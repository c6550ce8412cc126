/*
 * Turns one-finger drags and two-finger pinches on the activity's imageView into an image matrix.
 * Each gesture start (first down or second-finger down) copies the view's matrix into savedMatrix.
 * Every move rebuilds currentMatrix from that copy plus the total offset or scale so far, and
 * every event then applies currentMatrix to the view.
 */
package com.pelnelix.learning.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class BigImageTouchListener implements android.view.View.OnTouchListener {

    private Matrix currentMatrix;
    private int mode;
    private float oldDistance;
    /**
     * Rebuilding from this copy on every move stops translations and scales from compounding.
     */
    private Matrix savedMatrix;
    private PointF startPoint;
    final BigImageActivity activity;
    private PointF pivot;

    private BigImageTouchListener(BigImageActivity bigimageactivity) {
        activity = bigimageactivity;
        startPoint = new PointF();
        currentMatrix = new Matrix();
        savedMatrix = new Matrix();
        mode = 0;
        oldDistance = 0.0F;
    }


    BigImageTouchListener(BigImageActivity bigimageactivity, byte byte0) {
        this(bigimageactivity);
    }

    // mode: 0 = none, 1 = drag, 2 = pinch zoom
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Masking with ACTION_MASK strips the pointer index, so second-finger down (5) and up (6) match
        // their cases.
        switch (motionevent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                savedMatrix.set(activity.imageView.getImageMatrix());
                startPoint.set(motionevent.getX(), motionevent.getY());
                break;

            case MotionEvent.ACTION_UP:
                mode = 0;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                oldDistance = BigImageActivity.spacing(motionevent);
                // At 10 or less, mode still becomes 2, but pivot and savedMatrix keep their old
                // values.
                if (oldDistance > 10F) {
                    pivot = BigImageActivity.midPoint(motionevent);
                    savedMatrix.set(activity.imageView.getImageMatrix());
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // The offset is measured from the first touch, not the last move: start
                    // (100,200) and now (130,180) translate by (30,-20).
                    float dx = motionevent.getX() - startPoint.x;
                    float dy = motionevent.getY() - startPoint.y;
                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(dx, dy);
                } else
                if (mode == 2) {
                    pivot = BigImageActivity.midPoint(motionevent);
                    float f1 = BigImageActivity.spacing(motionevent);
                    if (f1 > 10F) {
                        // The scale is relative to the spacing at pointer down, so 100 then 150
                        // gives 1.5 about pivot.
                        f1 /= oldDistance;
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postScale(f1, f1, pivot.x, pivot.y);
                    }
                }
                break;
        }
        // Events that computed nothing reapply the last currentMatrix.
        activity.imageView.setImageMatrix(currentMatrix);
        return true;
    }
}
