/*
 * Paints pressure-sensitive strokes through the native painter. While the snapping flag is set,
 * touches place snap guides instead. Each touch handler takes its pressure from the static
 * switches: the first stylus pointer's pressure if useStylusPressure is set, else the event
 * pressure if usePressureSensor is set, else 1.0. In snapping, a down starts a guide of the
 * current native snap mode and a move updates it; line, radial and ellipse targets go to the
 * native painter on every move, and vanishing lines go only once both are placed. finishSnap
 * clears the flag unless a vanishing setup still needs a drag, and onDraw dims the canvas and
 * draws the guide over it.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Stroke tool that passes touches with their pressure to the native painter.
 * While snapping, touches place the snap guides instead of painting.
 */
public class SnapStrokeTool implements PaintTool {

    /**
     * Static switches shared by all instances; stylus pressure takes precedence when both are set.
     */
    public static boolean usePressureSensor = false;
    public static boolean useStylusPressure = false;
    /**
     * Last pressure read from a stylus pointer; an event with no stylus pointer reuses it, and it
     * is 0 before any stylus is seen.
     */
    private float stylusPressure;
    private Rect bounds;
    private float lineStartX, lineStartY;
    private boolean snapping = false;
    /**
     * Guide positions in view coordinates: the far end of the line and the points of the radial
     * and ellipse targets.
     */
    private float lineEndX, lineEndY, radialX, radialY, ellipseX, ellipseY;

    private float vanish1StartX, vanish1StartY, vanish1EndX, vanish1EndY;
    private float vanish2StartX, vanish2StartY, vanish2EndX, vanish2EndY;
    /**
     * Vanishing progress in snap mode 4: 0 none, 1 first line being dragged, 2 first line placed,
     * 3 second line being dragged.
     */
    private int vanishStage = 0;

    @Override
    public ToolType getSelection() {
        return null;
    }

    @Override
    public void setSelection(ToolType toolType) {

    }



    @Override
    public boolean canCommit() {
        return false;
    }

    @Override
    public void onTouchDown(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        // A snapping gesture begins no native stroke, and move and lift take their own snapping
        // branches while the flag stays set.
        if (snapping) {
            startSnapTarget(x, y);
            return;
        }

        PaintActivity.nClearDirty();

        float pressure;
        // Takes the first pointer whose tool type is TOOL_TYPE_STYLUS; a finger-only event leaves
        // stylusPressure unchanged.
        if (useStylusPressure) {
            MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
            MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
            for (int i = 0; i < event.getPointerCount(); ++i) {
                event.getPointerProperties(i, pointerProperties);
                event.getPointerCoords(i, pointerCoords);
                if (pointerProperties.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    stylusPressure = pointerCoords.pressure;
                    break;
                }
            }
            pressure = stylusPressure;
        } else if (usePressureSensor) {
            pressure = event.getPressure();
        } else {
            pressure = 1.0f;
        }

        PaintActivity.nTouchBegin(bitmap, x, y, pressure);
    }

    @Override
    public void onTouchMove(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        if (snapping) {
            updateSnapTarget(x, y);
            view.requestRedraw();
            return;
        }

        float pressure;
        if (useStylusPressure) {
            MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
            MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
            for (int i = 0; i < event.getPointerCount(); ++i) {
                event.getPointerProperties(i, pointerProperties);
                event.getPointerCoords(i, pointerCoords);
                if (pointerProperties.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    stylusPressure = pointerCoords.pressure;
                    break;
                }
            }
            pressure = stylusPressure;
        } else if (usePressureSensor) {
            pressure = event.getPressure();
        } else {
            pressure = 1.0f;
        }

        PaintActivity.nTouchMove(bitmap, x, y, pressure);
        view.requestRedraw();
    }

    @Override
    public void onTouchUp(Bitmap bitmap, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        // A lift ends guide placement, but finishSnap can leave snapping on when a vanishing setup
        // needs another drag.
        if (snapping) {
            finishSnap();
            view.repaintCanvas();
            return;
        }

        float pressure;
        if (useStylusPressure) {
            MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
            MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
            for (int i = 0; i < event.getPointerCount(); ++i) {
                event.getPointerProperties(i, pointerProperties);
                event.getPointerCoords(i, pointerCoords);
                if (pointerProperties.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    stylusPressure = pointerCoords.pressure;
                    break;
                }
            }
            pressure = stylusPressure;
        } else if (usePressureSensor) {
            pressure = event.getPressure();
        } else {
            pressure = 1.0f;
        }

        PaintActivity.nTouchEnd(bitmap, x, y, pressure);
        view.requestRedraw();
    }

    @Override
    public void onCancel(Bitmap bitmap) {

    }

    @Override
    public void onCommit(Bitmap bitmap) {

    }

