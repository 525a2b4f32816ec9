/*
 * Builds a polyline from taps, lets the user drag an existing vertex by pressing near it, draws a
 * live preview on the overlay, and on commit passes every vertex to the native fill call on the
 * target bitmap. Touch down converts the screen position to image coordinates and hit-tests it
 * against the stored vertices. Touch up then either appends a point or replaces the selected one.
 * Vertices are stored in image coordinates and converted back to view coordinates whenever they
 * are drawn or hit-tested. The activity's polyline point mode follows whether any points exist,
 * and the touch handlers and commit do nothing while the active layer is a folder/type 4, locked
 * or hidden.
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

public class PolylineTool implements PaintTool {

    /**
     * Static, so it is shared by every instance. When true, findNearestPoint uses 16 instead of 24
     * density-scaled pixels as the hit radius.
     */
    public static boolean useSmallHitRadius = false;

    /**
     * Raw list of Vector2 vertices in image coordinates, so each read needs a cast.
     */
    private List points = new ArrayList<>();
    /**
     * Either the index of the vertex being edited, or points.size(), meaning the next tap appends.
     * onDraw draws the live touch position in place of the vertex at this index.
     */
    private int selectedIndex;
    /**
     * True when the last touch down landed within the hit radius of a vertex, so touch up moves
     * that vertex instead of appending a new one.
     */
    private boolean hitExisting;

    private float lastX;
    private float lastY;
    /**
     * Enables the live marker and the rubber-band line in onDraw. clearPoints and onUndo turn it
     * off.
     */
    private boolean touching;

    @Override
    public void onCommit(Bitmap target) {
        // Fewer than two points cannot form a polyline, the same rule canCommit reports.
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
        // With points (0,0), (10,0) and (10,10), the arrays become xList {0,10,10} and yList
        // {0,0,10}.
        double[] xList = new double[points.size()];
        double[] yList = new double[points.size()];

        for (int i = 0; i < points.size(); i++) {
            Vector2 point = (Vector2) points.get(i);
            xList[i] = point.getX();
            yList[i] = point.getY();

            // The fill runs once, after the last element is copied, so it always sees complete
            // arrays.
            if (i == points.size() - 1) {
                PaintActivity.nFillBrush(
                        xList,
                        yList,
                        PaintActivity.nGetPlaneFigure(),
                        target,
                        PaintActivity.nGetBrushIriNuki()
                );
            }
        }
        // Point mode is switched off and the list is emptied, so the next tap starts a new
        // polyline.
        PaintActivity.nSetPolylinePointMode(false);
        clearPoints();
    }

    @Override
    public void onCancel(Bitmap target) {
        // Until the next touch down recomputes this flag, onDraw skips the live marker and rubber
        // band, and a touch up edits selectedIndex instead of appending.
        hitExisting = true;
    }

    @Override
    public boolean canCommit() {
        return points.size() >= 2;
    }

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void setSelection(ToolType toolType) {
    }

    @Override
    public void onTouchDown(Bitmap target, MotionEvent e, CanvasView canvasView) {
        float x = e.getX();
        float y = e.getY();
        if (PaintActivity.isActiveLayerFolderOrType4()) {
            return;
        }
        if (PaintActivity.isActiveLayerLocked()) {
            return;
        }
        if (PaintActivity.isActiveLayerHidden()) {
            return;
        }
        touching = true;
        // Stored coordinates are image-space; the view-space values from the event are used only
        // here.
        float[] clientXY = PaintActivity.nClientToImageView(x, y);
        lastX = clientXY[0];
        lastY = clientXY[1];
        // Must run after lastX/lastY are updated, because it hit-tests this new position.
        findNearestPoint(canvasView);
        canvasView.requestRedraw();
    }

    @Override
    public void onTouchMove(Bitmap target, MotionEvent e, CanvasView canvasView) {
        float x = e.getX();
        float y = e.getY();
        if (PaintActivity.isActiveLayerFolderOrType4()) {
            return;
        }
        if (PaintActivity.isActiveLayerLocked()) {
            return;
        }
        if (PaintActivity.isActiveLayerHidden()) {
            return;
        }
        float[] clientXY = PaintActivity.nClientToImageView(x, y);
        lastX = clientXY[0];
        lastY = clientXY[1];
        // Moving only refreshes the preview; nothing is stored until touch up.
        canvasView.invalidateFrame();
    }

    @Override
    public void onTouchUp(Bitmap target, MotionEvent e, CanvasView canvasView) {
        float x = e.getX();
        float y = e.getY();
        if (PaintActivity.isActiveLayerFolderOrType4()) {
            return;
        }
        if (PaintActivity.isActiveLayerLocked()) {
            return;
        }
        if (PaintActivity.isActiveLayerHidden()) {
            return;
        }
        float[] clientXY = PaintActivity.nClientToImageView(x, y);
        lastX = clientXY[0];
        lastY = clientXY[1];

        touching = true;

        if (!hitExisting) {
            points.add(new Vector2(lastX, lastY));
        } else {
            // If selectedIndex is outside the list, the touch up is ignored and point mode is left
            // unchanged.
            if (!(selectedIndex >= 0 && selectedIndex < points.size())) {
                return;
            }
            points.set(selectedIndex, new Vector2(lastX, lastY));
        }

        PaintActivity.nSetPolylinePointMode(this.hasPoints());
    }

    @Override
    public void onUndo(CanvasView canvasView) {
        // Removes the newest point. On an empty list nothing is removed, but the edit state below
        // is still reset.
        if (this.points.size() > 0) {
            this.points.remove(this.points.size() - 1);
        }
        // points.size() is never a valid index, so no vertex is substituted in onDraw and the next
        // tap appends.
        this.selectedIndex = this.points.size();
        touching = false;
        hitExisting = false;
        PaintActivity.nSetPolylinePointMode(this.hasPoints());
        canvasView.requestRedraw();
    }

    @Override
    public void onDraw(Bitmap target, Canvas overlay) {
        // Converted once and reused for the selected vertex, the live marker and the rubber band.
        float[] lastPointXY = PaintActivity.nImageToClientView(lastX, lastY);

        if (this.points.size() > 0) {
            Vector2 point;
            float[] pointXY;
            float[] prevPointXY;

            for (int i = 0; i < this.points.size(); i++) {
                point = (Vector2) this.points.get(i);
                pointXY = PaintActivity.nImageToClientView(point.getX(), point.getY());

                // The selected vertex is drawn at the live position. For example, with
                // selectedIndex 1 and a touch at (5,5), segment 0→1 ends at (5,5) and segment 1→2
                // starts there through the check below.
                if (i == selectedIndex) {
                    point = new Vector2(lastX, lastY);
                    pointXY = PaintActivity.nImageToClientView(point.getX(), point.getY());
                }

                // The first vertex is marked by a 40-pixel square, the others by radius-20
                // circles, each drawn with black and then white paint.
                if (i == 0) {
                    overlay.drawRect(pointXY[0] - 20, pointXY[1] - 20, pointXY[0] + 20, pointXY[1] + 20, BrushUtils.getBlackPaint());
                    overlay.drawRect(pointXY[0] - 20, pointXY[1] - 20, pointXY[0] + 20, pointXY[1] + 20, BrushUtils.getWhitePaint());
                } else {
                    point = (Vector2) this.points.get(i - 1);
                    prevPointXY = PaintActivity.nImageToClientView(point.getX(), point.getY());

                    if ((i - 1) == selectedIndex) {
                        prevPointXY = lastPointXY;
                    }
                    overlay.drawCircle(pointXY[0], pointXY[1], 20, BrushUtils.getBlackPaint());
                    overlay.drawCircle(pointXY[0], pointXY[1], 20, BrushUtils.getWhitePaint());
                    overlay.drawLine(prevPointXY[0], prevPointXY[1], pointXY[0], pointXY[1], BrushUtils.getBlackPaint());
                    overlay.drawLine(prevPointXY[0], prevPointXY[1], pointXY[0], pointXY[1], BrushUtils.getWhitePaint());
                }
            }
        }

        // While an existing vertex is being edited, the loop above already shows it at the live
        // position.
        if (hitExisting) {
            return;
        }

        // The marker is a square when selectedIndex is 0, which happens when the list was empty at
        // touch down.
        if (touching) {
            if (selectedIndex == 0) {
                overlay.drawRect(lastPointXY[0] - 20, lastPointXY[1] - 20, lastPointXY[0] + 20, lastPointXY[1] + 20, BrushUtils.getBlackPaint());
                overlay.drawRect(lastPointXY[0] - 20, lastPointXY[1] - 20, lastPointXY[0] + 20, lastPointXY[1] + 20, BrushUtils.getWhitePaint());
            } else {
                overlay.drawCircle(lastPointXY[0], lastPointXY[1], 20, BrushUtils.getBlackPaint());
                overlay.drawCircle(lastPointXY[0], lastPointXY[1], 20, BrushUtils.getWhitePaint());
            }
        }

        // Rubber band from the newest stored vertex to the live position.
        if (this.points.size() > 0 && touching) {
            Vector2 prevPoint = (Vector2) this.points.get(this.points.size() - 1);
            float[] prevPointXY = PaintActivity.nImageToClientView(prevPoint.getX(), prevPoint.getY());
            overlay.drawLine(prevPointXY[0], prevPointXY[1], lastPointXY[0], lastPointXY[1], BrushUtils.getBlackPaint());
            overlay.drawLine(prevPointXY[0], prevPointXY[1], lastPointXY[0], lastPointXY[1], BrushUtils.getWhitePaint());
        }
    }

    private void clearPoints() {
        this.points.clear();
        this.touching = false;
    }

    private void findNearestPoint(CanvasView canvasView) {
        Vector2 point;
        float[] pointXY;
        float[] lastPointXY;

        if (this.points.size() < 1) {
            this.selectedIndex = 0;
            this.hitExisting = false;
            return;
        }

        // The threshold is in view pixels; at density 2 it is 48, or 32 with the small radius.
        double threshold = 24.0d * canvasView.getDensity();
        if (useSmallHitRadius) {
            threshold = 16.0d * canvasView.getDensity();
        }

        lastPointXY = PaintActivity.nImageToClientView(lastX, lastY);

        for (int i = 0; i < this.points.size(); i++) {
            point = (Vector2) this.points.get(i);
            pointXY = PaintActivity.nImageToClientView(point.getX(), point.getY());

            // Hit region is a square tested per axis; the first match in list order wins, so
            // overlapping vertices resolve to the lowest index.
            if (Math.abs(lastPointXY[0] - pointXY[0]) < threshold
                    && Math.abs(lastPointXY[1] - pointXY[1]) < threshold) {
                selectedIndex = i;
                hitExisting = true;
                return;
            }
        }

        this.selectedIndex = this.points.size();
        this.hitExisting = false;
    }

    /**
     * Resets point mode so a new tool starts with no polyline in progress.
     */
    public PolylineTool() {
        PaintActivity.nSetPolylinePointMode(false);
    }

    /**
     * True with a single point, while canCommit needs two.
     */
    public boolean hasPoints() {
        return this.points.size() >= 1;
    }
}
