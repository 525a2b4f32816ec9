/*
 * Previews a circle while the finger drags and passes each touch to the native painter at pressure
 * 1.0. A touch down stores the centre and starts a native stroke. Moves update the edge point and
 * request a redraw, and a touch up ends the stroke and repaints. onDraw reads the drawing flag and
 * the stored points to draw the preview in black, and onCancel only clears the flag.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

public class CircleTool implements PaintTool{
    private float startX;
    private float startY;
    private float endX;
    private float endY;


    /**
     * True from a touch down until the matching touch up or cancel; onDraw draws nothing while it
     * is false.
     */
    private boolean drawing = false;

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        drawing = false;
        PaintActivity.nTouchEnd(bitmap, x, y, 1.0f);
        view.repaintCanvas();

    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        drawing = false;
    }

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        drawing = true;
        startX = x;
        startY = y;
        // The end starts at the centre, so the first preview frame has radius 0 rather than the
        // size of the previous circle.
        endX = startX;
        endY = startY;

        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);

    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        drawing = true;
        endX = x;
        endY = y;
        PaintActivity.nTouchMove(bitmap,endX , endY, 1.0f);
        view.requestRedraw();


    }

    @Override
    public void setSelection(ToolType toolType) {

    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        if(!drawing) return;
        // The radius is the distance from centre to finger: centre (10, 10) and finger (13, 14)
        // give sqrt(9 + 16) = 5.
        float radius = (float)Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
        canvas.drawCircle(startX, startY, radius, BrushUtils.getBlackPaint());
    }



}
