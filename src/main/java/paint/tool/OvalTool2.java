/*
 * Drags an oval inside the box spanned by the touch-down point and the current finger point. Touch
 * down stores both corners as the same point and starts a native stroke through PaintActivity.
 * Each move updates the far corner, forwards the point and asks the view to redraw. Touch up
 * clears the flag and ends the stroke. onDraw normalises the two corners into a rectangle and
 * draws a black oval preview only while the flag is set.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

public class OvalTool2 implements PaintTool{

    private boolean drawing = false;
    /**
     * Corners are kept as ints; the cast truncates toward zero, so x 12.7 is stored as 12.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;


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

        drawing = true;
        startX = (int)x;
        startY = (int)y;
        // Both corners start equal, so before any move the preview is a zero-size oval at the
        // touch point.
        endX = startX;
        endY = startY;

        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        endX = (int)x;
        endY = (int)y;
        PaintActivity.nTouchMove(bitmap, x, y, 1.0f);
        view.requestRedraw();
    }

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        // Only down sets the flag and only up or cancel clear it, so the preview shows from down
        // until one of those arrives.
        drawing = false;
        PaintActivity.nTouchEnd(bitmap, x, y, 1.0f);
        view.requestRedraw();
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        drawing = false;
    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        if(!drawing) return;
        // Min and max put the corners in order whatever the drag direction: start (100,50) with
        // end (40,90) gives the rectangle left 40, top 50, right 100, bottom 90.
        int x1 = Math.min(startX, endX);
        int y1 = Math.min(startY, endY);
        int x2 = Math.max(startX, endX);
        int y2 = Math.max(startY, endY);
        RectF rect = new RectF(x1, y1, x2, y2);

        canvas.drawOval(rect, BrushUtils.getBlackPaint());
    }
}
