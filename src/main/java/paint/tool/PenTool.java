/*
 * Forwards a stroke to native painting calls on PaintActivity: touch down clears the dirty state
 * and begins the stroke, move continues it, and up ends it, with move and up requesting a redraw.
 * Every event picks its pressure the same way, using the two static flags shared by all instances:
 * the first stylus pointer's pressure when useStylus is set, else the event pressure when
 * usePressure is set, else a fixed 1.0. Stroke coordinates are the event's view coordinates,
 * passed unchanged.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;

import com.brivoro.android.jumppaint.enums.ToolType;

public class PenTool implements PaintTool {
    /**
     * Most recent stylus pressure; it persists across events and strokes, so an event with no
     * stylus pointer reuses it, and it is 0.0 until a stylus has been seen.
     */
    private float lastPressure;
    /**
     * Static, so the setting applies to every PenTool at once; it is consulted only when useStylus
     * is false.
     */
    public static boolean usePressure;
    /**
     * Checked before usePressure, so when both are true the stylus branch wins and usePressure has
     * no effect.
     */
    public static boolean useStylus;

    @Override
    public void onTouchDown(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        // Cleared once at stroke start only, before nTouchBegin; move and up do not clear it.
        PaintActivity.nClearDirty();

        float pressure;

        // Example: useStylus true with a finger at index 0 and a stylus at index 1 takes the index
        // 1 pressure; with no stylus present, lastPressure is left as it was.
        if (useStylus) {
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
            // Take the pressure of the first stylus pointer; otherwise reuse the last known one
            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getPointerProperties(i, props);
                event.getPointerCoords(i, coords);
                if (props.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    lastPressure = coords.pressure;
                    break;
                }
            }
            pressure = lastPressure;
        } else if (usePressure) {
            // MotionEvent.getPressure() with no index reports the first pointer, so other fingers
            // are ignored here.
            pressure = event.getPressure();
        } else {
            // Both flags off gives full pressure, so strokes do not vary with touch force.
            pressure = 1.0f;
        }


        PaintActivity.nTouchBegin(rasterData, x, y, pressure);
    }

    @Override
    public void onTouchMove(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        float pressure;

        if (useStylus) {
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
            // Same scan as on touch down; the first stylus pointer found wins and the rest are
            // skipped.
            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getPointerProperties(i, props);
                event.getPointerCoords(i, coords);
                if (props.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    lastPressure = coords.pressure;
                    break;
                }
            }
            pressure = lastPressure;
        } else if (usePressure) {
            pressure = event.getPressure();
        } else {
            pressure = 1.0f;
        }
        
        PaintActivity.nTouchMove(rasterData, x, y, pressure);

        // Redraw after the native update so the view shows the segment just added.
        view.requestRedraw();
    }

    @Override
    public void onTouchUp(Bitmap rasterData, MotionEvent event, CanvasView view) {
        float x = event.getX();
        float y = event.getY();

        float pressure;

        if (useStylus) {
            MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
            MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getPointerProperties(i, props);
                event.getPointerCoords(i, coords);
                if (props.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    lastPressure = coords.pressure;
                    break;
                }
            }
            pressure = lastPressure;
        } else if (usePressure) {
            pressure = event.getPressure();
        } else {
            pressure = 1.0f;
        }
        
        // The release position and pressure are passed to nTouchEnd, so the final point is part of
        // the stroke.
        PaintActivity.nTouchEnd(rasterData, x, y, pressure);

        view.requestRedraw();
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
    }
}
