/*
 * Draws a freehand outline on screen while the native layer builds a selection from the same touch
 * points. onTouchDown starts a new Path, presses Shift or Control for the add or delete option and
 * begins the native touch. onTouchMove extends the path and forwards every point, and onTouchUp
 * ends the touch and releases the matching key. onDraw shows the path in black only while drawing
 * is set and no selection is being moved.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool for freehand (path) range selection.
 */
public class PathSelectTool implements PaintTool {

    /**
     * Created on each press and null until the first one, which is why moves and releases before
     * any press are ignored.
     */
    private Path path;
    /**
     * After the first added segment, this holds the last point added to the path rather than the
     * press point.
     */
    private float downX, downY;
    private boolean drawing = false;

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        if (path == null) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        drawing = false;
        PaintActivity.nTouchEnd(bitmap, x, y, 1.0f);
        view.invalidateFrame();
        int optionId = view.getActiveSelectOptionId();
        switch (optionId) {
            case R.id.radioButton_select_option_add:
                PaintActivity.nKeyUpShift(bitmap);
                break;
            case R.id.radioButton_select_option_delete:
                PaintActivity.nKeyUpControl(bitmap);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    /**
     * Clears drawing so the outline stops being shown, and releases both modifier keys regardless
     * of the option.
     */
    @Override
    public void onCancel(Bitmap bitmap) {
        drawing = false;
        PaintActivity.nKeyUpShift(bitmap);
        PaintActivity.nKeyUpControl(bitmap);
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
        downX = x;
        downY = y;
        path = new Path();
        path.moveTo(downX, downY);
        int optionId = view.getActiveSelectOptionId();
        switch (optionId) {
            case R.id.radioButton_select_option_add:
                PaintActivity.nKeyDownShift(bitmap);
                break;
            case R.id.radioButton_select_option_delete:
                PaintActivity.nKeyDownControl(bitmap);
                break;
            default:
                break;
        }
        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);
    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        if (path == null) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        // While the native side reports a selection move, the path is left unchanged, but points
        // are still forwarded below.
        if (!PaintActivity.nSelectMoving()) {
            float dx = Math.abs(x - downX);
            float dy = Math.abs(y - downY);
            // Points less than a pixel from the last added point on both axes are skipped. From
            // (10, 10), a move to (10.5, 10.8) adds nothing and keeps the last point, so small
            // moves accumulate until one axis reaches 1.
            if (dx >= 1 || dy >= 1) {
                downX = x;
                downY = y;
                // quadTo(x1, y1, x2, y2)
                //   Add a quadratic bezier from the last point, approaching control point (x1,y1),
                //   and ending at (x2,y2).
                //   If no moveTo() call has been made for this contour,
                //   the first point is automatically set to (0,0).
                path.quadTo(x, y, (x + x) / 2, (y + y) / 2);
            }
        }
        PaintActivity.nTouchMove(bitmap, x, y, 1.0f);
        view.invalidateFrame();
    }

    @Override
    public void setSelection(ToolType target) {

    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        if (PaintActivity.nSelectMoving()) {
            return;
        }
        if (drawing) {
            canvas.drawPath(path, BrushUtils.getBlackPaint());
        }
    }

}
