/*
 * Builds a polygon selection from a series of taps. The first touch down records the first vertex,
 * each release away from the last vertex adds a vertex and starts a new native segment there, and
 * a release near the first vertex closes the polygon through nFinishPolygon. While the native
 * selection is moving, touches are forwarded to it instead. The vertex list, the rubber-band end
 * point and the drawing flag are shared with onDraw, which renders the outline. The add and delete
 * options are signalled to native code as shift and control key presses.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Vector2;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.enums.ToolType;

import java.util.ArrayList;
import java.util.List;

public class PolygonSelectTool implements PaintTool {
    /**
     * Vertices in view coordinates; index 0 is the closing target, and an empty list means no
     * polygon is in progress.
     */
    private List<Vector2> points = new ArrayList<>();
    /**
     * End of the rubber-band line drawn from the last vertex, which may be snapped onto the first
     * vertex.
     */
    private float currentX;
    private float currentY;
    /**
     * Enables the rubber-band line in onDraw once a touch has occurred.
     */
    private boolean drawing;

    @Override
    public void onTouchDown(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        // Add maps to a shift press and delete to a control press; any other option presses no
        // key.
        switch (view.getActiveSelectOptionId()) {
            case R.id.radioButton_select_option_add:
                PaintActivity.nKeyDownShift(rasterData);
                break;
            case R.id.radioButton_select_option_delete:
                PaintActivity.nKeyDownControl(rasterData);
                break;
        }

        // Only the first touch down of a polygon adds a vertex; later vertices come from touch up.
        if (points.isEmpty()) {
            points.add(new Vector2(x, y));
        }

        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(rasterData, x, y, 1);

        drawing = true;
        currentX = x;
        currentY = y;

        view.requestRedraw();
    }

    @Override
    public void onTouchMove(Bitmap rasterData, MotionEvent event, CanvasView view) {
        // With no polygon started and no selection being moved, there is nothing to track.
        if (points.isEmpty() && !PaintActivity.nSelectMoving()) {
            return;
        }

        float x = event.getX();
        float y = event.getY();

        if (PaintActivity.nSelectMoving()) {

            PaintActivity.nTouchMove(rasterData, x, y, 1);

        } else {

            // Snap to the first point when close enough to close the polygon
            double threshold = 24.0 * view.getDensity();
            // The test is per axis, so the snap zone is a square of side twice the threshold; at
            // density 2.0 (threshold 48) an offset of (40, -30) from the first vertex snaps, but
            // (50, 0) does not.
            if (Math.abs(x - points.get(0).getX()) < threshold && Math.abs(y - points.get(0).getY()) < threshold) {
                currentX = points.get(0).getX();
                currentY = points.get(0).getY();
            } else {
                currentX = x;
                currentY = y;
            }
        }

        // Repaints so the rubber-band line follows the finger.
        view.invalidateFrame();
    }

    @Override
    public void onTouchUp(Bitmap rasterData, MotionEvent event, CanvasView view) {
        if (points.isEmpty() && !PaintActivity.nSelectMoving()) {
            return;
        }

        float x = event.getX();
        float y = event.getY();

        drawing = true;

        if (PaintActivity.nSelectMoving()) {

            PaintActivity.nTouchEnd(rasterData, x, y, 1);
            view.invalidateFrame();

        } else if (!points.isEmpty()) {

            Vector2 lastEndPoint = points.get(points.size() - 1);
            double threshold = 24.0 * view.getDensity();
            // A release within the threshold of the last vertex adds nothing, so lifting at the
            // spot just tapped creates no duplicate vertex.
            if (Math.abs(x - lastEndPoint.getX()) < threshold && Math.abs(y - lastEndPoint.getY()) < threshold) {
                return;
            }

            // This runs after the last-vertex check, so with a single vertex (first equals last) a
            // release near it has already returned above and a one-point polygon cannot close.
            if (Math.abs(x - points.get(0).getX()) < threshold && Math.abs(y - points.get(0).getY()) < threshold) {

                // The native touch is ended first, then the modifier is pressed around
                // nFinishPolygon and released after it, so the add or delete mode applies to the
                // finished shape.
                PaintActivity.nTouchEnd(rasterData, x, y, 1);

                switch (view.getActiveSelectOptionId()) {
                    case R.id.radioButton_select_option_add:
                        PaintActivity.nKeyDownShift(rasterData);
                        break;
                    case R.id.radioButton_select_option_delete:
                        PaintActivity.nKeyDownControl(rasterData);
                        break;
                }

                PaintActivity.nFinishPolygon(rasterData);

                switch (view.getActiveSelectOptionId()) {
                    case R.id.radioButton_select_option_add:
                        PaintActivity.nKeyUpShift(rasterData);
                        break;
                    case R.id.radioButton_select_option_delete:
                        PaintActivity.nKeyUpControl(rasterData);
                        break;
                }

                // Emptying the list ends this polygon; the next touch down starts a new one.
                points.clear();

            } else {
                // The new vertex is the raw release position, not a snapped one, and a fresh
                // native segment begins from it.
                points.add(new Vector2(x, y));
                PaintActivity.nClearDirty();
                PaintActivity.nTouchBegin(rasterData, x, y, 1);
            }
        }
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
        // Discards the vertices and releases both modifier keys whichever option was active.
        points.clear();
        PaintActivity.nKeyUpShift(rasterData);
        PaintActivity.nKeyUpControl(rasterData);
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
        // While the selection is moving, any unfinished vertices are discarded and no outline is
        // drawn.
        if (PaintActivity.nSelectMoving()) {
            points.clear();
            return;
        }

        if (points.size() != 0) {
            Vector2 point = points.get(0);
            // A 20 px circle marks the first vertex as the target for closing the polygon.
            canvas.drawCircle(point.getX(), point.getY(), 20.0f, BrushUtils.getBlackPaint());
        }

        if (points.size() > 1) {
            for (int i = 1; i < points.size(); i++) {
                Vector2 a = points.get(i - 1);
                Vector2 b = points.get(i);
                canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), BrushUtils.getBlackPaint());
            }
        }

        // Rubber-band line from the last vertex to the current finger or snapped point.
        if (points.size() > 0 && drawing) {
            Vector2 point = points.get(points.size() - 1);
            canvas.drawLine(point.getX(), point.getY(), currentX, currentY, BrushUtils.getBlackPaint());
        }
    }
}
