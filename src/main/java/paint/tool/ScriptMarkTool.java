/*
 * Lets the user pick one point for a script mark. Touch down and move track the finger and request
 * a redraw, and onDraw dims the whole canvas and draws a red dot there. Touch up converts the
 * position to image coordinates, sends it to native code, enables script mark mode, switches to
 * the tool stored through setSelection, and repaints.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;

import com.brivoro.android.jumppaint.enums.ToolType;

public class ScriptMarkTool implements PaintTool {
    /**
     * Tool to switch to once the point is chosen; null until setSelection is called.
     */
    private ToolType selection;
    private float lastX;
    private float lastY;

    @Override
    public void onTouchDown(Bitmap rasterData, MotionEvent event, CanvasView view) {
        lastX = event.getX();
        lastY = event.getY();
        view.requestRedraw();
    }

    @Override
    public void onTouchMove(Bitmap rasterData, MotionEvent event, CanvasView view) {
        lastX = event.getX();
        lastY = event.getY();
        view.requestRedraw();
    }

    @Override
    public void onTouchUp(Bitmap rasterData, MotionEvent event, CanvasView view) {
        // Converts truncated view coordinates to image coordinates; element 0 is x and element 1
        // is y.
        float[] coords = PaintActivity.nClientToImage((int) event.getX(), (int) event.getY());
        float x = coords[0];
        float y = coords[1];
        PaintActivity.nScriptMarkPoint(x, y);
        PaintActivity.nSetScriptMarkMode(true);
        // Switching away right after one point makes this a one-shot tool.
        view.trySetTool(selection);
        view.repaintCanvas();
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
        selection = toolType;
    }

    @Override
    public ToolType getSelection() {
        return selection;
    }

    @Override
    public void onUndo(CanvasView view) {
    }

    @Override
    public void onDraw(Bitmap rasterData, Canvas canvas) {
        // Covers the whole canvas; black at alpha 64 of 255 dims it by about a quarter.
        Rect clipRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(64);
        canvas.drawRect(clipRect, paint);


        // Red circle
        paint.setColor(Color.RED);
        // setColor replaces the alpha as well, so the dot is opaque red, not the dimmed alpha.
        canvas.drawCircle(lastX, lastY, 10.0f, paint);
    }
}
