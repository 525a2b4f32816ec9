/*
 * Collects control points, kept in image coordinates, from taps. It previews the stroke the native
 * side builds through them and fills that stroke into the bitmap on commit. onTouchDown converts
 * the touch and calls findNearestPoint, which decides whether the gesture moves an existing point
 * or adds a new one. onTouchMove only updates the pending position, and onTouchUp then replaces or
 * appends a point. nSetCurvePointMode is kept equal to whether any points exist. onCommit needs at
 * least two points and empties the list afterwards.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.model.Vector2;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.enums.ToolType;

import java.util.ArrayList;
import java.util.List;

public class CurveTool implements PaintTool {

    /**
     * Static, so the setting is shared by every instance. When true, findNearestPoint shrinks the
     * hit box from 24 to 16 density-scaled pixels.
     */
    public static boolean smallHitArea;

    /**
     * Vector2 control points in image coordinates, in the order they were added. The point at
     * index 0 is drawn as a square and the others as circles.
     */
    private List points = new ArrayList<>();
    /**
     * Set on touch down and touch up, and cleared by clearPoints and onUndo. onDraw draws the
     * pending-point marker only while this is true and editing is false.
     */
    private boolean touching;
    private float curX;
    private float curY;
    /**
     * True when touch down landed on an existing point. onTouchUp then overwrites
     * points[selectedIndex] instead of appending.
     */
    private boolean editing;
    /**
     * Index of the point being dragged, or points.size() when the next point will be appended.
     * That value matches no vertex in onDraw.
     */
    private int selectedIndex;
    /**
     * Rebuilt from scratch on every drawCurve call.
     */
    private Path curvePath;

    public CurveTool() {
        PaintActivity.nSetCurvePointMode(false);
    }

    /**
     * Copies the points into parallel arrays and has the native side turn them into stroke points.
     * Each stroke point is mapped to view coordinates and joined into a path. If fewer than two
     * stroke points come back, the loop never runs and the path stays empty.
     */
    private void drawCurve(Canvas canvas) {
        if (points.size() < 1) {
            return;
        }

        final double[] pointsX = new double[points.size()];
        final double[] pointsY = new double[points.size()];
        for (int i = 0; i < points.size(); i++) {
            final Vector2 vector = (Vector2) points.get(i);
            pointsX[i] = vector.getX();
            pointsY[i] = vector.getY();
        }

        // The two results are read index by index as the x and y of one stroke point.
        final double[] strokePointsX = PaintActivity.nGetStrokePointsX(pointsX, pointsY);
        final double[] strokePointsY = PaintActivity.nGetStrokePointsY(pointsX, pointsY);

        curvePath = new Path();
        float beforeX = 0.0f;
        float beforeY = 0.0f;
        // Starts at 1 because each step also converts the previous stroke point, which only the
        // first iteration uses to place the starting moveTo.
        for (int i = 1; i < strokePointsX.length; i++) {
            final float[] client = PaintActivity.nImageToClientView((float) strokePointsX[i], (float) strokePointsY[i]);
            final float[] before = PaintActivity.nImageToClientView((float) strokePointsX[i - 1], (float) strokePointsY[i - 1]);
            if (i == 1) {
                beforeX = before[0];
                beforeY = before[1];
                curvePath.moveTo(beforeX, beforeY);
            }

            // Skip points closer than one pixel to the last one
            final float dx = Math.abs(client[0] - beforeX);
            final float dy = Math.abs(client[1] - beforeY);
            // Distances are measured from the last kept point, so small steps add up. For example,
            // after (100, 200) the point (100.4, 200.7) is skipped, because dx 0.4 and dy 0.7 are
            // both under 1.
            if (dx < 1.0f && dy < 1.0f) {
                continue;
            }

            beforeX = client[0];
            beforeY = client[1];

            curvePath.quadTo(beforeX, beforeY, (beforeX + beforeX) / 2.0f, (beforeY + beforeY) / 2.0f);
        }

        // The same path is stroked twice, black first and white on top.
        canvas.drawPath(curvePath, BrushUtils.getBlackRoundPaint());
        canvas.drawPath(curvePath, BrushUtils.getWhiteRoundPaint());
    }

    /**
     * Leaves editing and selectedIndex unchanged.
     */
    private void clearPoints() {
        points.clear();
        touching = false;
    }

    /**
     * Compares positions in view coordinates, so the threshold is in screen pixels. The first
     * point in list order that falls inside the box wins, not the closest one. For example, at
     * density 2 the threshold is 48, so a point 30 px right and 40 px below the touch is hit. An
     * empty list gives index 0 with no edit, so the new point becomes the first one.
     */
    private void findNearestPoint(CanvasView canvasView) {
        if (points.size() < 1) {
            selectedIndex = 0;
            editing = false;
            return;
        }

        double snapThreshold = canvasView.getDensity() * 24.0;
        if (smallHitArea) {
            snapThreshold = canvasView.getDensity() * 16.0;
        }

        final float[] client = PaintActivity.nImageToClientView(curX, curY);
        for (int i = 0; i < points.size(); i++) {
            final float[] position = PaintActivity.nImageToClientView(
                    ((Vector2) points.get(i)).getX(), ((Vector2) points.get(i)).getY());
            // Square box test on each axis separately, not a circular radius.
            if (Math.abs(client[0] - position[0]) < snapThreshold && Math.abs(client[1] - position[1]) < snapThreshold) {
                selectedIndex = i;
                editing = true;
                return;
            }
        }

        selectedIndex = points.size();
        editing = false;
    }

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();
        if (PaintActivity.isActiveLayerFolderOrType4()) {
            return;
        }
        if (PaintActivity.isActiveLayerLocked()) {
            return;
        }
        if (PaintActivity.isActiveLayerHidden()) {
            return;
        }

        float[] position = PaintActivity.nClientToImageView(currentX, currentY);
        this.curX = position[0];
        this.curY = position[1];
        this.touching = true;

        if (!editing) {
            points.add(new Vector2(curX, curY));
        } else {
            // Guards against an index left stale by earlier removals.
            if (selectedIndex < 0 || selectedIndex >= points.size()) {
                return;
            }
            points.set(selectedIndex, new Vector2(curX, curY));
        }

        // Called after the list changes so the native point mode reflects the new count.
        PaintActivity.nSetCurvePointMode(hasPoints());
    }

    @Override
    public boolean canCommit() {
        // Same two-point minimum that onCommit checks before doing anything.
        return points.size() >= 2;
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        // Sets only the flag; the points stay, and onDraw stops drawing the pending marker.
        editing = true;
    }

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();
        if (PaintActivity.isActiveLayerFolderOrType4()) {
            return;
        }
        if (PaintActivity.isActiveLayerLocked()) {
            return;
        }
        if (PaintActivity.isActiveLayerHidden()) {
            return;
        }

        this.touching = true;
        final float[] position = PaintActivity.nClientToImageView(currentX, currentY);
        curX = position[0];
        curY = position[1];
        // Must run after curX and curY are updated, because the hit test reads them.
        findNearestPoint(canvasView);
        canvasView.requestRedraw();
    }

    @Override
    public void onCommit(Bitmap bitmap) {
        if (points.size() < 2) {
            return;
        }

        if (PaintActivity.isActiveLayerFolderOrType4()) {
            return;
        }
        if (PaintActivity.isActiveLayerLocked()) {
            return;
        }
        if (PaintActivity.isActiveLayerHidden()) {
            return;
        }

        final double[] pointsX = new double[points.size()];
        final double[] pointsY = new double[points.size()];
        for (int i = 0; i < points.size(); i++) {
            final Vector2 vector = (Vector2) points.get(i);
            pointsX[i] = vector.getX();
            pointsY[i] = vector.getY();
            // Runs once, when the last coordinate has been written, so nFillBrush receives both
            // arrays complete.
            if (i == points.size() - 1) {
                PaintActivity.nFillBrush(pointsX, pointsY, PaintActivity.nGetPlaneFigure(),
                        bitmap, PaintActivity.nGetBrushIriNuki());
            }
        }

        // Point mode is switched off and the list emptied only after a successful fill; the early
        // returns keep the points.
        PaintActivity.nSetCurvePointMode(false);
        clearPoints();
    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();
        if (PaintActivity.isActiveLayerFolderOrType4()) {
            return;
        }
        if (PaintActivity.isActiveLayerLocked()) {
            return;
        }
        if (PaintActivity.isActiveLayerHidden()) {
            return;
        }

        float[] position = PaintActivity.nClientToImageView(currentX, currentY);
        curX = position[0];
        curY = position[1];
        // The list is not touched during the drag; only the preview position moves until touch up.
        canvasView.invalidateFrame();
    }

    @Override
    public void setSelection(ToolType toolType) {
    }

    @Override
    public void onUndo(CanvasView canvasView) {
        // Removes the most recently appended point, not the one last edited. An empty list is left
        // as is.
        if (points.size() > 0) {
            points.remove(points.size() - 1);
        }
        // Resetting to size means the next tap appends.
        selectedIndex = points.size();
        this.touching = false;
        this.editing = false;
        PaintActivity.nSetCurvePointMode(hasPoints());
        canvasView.requestRedraw();
    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        final float[] client = PaintActivity.nImageToClientView(curX, curY);
        if (points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                float[] clientVertex = PaintActivity.nImageToClientView(((Vector2) points.get(i)).getX(), ((Vector2) points.get(i)).getY());
                // The dragged vertex is drawn at the live touch position instead of its stored
                // one, which previews the move.
                if (i == selectedIndex) {
                    Vector2 point = new Vector2(curX, curY);
                    clientVertex = PaintActivity.nImageToClientView(point.getX(), point.getY());
                }

                // Marker half-size is a fixed 20 view pixels, not scaled by density.
                float VERTEX_SIZE = 20f;
                if (i == 0) {
                    canvas.drawRect(clientVertex[0] - VERTEX_SIZE, clientVertex[1] - VERTEX_SIZE, clientVertex[0] + VERTEX_SIZE, clientVertex[1] + VERTEX_SIZE, BrushUtils.getBlackPaint());
                    canvas.drawRect(clientVertex[0] - VERTEX_SIZE, clientVertex[1] - VERTEX_SIZE, clientVertex[0] + VERTEX_SIZE, clientVertex[1] + VERTEX_SIZE, BrushUtils.getWhitePaint());
                } else {
                    canvas.drawCircle(clientVertex[0], clientVertex[1], VERTEX_SIZE, BrushUtils.getBlackPaint());
                    canvas.drawCircle(clientVertex[0], clientVertex[1], VERTEX_SIZE, BrushUtils.getWhitePaint());
                }
            }
        }

        drawCurve(canvas);
        // While a point is being moved, its vertex already shows the touch position, so the
        // separate marker is skipped.
        if (editing) {
            return;
        }

        if (touching) {
            // selectedIndex 0 without editing happens only with an empty list, so the pending
            // point will be the first one and is drawn as a square.
            if (selectedIndex == 0) {
                canvas.drawRect(client[0] - 20.0f, client[1] - 20.0f, client[0] + 20.0f, client[1] + 20.0f, BrushUtils.getBlackPaint());
                canvas.drawRect(client[0] - 20.0f, client[1] - 20.0f, client[0] + 20.0f, client[1] + 20.0f, BrushUtils.getWhitePaint());
            } else {
                canvas.drawCircle(client[0], client[1], 20.0f, BrushUtils.getBlackPaint());
                canvas.drawCircle(client[0], client[1], 20.0f, BrushUtils.getWhitePaint());
            }
        }

    }

    public boolean hasPoints() {
        return points.size() >= 1;
    }
}
