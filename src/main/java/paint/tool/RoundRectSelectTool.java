/*
 * Drags out a rounded-rectangle selection. Touch down records the start corner, presses shift or
 * control for the add or delete option and begins a native touch; move updates the end corner,
 * unless the native selection is being moved, and forwards the point; up ends the native touch and
 * releases the key. While dragging, onDraw previews the shape with corner radii taken from the
 * native round rate.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.enums.ToolType;

public class RoundRectSelectTool implements PaintTool {
    /**
     * Corners are stored as int view pixels, truncating the float touch position.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    /**
     * Gates the preview in onDraw; true only between touch down and touch up or cancel.
     */
    private boolean dragging = false;

    @Override
    public void onTouchDown(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        dragging = true;
        startX = (int)x;
        startY = (int)y;
        // End starts equal to start, so a preview drawn before any move has zero size.
        endX = startX;
        endY = startY;

        switch (view.getActiveSelectOptionId())
        {
            case R.id.radioButton_select_option_add:
                PaintActivity.nKeyDownShift(rasterData);
                break;
            case R.id.radioButton_select_option_delete:
                PaintActivity.nKeyDownControl(rasterData);
                break;
        }

        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(rasterData, x, y, 1);
    }

    @Override
    public void onTouchMove(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        // When the native selection is being moved, the drag moves it, so the preview corners are
        // left alone while native code still receives the point.
        if (!PaintActivity.nSelectMoving()) {
            endX = (int)x;
            endY = (int)y;
        }

        PaintActivity.nTouchMove(rasterData, x, y, 1);

        view.invalidateFrame();
    }

    @Override
    public void onTouchUp(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        // Cleared before nTouchEnd so the preview stops at release.
        dragging = false;

        PaintActivity.nTouchEnd(rasterData, x, y, 1);

        view.invalidateFrame();

        // Releases the key that onTouchDown pressed for the same option.
        switch (view.getActiveSelectOptionId())
        {
            case R.id.radioButton_select_option_add:
                PaintActivity.nKeyUpShift(rasterData);
                break;
            case R.id.radioButton_select_option_delete:
                PaintActivity.nKeyUpControl(rasterData);
                break;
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
        dragging = false;
        // Both keys are released on cancel, whichever one was pressed.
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

        if (PaintActivity.nSelectMoving()) {
            return;
        }

        if (dragging) {
            // Min and max normalise the corners so dragging up or left still yields a rect with
            // left <= right and top <= bottom.
            int left = Math.min(startX, endX);
            int top = Math.min(startY, endY);
            int right = Math.max(startX, endX);
            int bottom = Math.max(startY, endY);

            RectF rect = new RectF(left, top, right, bottom);

            // The radius is the round rate times half the shorter side; for a 200 by 100 rect that
            // is 50 times the rate.
            float rx = PaintActivity.nGetSelectRoundRate() * Math.min((right-left),(bottom-top)) / 2;
            float ry = PaintActivity.nGetSelectRoundRate() * Math.min((right-left),(bottom-top)) / 2;
            canvas.drawRoundRect(rect, rx, ry, BrushUtils.getBlackPaint());
        }
    }
}
