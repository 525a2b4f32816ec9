/*
 * Forwards a drag to the activity's native touch begin, move and end calls on the target bitmap at
 * pressure 1.0, while drawing an axis-aligned preview rectangle between the press point and the
 * current point. The corners are kept in view pixels, truncated to int. There is no commit or undo
 * step: canCommit returns false, and onCommit, onUndo and setSelection are empty. Each touch
 * handler returns early when the active layer is a folder/type 4, locked or hidden.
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

public class RectangleTool implements PaintTool {

    /**
     * Corners come straight from the MotionEvent and are not converted to image coordinates.
     */
    private int startX, startY, endX, endY;
    private boolean dragging = false;

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCommit(Bitmap target) {
    }

    @Override
    public void onCancel(Bitmap target) {
        // Cancel only hides the preview; no native call is made here.
        dragging = false;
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
        dragging = true;
        startX = (int) x;
        startY = (int) y;
        // The end corner starts at the press point, so a draw before any move shows a zero-size
        // rectangle instead of stale corners.
        endX = startX;
        endY = startY;
        // Dirty state is cleared before the native stroke begins.
        PaintActivity.nClearDirty();
        // The native call receives the unrounded float coordinates; only the preview uses the
        // truncated ints.
        PaintActivity.nTouchBegin(target, x, y, 1.0F);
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
        // Only the end corner follows the finger; the start corner stays fixed.
        endX = (int) x;
        endY = (int) y;
        PaintActivity.nTouchMove(target, x, y, 1.0F);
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
        // Dragging is cleared before the frame is invalidated, so the redraw no longer shows the
        // preview.
        dragging = false;
        PaintActivity.nTouchEnd(target, x, y, 1.0F);
        canvasView.invalidateFrame();
    }

    @Override
    public void onDraw(Bitmap target, Canvas overlay) {
        if (dragging) {
            // min/max normalize a drag in any direction, for example start (100,80) and end
            // (40,120) give left 40, top 80, right 100, bottom 120.
            int left = Math.min(startX, endX);
            int top = Math.min(startY, endY);
            int right = Math.max(startX, endX);
            int bottom = Math.max(startY, endY);

            RectF interim = new RectF(left, top, right, bottom);
            // Corner radii of 0 give square corners.
            overlay.drawRoundRect(interim, 0, 0, BrushUtils.getBlackPaint());
            overlay.drawRoundRect(interim, 0, 0, BrushUtils.getWhitePaint());
        }
    }

    @Override
    public void onUndo(CanvasView canvasView) {
    }
}
