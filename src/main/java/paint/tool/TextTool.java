/*
 * A text-layer tool that forwards touches to PaintActivity, records how far a drag moved, and on
 * release treats a short gesture as a tap. A tap where nCanAddText allows it is hit-tested against
 * an assist button above the text rectangle; other taps are passed on as pointer downs. The moved
 * and suppressed flags are shared between the touch handlers and onDraw. A cancel sets suppressed,
 * so the next touch up only ends the touch and clears the flag, and the outline stays hidden until
 * then.
 */
package paint.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

public class TextTool implements PaintTool {

    private float startX = 0.0f;
    private float startY = 0.0f;
    private float deltaX = 0.0f;
    private float deltaY = 0.0f;
    private boolean moved;
    private boolean suppressed;
    private Paint paint;

    private Bitmap assistButton;

    public TextTool(Context context) {

        this.assistButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_text_assist_button);

        paint = new Paint();
        // Opaque colour in ARGB form.
        paint.setColor(0xFF81D4FA);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels converted to pixels, e.g. 6 px at density 3.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    // Assist button placed above the top-right corner of the text rectangle: {left, top, right, bottom}
    private float[] computeButtonRect() {
        // Four x,y corner pairs: x at even indices, y at odd indices.
        final float[] corners = PaintActivity.nGetTextRectClientCoordinate();
        final float right = Math.max(Math.max(Math.max(corners[0], corners[2]), corners[4]), corners[6]);
        final float top = Math.min(Math.min(Math.min(corners[1], corners[3]), corners[5]), corners[7]);
        // With right 300, top 100 and a 48x48 button this gives {252, 47, 300, 100}; the extra 5
        // px puts a gap between the bitmap and the text rectangle that still counts as a hit.
        return new float[]{
                right - this.assistButton.getWidth(),
                top - (this.assistButton.getHeight() + 5f),
                right,
                top};
    }

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        final float currentX = motionEvent.getX();
        final float currentY = motionEvent.getY();
        // Saved before the flag is cleared, because the drag test below still needs it.
        final boolean wasMoved = this.moved;
        this.moved = false;
        // The touch is ended and a redraw requested even when the release is then ignored.
        PaintActivity.nTouchEnd(bitmap, currentX, currentY, 1.0f);
        canvasView.requestRedraw();

        if (this.suppressed) {
            resetSuppressed();
            return;
        }

        // Uses the offset from the last move; offsets 12 and 16 give 144 + 256 = 400, which is not
        // above 20², so that gesture still counts as a tap.
        if (wasMoved && Math.pow(this.deltaX, 2) + Math.pow(this.deltaY, 2) > Math.pow(20, 2)) {
            return;
        }

        final int pointX = (int) currentX;
        final int pointY = (int) currentY;
        if (PaintActivity.nCanAddText(pointX, pointY)) {
            float[] rect = computeButtonRect();
            // With rect[0] 252 and width 48, middle is 276; a tap exactly on middle counts as the
            // left half.
            final float middle = rect[0] + this.assistButton.getWidth() / 2.0f;
            if (rect[0] < currentX && currentX <= middle && rect[1] < currentY && currentY < rect[3]) {
                // Left half of the assist button
                canvasView.notifyUndoPoint();
            } else if (middle < currentX && currentX < rect[2] && rect[1] < currentY && currentY < rect[3]) {
                // Right half of the assist button: discard the text layer
                PaintActivity.nDeleteLayer();
                canvasView.repaintCanvas();
                canvasView.notifyFinish();
            } else {
                // Any other tap is converted from view to image coordinates before it is handed to
                // the canvas view.
                float[] position = PaintActivity.nClientToImageView(pointX, pointY);
                canvasView.onPointerDown(position[0], position[1]);
            }
        }
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        this.moved = false;
        // Makes the next onTouchUp skip its tap handling and keeps onDraw from drawing until
        // resetSuppressed runs.
        this.suppressed = true;
    }

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();
        // Reset even when the layer is locked, so a stale drag from an earlier gesture never
        // affects this one.
        this.moved = false;
        if (PaintActivity.isActiveLayerLocked()) {
            return;
        } else {
            PaintActivity.nClearDirty();
            PaintActivity.nTouchBegin(bitmap, currentX, currentY, 1.0f);
            canvasView.notifyFinish();
            this.startX = currentX;
            this.startY = currentY;
        }
    }

    @Override
    public void onCommit(Bitmap bitmap) {
    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView) {
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();
        this.moved = true;
        // The sign does not matter, because the release test squares both values.
        this.deltaX = this.startX - currentX;
        this.deltaY = this.startY - currentY;
        PaintActivity.nTouchMove(bitmap, currentX, currentY, 1.0f);
        canvasView.requestRedraw();
    }

    @Override
    public void setSelection(ToolType toolType) {
    }

    @Override
    public void onUndo(CanvasView canvasView) {
    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {

        // Draws only for layer type 4, and only when no drag or cancel is pending.
        if (PaintActivity.nGetLayerType(PaintActivity.nGetActiveLayer()) == 4 && !moved && !suppressed) {

            final float[] rectPoints = PaintActivity.nGetTextRectClientCoordinate();
            final float x0 = rectPoints[0];
            final float y0 = rectPoints[1];
            final float x1 = rectPoints[2];
            final float y1 = rectPoints[3];
            final float x2 = rectPoints[6];
            final float y2 = rectPoints[7];
            final float x3 = rectPoints[4];
            final float y3 = rectPoints[5];

            // Each pair of points forms one segment, so the outline runs through indices (0,1),
            // (2,3), (6,7), (4,5) and back to (0,1).
            float[] lines = {x0, y0, x1, y1, x1, y1, x2, y2, x2, y2, x3, y3, x3, y3, x0, y0};
            canvas.drawLines(lines, paint);

            float[] rect = computeButtonRect();
            // A null paint draws the bitmap unchanged, with its top-left at the button rectangle's
            // corner.
            canvas.drawBitmap(this.assistButton, rect[0], rect[1], null);
        }
    }

    /**
     * Also called by onTouchUp to end a suppressed gesture.
     */
    public void resetSuppressed() {
        this.suppressed = false;
    }
}
