/*
 * Draws a straight line by holding the native Shift key through a brush touch, with an on-screen
 * preview and snapping to horizontal or vertical within 2 degrees. onTouchDown presses Shift,
 * records the anchor and begins the native touch. Moves forward points and update the preview end.
 * onTouchUp snaps the end, ends the touch, redraws and releases Shift.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool for draw straight line.
 * <p/>
 * Straight line is treated like a brush tool, except invisible combination of SHIFT key.
 */
public class StraightLineTool implements PaintTool {

    /**
     * Coordinates are truncated to whole pixels; the anchor is set on press, and the end on each
     * move or release.
     */
    private boolean active = false;
    private int anchorX = 0;
    private int anchorY = 0;
    private int lastX = 0;
    private int lastY = 0;

    /**
     * Returns the angle from horizontal in the range 0 to 90 degrees: the vector is flipped so x
     * is never negative, and the sign is dropped. From anchor (100, 100), the point (200, 103)
     * gives about 1.7 degrees and (101, 200) about 89.4.
     */
    private float angleOf(float x, float y) {
        double delta_y;
        double delta_x;
        if (anchorX < x) {
            delta_y = y - anchorY;
            delta_x = x - anchorX;
        } else {
            delta_y = anchorY - y;
            delta_x = anchorX - x;
        }
        float degree = (float) Math.toDegrees(Math.atan2(delta_y, delta_x));
        return degree < 0 ? Math.abs(degree) : degree;
    }

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX(), y = event.getY();
        lastX = (int) x;
        lastY = (int) y;
        active = false;
        // Within 2 degrees of horizontal, the end takes the anchor's y; within 2 of vertical, it
        // takes the anchor's x. In either branch Shift is released before nTouchEnd, and it is
        // released again at the end.
        if (angleOf(lastX, lastY) < 2) {
            lastY = anchorY;
            PaintActivity.nKeyUpShiftEvent(bitmap);
        } else if (90 - angleOf(lastX, lastY) < 2) {
            PaintActivity.nKeyUpShiftEvent(bitmap);
            lastX = anchorX;
        }
        PaintActivity.nTouchEnd(bitmap, lastX, lastY, 1.0f);
        view.requestRedraw();
        view.repaintCanvas();
        PaintActivity.nKeyUpShiftEvent(bitmap);
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        active = false;
        PaintActivity.nKeyUpShiftEvent(bitmap);
        PaintActivity.nKeyUpControl(bitmap);
    }

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX(), y = event.getY();
        active = true;
        PaintActivity.nKeyDownShiftEvent(bitmap);
        anchorX = (int) x;
        anchorY = (int) y;
        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);
    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX(), y = event.getY();
        active = true;
        lastX = (int) x;
        lastY = (int) y;
        PaintActivity.nTouchMove(bitmap, x, y, 1.0f);
        view.requestRedraw();
    }

    @Override
    public void setSelection(ToolType target) {

    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        if (!active) {
            return;
        }
        // Applies the same snapping as onTouchUp and writes it into lastX or lastY, so the preview
        // shows the line that release will produce.
        if (angleOf(lastX, lastY) < 2) {
            lastY = anchorY;
        } else if (90 - angleOf(lastX, lastY) < 2) {
            lastX = anchorX;
        }
        canvas.drawLine(anchorX, anchorY, lastX, lastY, BrushUtils.getBlackPaint());
    }
}
