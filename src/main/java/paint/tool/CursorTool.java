/*
 * Forwards each released touch to the canvas view as a pointer position, after converting it from
 * view coordinates with nClientToImage. Presses and moves are ignored, and nothing is drawn.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool that passes the released touch position, in image coordinates, to the canvas view.
 */
public class CursorTool implements PaintTool {

    /**
     * Stored by setSelection and returned by getSelection; this class does nothing else with it.
     */
    private ToolType target;

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        // The first two entries of the converted array are passed on as x and y.
        float[] abs = PaintActivity.nClientToImage(event.getX(), event.getY());
        view.onPointerMove(abs[0], abs[1]);
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCancel(Bitmap bitmap) {

    }

    @Override
    public ToolType getSelection() {
        return target;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView view) {

    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {

    }

    @Override
    public void setSelection(ToolType target) {
        this.target = target;
    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {

    }

}
