/*
 * Forwards a touch gesture to the native layer for material picking. When the press lands on a
 * setting at that point of the active layer, it sends the native material colour and width to the
 * view. Each press clears the dirty state before nTouchBegin. Moves are forwarded with a redraw
 * request, and release ends the touch and repaints the canvas.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool for material brush picking.
 */
public class MaterialPickTool implements PaintTool {

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        PaintActivity.nTouchEnd(bitmap, x, y, 1.0f);
        view.repaintCanvas();
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCancel(Bitmap bitmap) {

    }

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);
        // The check runs after nTouchBegin, so the native side has already received the press when
        // it is tested.
        if (PaintActivity.nIsSettingClicked(x, y, PaintActivity.nGetActiveLayer())) {
            view.onViewportChanged(PaintActivity.nGetMaterialColor(), PaintActivity.nGetMaterialWidth());
        }
        view.requestRedraw();
    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        PaintActivity.nTouchMove(bitmap, x, y, 1.0f);
        view.requestRedraw();
    }

    @Override
    public void setSelection(ToolType target) {

    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {

    }
}
