/*
 * Shows a magnified circular loupe around the finger while it is down. On release, it makes the
 * colour at the release point the current colour and switches to a stored tool. onTouchDown and
 * onTouchMove record the touch point and source bitmap, then request a redraw. onDraw builds the
 * loupe from that state only while active is set. onTouchUp clears active, reads the colour, hands
 * it to the native side and the view, and calls trySetTool with the tool stored by setSelection.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.util.BrushUtils;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool for color picking.
 */
public class ColorPickerTool implements PaintTool {

    private Paint paint;
    private Bitmap sourceBitmap;
    private boolean active = false;
    private float downX, downY;
    private float density;
    private ToolType target;

    public ColorPickerTool() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * Copies a square of up to 128 pixels around the touch point, clipped to the bitmap, and masks
     * it to a circle. It draws the circle 2.5 times larger and 224 pixels above or below the
     * finger, with crosshairs and three rings.
     */
    private void drawLoupe(Canvas canvas) {
        float scale = 2.5f;
        int size = 128;
        int space = (int) (size * scale * 0.5f) + 64;
        int left = (int) (downX - size / 2);
        int top = (int) (downY - size / 2);
        int width = size;
        int height = size;
        // Clipping shrinks the square instead of sliding it: downX 30 gives left -34, so width
        // becomes 128 - 34 = 94 and left becomes 0.
        if (left + size > sourceBitmap.getWidth()) {
            width = sourceBitmap.getWidth() - left;
        } else if (left < 0) {
            width = size - Math.abs(left);
            left = 0;
        }
        if (top + size > sourceBitmap.getHeight()) {
            height = sourceBitmap.getHeight() - top;
        } else if (top < 0) {
            height = size - Math.abs(top);
            top = 0;
        }
        // A touch outside the bitmap leaves a zero or negative extent, which Bitmap.createBitmap
        // would reject with an exception.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(sourceBitmap, left, top, width, height);
        b = makeCircleBitmap(b);
        if (b == null) {
            return;
        }
        // Scales about the touch point so the magnified image stays under the finger: downX 200
        // and left 136 give left 200 - 64 * 2.5 = 40 and right 40 + 128 * 2.5 = 360.
        left = (int) (downX - (downX - left) * scale);
        top = (int) (downY - (downY - top) * scale);
        int right = (int) (left + width * scale);
        int bottom = (int) (top + height * scale);
        // Show the loupe above the touch point when there is room, otherwise below it
        if (top - space > 192) {
            // A magnified top of 440 moves up to 216, since 440 - 224 = 216 is more than 192.
            top -= space;
            bottom -= space;
        } else {
            top += space;
            bottom += space;
        }
        Rect targetRect = new Rect(left, top, right, bottom);
        Rect sourceRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(b, sourceRect, targetRect, paint);
        float radius = Math.min(targetRect.width(), targetRect.height()) / 2;
        canvas.drawLine((float) targetRect.centerX() - radius, (float) targetRect.centerY(), (float) targetRect.centerX() + radius, (float) targetRect.centerY(), BrushUtils.getBlackTranslucentPaint());
        canvas.drawLine((float) targetRect.centerX(), (float) targetRect.centerY() - radius, (float) targetRect.centerX(), (float) targetRect.centerY() + radius, BrushUtils.getBlackTranslucentPaint());
        // Rings of 12, 10 and 8 times density are drawn in that order, so white and black edges
        // frame the innermost ring, which shows the colour under the finger.
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(12 * density);
        canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, paint);
        paint.setColor(0xff000000);
        paint.setStrokeWidth(10 * density);
        canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, paint);
        int[] rgb = PaintActivity.nSpoitColor((int) downX, (int) downY);
        paint.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        paint.setStrokeWidth(8 * density);
        canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, paint);
    }

    /**
     * Returns a copy of the bitmap with everything outside its inscribed circle transparent, or
     * null for an empty bitmap. An opaque circle is drawn first, and SRC_IN then keeps source
     * pixels only where that circle is.
     */
    private Bitmap makeCircleBitmap(Bitmap bitmap) {
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Samples the release point, not the last move point, and uses the first three values of the
     * returned array as red, green and blue.
     */
    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        active = false;
        view.requestRedraw();
        view.trySetTool(target);
        int[] rgb = PaintActivity.nSpoitColor((int) x, (int) y);
        PaintActivity.nSetColor(rgb[0], rgb[1], rgb[2]);
        view.onToolEvent(Color.rgb(rgb[0], rgb[1], rgb[2]));
    }

    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onCancel(Bitmap bitmap) {
        active = false;
    }

    @Override
    public ToolType getSelection() {
        return target;
    }

    /**
     * Density is taken from the view here because drawLoupe scales the ring widths by it.
     */
    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        density = (float) view.getDensity();
        active = true;
        downX = x;
        downY = y;
        sourceBitmap = bitmap;
        view.requestRedraw();
    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        downX = x;
        downY = y;
        sourceBitmap = bitmap;
        view.requestRedraw();
    }

    @Override
    public void setSelection(ToolType target) {
        this.target = target;
    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        if (!active) {
            return;
        }
        drawLoupe(canvas);
    }

}
