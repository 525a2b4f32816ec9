/*
 * Passes each touch position straight to the native painter at pressure 1.0 and draws no preview
 * of its own. A touch down clears the dirty state and begins a native stroke. Each move extends
 * the stroke and requests a redraw, and a touch up ends it and repaints the canvas; the remaining
 * callbacks do nothing.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool that passes touches to the native painter at full pressure.
 */
public class FreehandTool implements PaintTool {

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void setSelection(ToolType toolType) {

    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        // nClearDirty runs before nTouchBegin, the same order every stroke-starting tool in these
        // files uses.
        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);

        // If the native side reports a move as active right after the stroke begins, the view's
        // notifyFinish is called.
        if (PaintActivity.nGetMoveActive()) {
            view.notifyFinish();
        }
    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        PaintActivity.nTouchMove(bitmap, event.getX(), event.getY(), 1.0f);

        view.requestRedraw();
    }

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        PaintActivity.nTouchEnd(bitmap, event.getX(), event.getY(), 1.0f);

        view.repaintCanvas();
    }

    @Override
    public void onCancel(Bitmap bitmap) {

    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {

    }
}
