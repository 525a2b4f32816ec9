/*
 * Moves pasted material by relative offsets instead of painting. A touch down records the finger
 * position. Each move computes the offset from the recorded position, records the new position,
 * sends the offset to the native painter with the flag false and repaints. A lift sends one last
 * offset the same way. The ToolType given to setSelection is kept and returned by getSelection.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

public class MaterialPasteTool implements PaintTool {
    /**
     * Holds whatever ToolType was last passed to setSelection, and is null until then.
     */
    private ToolType settings;
    /**
     * Reference position; the offsets sent to the native painter are measured from it.
     */
    private float lastX, lastY;

    @Override
    public ToolType getSelection () {
        return settings;
    }

    @Override
    public void setSelection (ToolType settings) {
        this.settings = settings;
    }

    @Override
    public boolean canCommit () {
        return false;
    }

    @Override
    public void onTouchDown (Bitmap bitmap, MotionEvent event, CanvasView canvasView) {
        float x = event.getX();
        float y = event.getY();
        lastX = x;
        lastY = y;
    }

    @Override
    public void onTouchMove (Bitmap bitmap, MotionEvent event, CanvasView canvasView) {
        float x = event.getX();
        float y = event.getY();
        float deltaX;
        float deltaY;

        // Example: a recorded x of 100 and a move to x 130 give an offset of 30, and 130 becomes
        // the reference for the next move.
        deltaX = Math.abs(x) - lastX;
        deltaY = Math.abs(y) - lastY;
        lastX = x;
        lastY = y;

        PaintActivity.nMaterialPasteMoveTo(deltaX, deltaY, false);

        canvasView.repaintCanvas();
    }

    @Override
    public void onTouchUp (Bitmap bitmap, MotionEvent event, CanvasView canvasView) {
        float x = event.getX();
        float y = event.getY();
        float deltaX;
        float deltaY;

        deltaX = Math.abs(x) - lastX;
        deltaY = Math.abs(y) - lastY;
        lastX = deltaX;
        lastY = deltaY;

        PaintActivity.nMaterialPasteMoveTo(deltaX, deltaY, false);
        canvasView.repaintCanvas();
    }

    @Override
    public void onCancel (Bitmap bitmap) {

    }

    @Override
    public void onCommit (Bitmap bitmap) {

    }

    @Override
    public void onUndo (CanvasView canvasView) {

    }

    @Override
    public void onDraw (Bitmap bitmap, Canvas canvas) {

    }
}