    @Override
    public void onUndo(CanvasView view) {

    }

    @Override
    public void onDraw(Bitmap bitmap, Canvas canvas) {
        if (snapping) {
            drawSnapGuides(canvas);
        }
    }

    public void drawSnapGuides(Canvas canvas) {
        // The whole canvas is shaded black at alpha 64 of 255 first, so the red guides stand out
        // over a dimmed picture.
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(64);
        canvas.drawRect(bounds, paint);

        // Mode 1 draws the line guide, modes 3 and 5 draw a dot of radius 10 at the radial or
        // ellipse point, and mode 4 draws the vanishing lines; any other mode leaves only the
        // shade.
        int snapMode = PaintActivity.nGetSnapMode();
        if (snapMode == 1) {
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);
            canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
        }

        if (snapMode == 3) {
            // draw a dot
            paint.setColor(Color.RED);
            float radius = 10;
            canvas.drawCircle(radialX, radialY, radius, paint);
        }

        if (snapMode == 5) {
            // draw a dot
            paint.setColor(Color.RED);
            float radius = 10;
            canvas.drawCircle(ellipseX, ellipseY, radius, paint);
        }

        if (snapMode == 4) {
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);

            // The first vanishing line shows from stage 1 on, and the second only at stage 3, the
            // one stage where it has been started.
            if (vanishStage >= 1) {
                canvas.drawLine(vanish1StartX, vanish1StartY, vanish1EndX, vanish1EndY, paint);
            }
            if (vanishStage == 3) {
                canvas.drawLine(vanish2StartX, vanish2StartY, vanish2EndX, vanish2EndY, paint);
            }
        }
    }

    public void updateSnapTarget(float x, float y) {
        int snapMode = PaintActivity.nGetSnapMode();
        // The line's start stays fixed while its end follows the finger, and the whole segment is
        // sent on every move.
        if (snapMode == 1) {
            PaintActivity.nSetBrushSnapPara(lineStartX * 1.0f, lineStartY * 1.0f, x * 1.0f, y * 1.0f);
            lineEndX = x;
            lineEndY = y;
        }

        if (snapMode == 3) {
            PaintActivity.nSetBrushSnapRadial(x * 1.0f, y * 1.0f);
            radialX = x;
            radialY = y;
        }

        if (snapMode == 5) {
            PaintActivity.nSetBrushSnapEllipse(x * 1.0f, y * 1.0f);
            ellipseX = x;
            ellipseY = y;
        }

        // Vanishing lines are only stored here and reach the native painter together in
        // finishSnap; stage 3 steers the second line and any other stage the first.
        if (snapMode == 4) {
            if (vanishStage == 3) {
                vanish2EndX = x;
                vanish2EndY = y;
            } else {
                vanish1EndX = x;
                vanish1EndY = y;
            }
        }
    }

    public void startSnapTarget(float x, float y) {
        int snapMode = PaintActivity.nGetSnapMode();
        if (snapMode == 1) {
            lineStartX = x;
            lineStartY = y;
            lineEndX = x;
            lineEndY = y;
        }

        if (snapMode == 3) {
            radialX = x;
            radialY = y;
        }
        if (snapMode == 5) {
            ellipseX = x;
            ellipseY = y;
        }
        if (snapMode == 4) {
            // These are two separate ifs, but stage 0 becomes 1 and then fails the second test, so
            // one down starts only one line; a down at stage 1 or 3 changes nothing.
            if (vanishStage == 0) {
                vanish1StartX = x;
                vanish1StartY = y;
                vanish1EndX = x;
                vanish1EndY = y;
                vanishStage = 1;
            }
            if (vanishStage == 2) {
                vanish2StartX = x;
                vanish2StartY = y;
                vanish2EndX = x;
                vanish2EndY = y;
                vanishStage = 3;
            }
        }
    }

    public void finishSnap() {
        if (PaintActivity.nGetSnapMode() == 4) {
            // Example: the first drag ends at stage 1, which becomes 2, and returns with snapping
            // still on; the next drag reaches stage 3, both lines are sent and the stage resets to
            // 0.
            if (vanishStage == 1) {
                vanishStage = 2;
            }
            if (vanishStage != 3) {
                return;
            }
            PaintActivity.nSetBrushSnapVanish1(vanish1StartX * 1.0f, vanish1StartY * 1.0f, vanish1EndX * 1.0f, vanish1EndY * 1.0f);
            PaintActivity.nSetBrushSnapVanish2(vanish2StartX * 1.0f, vanish2StartY * 1.0f, vanish2EndX * 1.0f, vanish2EndY * 1.0f);
            vanishStage = 0;
        }
        // Every mode other than 4 ends snapping after a single drag.
        snapping = false;
    }
}
