/*
 * Runs a magic wand selection through the native layer, holding a modifier key during the touch
 * according to the wand option buttons. onTouchDown presses Shift for the add option or Control
 * for the delete option, clears the dirty state and begins the native touch. Moves are forwarded
 * and the frame is invalidated. onTouchUp ends the touch, repaints and releases the key that
 * matches the option.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool for magic wand selection.
 */
public class MagicWandTool implements PaintTool {

    private boolean dragged = false;

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        PaintActivity.nTouchEnd(bitmap, x, y, 1.0f);
        view.repaintCanvas();
        // The option is read again at release, so the key released is the one matching the option
        // selected at that moment.
        switch (view.getActiveWandOptionId()) {
            case R.id.radioButton_wand_option_add:
                PaintActivity.nKeyUpShift(bitmap);
                break;
            case R.id.radioButton_wand_option_delete:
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
     * Releases both modifier keys whatever the option is, so a cancelled gesture leaves neither
     * held.
     */
    @Override
    public void onCancel(Bitmap bitmap) {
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
        switch (view.getActiveWandOptionId()) {
            case R.id.radioButton_wand_option_add:
                PaintActivity.nKeyDownShift(bitmap);
                break;
            case R.id.radioButton_wand_option_delete:
                PaintActivity.nKeyDownControl(bitmap);
                break;
            default:
                break;
        }
        // Runs after the modifier key is pressed, so the key is already down when nTouchBegin
        // starts the native touch.
        PaintActivity.nClearDirty();
        PaintActivity.nTouchBegin(bitmap, x, y, 1.0f);
    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        if (PaintActivity.nSelectMoving()) {
            dragged = true;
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

    }
}
