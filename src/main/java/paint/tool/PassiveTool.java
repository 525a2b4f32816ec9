/*
 * Holds a ToolType without acting on it: setSelection stores the value and getSelection returns
 * it. The touch, cancel, commit, undo and draw callbacks are all empty, and canCommit is always
 * false, so this tool never changes the bitmap or the canvas.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool that ignores touches and does not draw; it only remembers its last settings.
 */
public class PassiveTool implements PaintTool {
    /**
     * Null until setSelection is first called, then whatever value was passed, null included.
     */
    private ToolType settings;


    @Override
    public ToolType getSelection() {
        return settings;
    }

    @Override
    public void setSelection(ToolType settings) {
        this.settings = settings;
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView canvasView) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView canvasView) {

    }

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView canvasView) {

    }

    @Override
    public void onCancel(Bitmap bitmap) {

    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onUndo(CanvasView canvasView) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {

    }
}
