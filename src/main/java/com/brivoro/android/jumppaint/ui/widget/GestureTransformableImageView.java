/*
 * Lets the user pan and pinch-zoom the shown image by changing one Matrix and applying it as the
 * image matrix. Each touch event goes first to a ScaleGestureDetector, whose onScale callback
 * scales the matrix around the pinch focus. onTouchEvent then handles the first touch, one-finger
 * drags and lifted fingers. On the first touch the view switches to the MATRIX scale type, and the
 * matrix starts from the current image matrix, so the image does not jump. A registered
 * TransformListener is told when a gesture starts and ends.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ピンチで拡大縮小、ドラッグで移動できるImageViewです。
 */
public class GestureTransformableImageView extends ImageView {

    /**
     * ジェスチャーの開始と終了を通知するリスナーです。
     */
    public interface TransformListener {
        void onGestureEnd();

        void onGestureStart();
    }

    private TransformListener listener;
    /**
     * The transform built up so far. The scale callback and the drag code both change it, and each
     * change is pushed to the view with setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * The previous pointer position. Each ACTION_MOVE measures its drag from here.
     */
    private float lastX;
    private float lastY;

    public GestureTransformableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureTransformableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale runs after the existing transform and keeps the focus point fixed. For
                // example, a factor of 1.1 around (100,100) moves the image point at (200,100) to
                // (210,100).
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setListener(TransformListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 表示中の配置から変形を始める
                if (getScaleType() != ScaleType.MATRIX) {
                    // getImageMatrix still holds the placement made by the old scale type. A new
                    // Matrix is the identity, so without this copy the image would snap to the
                    // top-left at its natural size.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) {
                    listener.onGestureStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Translation is skipped while a pinch is running, so a drag and a zoom never move
                // the image at the same moment.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    // The delta is the change since the last event. For example, a move from
                    // (50,80) to (60,75) translates the image by (10,-5).
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // This runs even when no translation happened. Otherwise the first drag after a
                // pinch would jump by all the movement made during the pinch.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 残った指から移動を続ける
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onGestureEnd();
                }
                break;
            default:
                break;
        }
        // The event is always reported as consumed. Android delivers the later MOVE and UP events
        // of a gesture only after the DOWN has been consumed.
        return true;
    }
}
