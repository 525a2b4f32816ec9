/*
 * Pans the canvas view by dragging a finger. Touch down records the start point and calls
 * prepareTransform, each move and the final up pass only the change since the previous event to
 * translateView, and touch up then calls finishTransform. The bitmap is never touched; commit,
 * cancel, undo and draw do nothing and getSelection returns null.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.widget.CanvasView;

import com.brivoro.android.jumppaint.enums.ToolType;

public class PanTool implements PaintTool {
    /**
     * Previous event position, so each translateView call receives an incremental step rather than
     * the total offset from touch down.
     */
    private float lastX = 0.0f;
    private float lastY = 0.0f;

    @Override
    public void onTouchDown(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        lastX = x;
        lastY = y;

        view.prepareTransform();
    }

    @Override
    public void onTouchMove(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        // Example: last (100, 50), now (110, 45) gives translateView(10, -5), then (110, 45)
        // becomes the new reference.
        view.translateView(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
    }

    @Override
    public void onTouchUp(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        // The last step is applied before finishTransform so movement between the final move and
        // the release is not lost.
        view.translateView(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
        view.finishTransform();
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCommit(Bitmap rasterData) {
    }

    @Override
    public void onCancel(Bitmap rasterData) {
    }

    @Override
    public void setSelection(ToolType toolType) {
    }

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void onUndo(CanvasView view) {
    }

    @Override
    public void onDraw(Bitmap rasterData, Canvas canvas) {
    }
}
