/*
 * Draws an ellipse outline as a preview of a drag in view coordinates, while passing the same
 * touch sequence to the native nTouchBegin, nTouchMove and nTouchEnd calls. The preview shows only
 * between touch down and touch up. The tool keeps no pending state for commit or undo.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.enums.ToolType;

public class OvalTool implements PaintTool {

    /**
     * Touch positions in view coordinates, truncated to whole pixels.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    /**
     * True from touch down until touch up or cancel; onDraw draws only while it is set.
     */
    private boolean dragging = false;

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

        // Cleared so the next draw no longer shows the preview outline.
        dragging = false;
        PaintActivity.nTouchEnd(bitmap, currentX, currentY, 1.0f);
        canvasView.invalidateFrame();
    }

    @Override
    public boolean canCommit() {
        // Always false, because nothing is held back for a later commit.
        return false;
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        dragging = false;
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

        dragging = true;
        startX = (int) currentX;
        startY = (int) currentY;
        // End equals start, so the preview is a zero-size rectangle until the first move.
        endX = startX;
        endY = startY;
        // Dirty state is cleared before the native touch sequence starts.
        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(bitmap, currentX, currentY, 1.0f);
    }

    @Override
    public void onCommit(Bitmap bitmap) {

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

        endX = (int) currentX;
        endY = (int) currentY;
        PaintActivity.nTouchMove(bitmap, currentX, currentY, 1.0f);
        canvasView.invalidateFrame();
    }

    @Override
    public void setSelection(ToolType toolType) {
    }

    @Override
    public void onUndo(CanvasView canvasView) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        if (dragging) {
            // Min and max order the corners, so dragging up or left still gives a valid rectangle.
            // For example, start (100, 80) and end (40, 120) give (40, 80, 100, 120).
            int x0 = Math.min(startX, endX);
            int y0 = Math.min(startY, endY);
            int x1 = Math.max(startX, endX);
            int y1 = Math.max(startY, endY);
            final RectF rect = new RectF(x0, y0, x1, y1);
            canvas.drawOval(rect, BrushUtils.getBlackPaint());
            canvas.drawOval(rect, BrushUtils.getWhitePaint());
        }
    }
}
