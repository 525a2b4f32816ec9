/*
 * Passes touches to the native touch calls and, while a finger is down, fills the anchor polygon
 * returned by nTransformAnchor. The mode field is passed to nBeginSelectTransform. Mode 2 repaints
 * the whole canvas, resets the mesh and draws no overlay; other modes request a redraw. Set the
 * mode before calling startTransform, which onTouchUp also calls again for modes other than 2.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;

import com.brivoro.android.jumppaint.enums.ToolType;

public class TransformTool implements PaintTool {

    /**
     * Only stored and returned; nothing else in the class reads it.
     */
    private ToolType selection;
    /**
     * Created on each touch down. onDraw uses it only while active is true, and both are set by
     * the same call.
     */
    private Paint fillPaint;
    private int mode = 0;
    /**
     * True between touch down and touch up or cancel.
     */
    private boolean active = false;

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();
        this.active = false;
        PaintActivity.nTouchEnd(bitmap, currentX, currentY, 1.0f);

        if (2 == mode) {
            canvasView.repaintCanvas();
        } else {
            canvasView.requestRedraw();
            // Restarts the transform after each gesture in modes other than 2.
            startTransform(canvasView);
        }
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        this.active = false;
    }

    @Override
    public ToolType getSelection() {
        return this.selection;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        // ARGB color with alpha byte 0x80, so the overlay is about half transparent.
        this.fillPaint.setColor(0x8081D4FA);
        this.active = true;
        PaintActivity.nTouchBegin(bitmap, currentX, currentY, 1.0f);
    }

    @Override
    public void onCommit(Bitmap bitmap) {
    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();
        PaintActivity.nTouchMove(bitmap, currentX, currentY, 1.0f);

        if (2 == mode) {
            canvasView.repaintCanvas();
        } else {
            canvasView.requestRedraw();
        }
    }

    @Override
    public void setSelection(ToolType toolType) {
        this.selection = toolType;
    }

    @Override
    public void onUndo(CanvasView canvasView) {
    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        if (2 == this.mode) {
            return;
        }

        if (this.active) {
            // Anchors come as interleaved x, y pairs
            final int[] anchor = PaintActivity.nTransformAnchor();
            // Anchors come as x, y pairs. For example, a length of 8 gives 4 corners, and the path
            // runs 0, 1, 2, 3 and back to 0.
            final int numPoints = anchor.length / 2;
            final Path path = new Path();
            path.moveTo(anchor[0] * 1.0f, anchor[1] * 1.0f);
            for (int i = 1; i < numPoints; i++) {
                path.lineTo(anchor[2 * i] * 1.0f, anchor[2 * i + 1] * 1.0f);
            }
            path.lineTo(anchor[0] * 1.0f, anchor[1] * 1.0f);
            canvas.drawPath(path, this.fillPaint);
        }
    }

    public void startTransform(CanvasView canvasView) {
        PaintActivity.nBeginSelectTransform(this.mode);
        // The range is 16 density-scaled pixels, for example 48 at density 3.
        PaintActivity.nSetAnchorRange((int) (canvasView.getDensity() * 16.0));
        if (2 == this.mode) {
            // Only mode 2 clears the mesh before the repaint.
            PaintActivity.nResetMeshTransForm();
        }

        canvasView.repaintCanvas();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
