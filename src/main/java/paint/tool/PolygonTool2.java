/*
 * Builds a polygon with one vertex per tap and draws its outline as a preview. The first touch
 * down places the first vertex and starts a native stroke. Each later lift that lands away from
 * the last vertex either closes the shape, if it lands near the first vertex, by ending the stroke
 * and finishing the polygon natively, or adds a vertex and starts a new native stroke there. Moves
 * only steer a rubber-band line from the last vertex to the cursor, which snaps to the first
 * vertex when close. The touch handlers share the points list and preview flag with onDraw, and
 * onCancel resets both.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.model.Vector2;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

import java.util.ArrayList;
import java.util.List;

public class PolygonTool2 implements PaintTool{
    /**
     * Vertices as Vector2 in tap order; an empty list means no polygon is in progress, and move
     * and lift then ignore input.
     */
    private List points = new ArrayList();
    private boolean drawingPreview;
    private float cursorX;
    private float cursorY;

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

        // Only the first tap starts a polygon here, because later vertices are added on lift; a
        // down on a polygon in progress just moves the preview cursor.
        if(points.isEmpty()) {
            points.add(new Vector2(x, y));
            PaintActivity.nClearDirty();
            PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);
        }

        drawingPreview = true;
        cursorX = x;
        cursorY = y;
        view.requestRedraw();
    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        if(points.isEmpty()) return;

        float x = event.getX();
        float y = event.getY();

        // The snap distance scales with screen density: at density 2 the cursor jumps to the first
        // vertex when it is within 48 units of it on both axes.
        double magnetSq = 24.0 * view.getDensity();
        if(Math.abs(x - ((Vector2)points.get(0)).getX()) < magnetSq && Math.abs(y - ((Vector2)points.get(0)).getY()) < magnetSq) {
            cursorX = ((Vector2)points.get(0)).getX();
            cursorY = ((Vector2)points.get(0)).getY();
        }
        else {
            cursorX = x;
            cursorY = y;
        }

        view.invalidateFrame();
    }

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        if(points.isEmpty()) return;

        float x = event.getX();
        float y = event.getY();

        drawingPreview = false;
        if(!points.isEmpty()) {
            Vector2 last = (Vector2)points.get(points.size() - 1);
            double magnetSq = 24.0 * view.getDensity();
            // A lift near the last vertex adds nothing, so a tap on the same spot makes no
            // zero-length edge; this also covers the lift of the very first tap, which lands on
            // the only vertex.
            if(!(Math.abs(x - last.getX()) < magnetSq && Math.abs(y - last.getY()) < magnetSq)) {
                // Closing needs the lift near the first vertex, and the list is cleared afterwards
                // so the next tap begins a fresh polygon.
                if(Math.abs(x - ((Vector2)points.get(0)).getX()) < magnetSq && Math.abs(y - ((Vector2)points.get(0)).getY()) < magnetSq) {
                    PaintActivity.nTouchEnd(bitmap, x, y, 1.0f);
                    PaintActivity.nFinishPolygon(bitmap);
                    points.clear();
                }
                else {
                    points.add(new Vector2(x, y));
                    PaintActivity.nClearDirty();
                    PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);
                }
            }
        }
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        points.clear();
        drawingPreview = false;
    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {

        if(points.size() != 0){
            Vector2 p1 = (Vector2) points.get(0);

            // A circle of radius 20 marks the first vertex, the spot where a lift closes the
            // shape.
            canvas.drawCircle(p1.getX(), p1.getY(), 20, BrushUtils.getBlackPaint());
        }

        if(points.size() > 1) {
            for(int i = 1; i < points.size(); i++) {
                Vector2 p1 = (Vector2)points.get(i-1);
                Vector2 p2 = (Vector2)points.get(i);
                canvas.drawLine(p1.getX(), p1.getY(), p2.getX(), p2.getY(), BrushUtils.getBlackPaint());
            }
        }

        // Drawn only between a touch down and the following lift or cancel, from the last vertex
        // to the cursor, which may be snapped.
        if(points.size() > 0 && drawingPreview) {
            Vector2 last = (Vector2)points.get(points.size() - 1);
            canvas.drawLine(last.getX(), last.getY(), cursorX, cursorY, BrushUtils.getBlackPaint());
        }
    }
}
