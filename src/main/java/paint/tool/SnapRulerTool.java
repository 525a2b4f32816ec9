/*
 * Lets the user set snapping ruler guides by touch, with the native snap mode choosing what a
 * gesture edits. Modes 1, 3 and 5 edit a line, a radial centre or an ellipse point, send the value
 * to the native side on each move and return to the stored tool on release. Mode 4 needs two
 * separate strokes, tracked by vanishState, and sends both lines only after the second. onDraw
 * dims the view and marks the guide being edited in red.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Tool for editing snapping ruler parameters.
 */
public class SnapRulerTool implements PaintTool {

    private ToolType target;

    /**
     * Mode 4 progress: 0 waits for the first stroke, 1 is drawing it, 2 waits for the second, and
     * 3 is drawing the second.
     */
    private int vanishState = 0;
    private float lineX1, lineY1, lineX2, lineY2;
    private float radialX, radialY;
    private float ellipseX, ellipseY;
    private float vanishAX1, vanishAY1, vanishAX2, vanishAY2, vanishBX1, vanishBY1, vanishBX2, vanishBY2;

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        int mode = PaintActivity.nGetSnapMode();
        // Releasing the first stroke moves state 1 to 2 and keeps this tool. Releasing the second
        // sends both lines, resets to 0 and returns to the target tool. Press, drag, release,
        // press, drag, release runs the states 0, 1, 2, 3 and back to 0.
        if (mode == 4) {
            if (vanishState == 1) {
                vanishState = 2;
            }
            if (vanishState == 3) {
                PaintActivity.nSetBrushSnapVanish1(
                    vanishAX1 * 1.0f, vanishAY1 * 1.0f, vanishAX2 * 1.0f, vanishAY2 * 1.0f);
                PaintActivity.nSetBrushSnapVanish2(
                    vanishBX1 * 1.0f, vanishBY1 * 1.0f, vanishBX2 * 1.0f, vanishBY2 * 1.0f);
                vanishState = 0;
                view.trySetTool(target);
            }
        } else {
            view.trySetTool(target);
        }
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
        return target;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        int mode = PaintActivity.nGetSnapMode();
        // A press only records positions; in mode 1 both ends start at the press point, so the
        // drawn line has zero length until the first move.
        if (mode == 1) {
            lineX1 = x;
            lineY1 = y;
            lineX2 = x;
            lineY2 = y;
        }
        if (mode == 3) {
            radialX = x;
            radialY = y;
        }
        if (mode == 5) {
            ellipseX = x;
            ellipseY = y;
        }
        if (mode == 4) {
            // The second check sees the state just set, but 1 never equals 2, so one press starts
            // at most one stroke.
            if (vanishState == 0) {
                vanishAX1 = x;
                vanishAY1 = y;
                vanishAX2 = x;
                vanishAY2 = y;
                vanishState = 1;
            }
            if (vanishState == 2) {
                vanishBX1 = x;
                vanishBY1 = y;
                vanishBX2 = x;
                vanishBY2 = y;
                vanishState = 3;
            }
        }
    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();
        int mode = PaintActivity.nGetSnapMode();
        if (mode == 1) {
            // The line runs from the press point to the current point, and the native side
            // receives it on every move, not only on release.
            PaintActivity.nSetBrushSnapPara(lineX1 * 1.0f, lineY1 * 1.0f, x * 1.0f, y * 1.0f);
            lineX2 = x;
            lineY2 = y;
        }
        if (mode == 3) {
            PaintActivity.nSetBrushSnapRadial(x * 1.0f, y * 1.0f);
            radialX = x;
            radialY = y;
        }
        if (mode == 5) {
            PaintActivity.nSetBrushSnapEllipse(x * 1.0f, y * 1.0f);
            ellipseX = x;
            ellipseY = y;
        }
        if (mode == 4) {
            // Outside state 3, the move updates the end of the first line.
            if (vanishState == 3) {
                vanishBX2 = x;
                vanishBY2 = y;
            } else {
                vanishAX2 = x;
                vanishAY2 = y;
            }
        }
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
        // Black at alpha 64 of 255 dims the whole view for as long as this tool draws.
        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setColor(0xff000000);
        paint.setAlpha(64);
        canvas.drawRect(rect, paint);
        int mode = PaintActivity.nGetSnapMode();
        if (mode == 1) {
            paint.setColor(0xffff0000);
            paint.setStrokeWidth(5);
            canvas.drawLine(lineX1, lineY1, lineX2, lineY2, paint);
        }
        if (mode == 3) {
            paint.setColor(0xffff0000);
            canvas.drawCircle(radialX, radialY, 10, paint);
        }
        if (mode == 5) {
            paint.setColor(0xffff0000);
            canvas.drawCircle(ellipseX, ellipseY, 10, paint);
        }
        if (mode == 4) {
            paint.setColor(0xffff0000);
            paint.setStrokeWidth(5);
            // The first line stays visible while the tool waits for the second stroke.
            if (vanishState >= 1) {
                canvas.drawLine(vanishAX1, vanishAY1, vanishAX2, vanishAY2, paint);
            }
            if (vanishState == 3) {
                canvas.drawLine(vanishBX1, vanishBY1, vanishBX2, vanishBY2, paint);
            }
        }
    }

}
