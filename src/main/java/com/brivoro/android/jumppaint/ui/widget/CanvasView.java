/*
 * Shows a native painting engine, driven by PaintActivity's static n* calls, on a SurfaceView and
 * feeds it pointer input. The engine paints into a view-sized bitmap, and a list of tools indexed
 * by ToolType turns touch down, move and up into engine work. A 16 ms daemon timer posts to a
 * Handler, which redraws when a redraw is flagged or after 200 ms. Two-finger gestures pass
 * through GestureHandler into TransformHelper, whose preview matrix drawFrame applies while
 * transforming. finishTransform then hands the zoom, rotation and offset to the engine. A long
 * press can switch to SPOIT_TOOL, and the tool type survives instance-state saves.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import app.util.MatrixUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.brivoro.android.jumppaint.enums.ToolType;
import paint.tool.BrushTool;
import paint.tool.CircleTool;
import paint.tool.ColorPickerTool;
import paint.tool.CurveTool;
import paint.tool.CursorTool;
import paint.tool.FreehandTool;
import paint.tool.HoverTool;
import paint.tool.LineTool;
import paint.tool.LineTool2;
import paint.tool.MagicWandTool;
import paint.tool.MaterialPasteTool;
import paint.tool.MaterialPickTool;
import paint.tool.OvalSelectTool;
import paint.tool.OvalTool;
import paint.tool.OvalTool2;
import paint.tool.PanTool;
import paint.tool.PassiveTool;
import paint.tool.PaintTool;
import paint.tool.PathSelectTool;
import paint.tool.PenTool;
import paint.tool.PolygonSelectTool;
import paint.tool.PolygonTool;
import paint.tool.PolygonTool2;
import paint.tool.PolylineTool;
import paint.tool.RectangleTool;
import paint.tool.RoundRectSelectTool;
import paint.tool.RoundRectTool;
import paint.tool.ScriptMarkTool;
import paint.tool.SnapRulerTool;
import paint.tool.SnapStrokeTool;
import paint.tool.StraightLineTool;
import paint.tool.TextTool;
import paint.tool.TransformTool;

public class CanvasView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * View-sized ARGB_8888 target that the engine paints into. onSizeChanged allocates it, and
     * detaching recycles and nulls it. It is therefore null before the first layout and after
     * detach, and drawFrame does nothing in that state.
     */
    private Bitmap canvasBitmap;
    /**
     * Raw list whose position must equal ToolType.getIndex(). applyToolChange and the passing-tool
     * lookup fetch by that index and cast to PaintTool, so the constructor's add order is the
     * mapping.
     */
    private List tools;
    private PaintTool currentTool;
    private ToolType currentToolType;
    /**
     * The timer, its task and the handler exist only between startRedrawTimer and stopRedrawTimer.
     * The task reads handler on the timer thread and posts nothing once it is null.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    /**
     * Stamped at the end of each timer-driven redraw, not on touch. The 200 ms idle checks in the
     * timer and in shouldAnimateSelection measure from it.
     */
    private long lastTouchTime = 0;
    /**
     * Set by requestRedraw and invalidateFrame and cleared by the timer after drawFrame, so
     * several requests between ticks collapse into one frame.
     */
    private boolean redrawRequested = false;
    private Paint paint;
    private Matrix scratchMatrix = new Matrix();
    private Listener listener;
    private TransformHelper transformHelper;
    private GestureHandler gestureHandler;
    /**
     * Auto-backup threshold in milliseconds: 15 * 60 * 1000 = 900000. It is boxed, so a null
     * passed to setAutoBackupInterval fails at the touch-up check once autoBackup is on.
     */
    private Long autoBackupInterval = Long.valueOf(15 * 60 * 1000);
    private boolean autoBackup = false;
    private boolean zoomMagnification = false;
    private boolean gestureRotate = false;
    /**
     * Takes 0, 1 or 2 in the code shown. 2 marks that an eraser-tipped touch switched the engine's
     * brush draw mode to 1, which touch-up must restore to 0. 1, set from outside, stops that
     * switch.
     */
    private int cleanness = 0;
    private boolean brushCursor = false;
    private boolean undoOnTwoFingerTap = true;
    private float touchX;
    private float touchY;
    private boolean hovering = false;
    private boolean rotateEnabled = false;
    /**
     * Accumulated view rotation in degrees, passed through MatrixUtils.normalizeAngle. fitView
     * zeroes it, the rotate buttons step it by 10, and finishTransform folds in the gesture's
     * turn.
     */
    private float rotationDegrees = 0f;
    /**
     * True from beginTransform or prepareTransform until finishTransform, or until a stylus aborts
     * the gesture. While true, drawFrame draws the cached view through viewMatrix instead of the
     * plain canvas bitmap, and further begin calls skip their set-up.
     */
    private boolean transforming = false;
    /**
     * Snapshot of the view, taken by updateViewCache when a transform starts. Its size comes from
     * the engine and can differ from the view's size; viewZoom makes up for the difference.
     */
    private Bitmap viewCacheBitmap = null;
    private float viewZoom = 1f;
    private Matrix viewMatrix = new Matrix();
    /**
     * True while viewMatrix holds the cache-to-screen mapping built by updateViewMatrix.
     * getCurrentImageCenter asks the engine instead when it is false.
     */
    private boolean viewMatrixValid = false;
    /**
     * Enables LongPressDetector; when false, no touch ever schedules the switch to SPOIT_TOOL.
     */
    private boolean dropperChangeable = false;
    private float density;
    private LongPressDetector longPressDetector;
    /**
     * Time of the latest pointer down in a multi-touch gesture, zeroed once a tap is ruled out. An
     * ACTION_UP within 300 ms of it counts as a two- or three-finger tap.
     */
    private long lastTouchUpTime = 0;
    /**
     * Set on the second pointer down. While it is true, handleGesture reports events as consumed,
     * so the tools receive none of them.
     */
    private boolean multiTouch = false;
    /**
     * Unboxed in the touch-up auto-backup test, so it must be set through setLastSaveTime before
     * autoBackup is turned on.
     */
    private Long lastSaveTime;

    /**
     * Reuses or reallocates the cache bitmap and fills it from the engine. The engine returns a
     * width, a height and its internal zoom for a 768 by 768 request. viewZoom becomes the view
     * zoom over that internal zoom: view zoom 2 with internal zoom 0.5 gives 4 screen pixels per
     * cache pixel. The bitmap is reallocated only when its size changes, and the old one is
     * recycled first.
     */
    private void updateViewCache() {
        float[] nViewCacheSize = PaintActivity.nGetViewCacheSize(768, 768);
        float internalViewZoom = nViewCacheSize[2];
        viewZoom = PaintActivity.nViewZoom() / internalViewZoom;

        int cw = (int) nViewCacheSize[0];
        int ch = (int) nViewCacheSize[1];
        if (viewCacheBitmap != null) {
            if (cw != viewCacheBitmap.getWidth() ||
                    ch != viewCacheBitmap.getHeight()) {
                viewCacheBitmap.recycle();
                viewCacheBitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
            }
        } else {
            viewCacheBitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
        }
        viewCacheBitmap.setHasAlpha(true);

        // With the transform tool active, the full paint is rendered into the cache instead of the
        // engine's view cache.
        if (currentToolType.equals(ToolType.TRANSFORM_TOOL)) {
            PaintActivity.nPaint(viewCacheBitmap);
        } else {
            PaintActivity.nGetViewCache(viewCacheBitmap);
        }
    }

    /**
     * Draws the brush outline at the last hover position, only while hovering and only with the
     * option on. A 2 dp white ring lies under a 1 dp black one, so the ring shows on light and
     * dark pixels. The radius is half the brush size times the view zoom: size 20 at zoom 1.5
     * gives 15 px. It relies on the stroke style set in the constructor.
     */
    private void drawBrushCursor(Canvas canvas) {
        if (!hovering) {
            return;
        }

        if (!brushCursor) {
            return;
        }

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
        float radius = (PaintActivity.nGetBrushSize() / 2f) * PaintActivity.nViewZoom();
        canvas.drawCircle(touchX, touchY, radius, paint);

        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1 * density);
        canvas.drawCircle(touchX, touchY, radius, paint);
    }

    /**
     * Builds the matrix that lays the cache bitmap over the screen. It moves the cache centre to
     * the origin, rotates, scales by viewZoom, then moves the centre to where the engine puts the
     * image centre in client space. It post-concatenates onto whatever viewMatrix holds, so it
     * expects the identity left by resetViewMatrix or finishTransform. The transforming guard
     * keeps it from running twice and stacking the transforms.
     */
    private void updateViewMatrix() {
        Bitmap bitmap = viewCacheBitmap;
        float zoom = viewZoom;
        float angle = PaintActivity.nViewRot();
        // A mirrored view turns the other way, so the engine's angle is negated.
        if (PaintActivity.nInMirror()) {
            angle = -angle;
        }
        float[] contextCenter = PaintActivity.nImageToClientView(
                PaintActivity.nWidth() * 0.5f,
                PaintActivity.nHeight() * 0.5f);

        // angle * -360 / 2 / pi is the angle in degrees with its sign flipped, so pi / 2 radians
        // becomes -90.
        float degrees = angle * -360f / 2f / 3.141592653589793f;
        viewMatrix.postTranslate(-bitmap.getWidth() * 0.5f, -bitmap.getHeight() * 0.5f);
        viewMatrix.postRotate(degrees);
        viewMatrix.postScale(zoom, zoom);
        float width = getWidth() * 0.5f;
        float height = getHeight() * 0.5f;
        // width + scrollX reduces to contextCenter[0], and likewise for y. The last translation
        // therefore puts the bitmap centre exactly on the image centre's client position.
        float scrollX = contextCenter[0] - getWidth() * 0.5f;
        float scrollY = contextCenter[1] - getHeight() * 0.5f;
        viewMatrix.postTranslate(width + scrollX, height + scrollY);
        viewMatrixValid = true;
    }

    /**
     * The engine reports (-1, -1) when no script mark point is set; any other point turns script
     * mark mode on. The timer calls this on every redrawn frame.
     */
    private void updateScriptMarkMode() {
        int[] point = PaintActivity.nGetScriptMarkPoint();
        if (point[0] == -1 && point[1] == -1) {
            PaintActivity.nSetScriptMarkMode(false);
        } else {
            PaintActivity.nSetScriptMarkMode(true);
        }
    }

    /**
     * The identity matrix and the cleared flag are what updateViewMatrix expects at the next
     * transform start.
     */
    public void resetViewMatrix() {
        viewMatrix.reset();
        viewMatrixValid = false;
        requestRedraw();
    }

    /**
     * Needs an existing selection; without one, only a toast is shown. Passes operation code 1
     * with the canvas bitmap, then clears the selection and repaints. copySelection passes 0 and
     * pasteSelection passes 2.
     */
    public void cutSelection() {
        if (PaintActivity.nSelectExists()) {
            PaintActivity.nSelectCutCopyPaste(1, canvasBitmap);
            PaintActivity.nSelectClear();
            repaintCanvas();
        } else {
            Toast.makeText(getContext()
                    .getApplicationContext(), R.string.message_warning_select_exist, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same flow as cutSelection with code 0. requestRedraw and repaintCanvas set the same flag, so
     * only one frame follows.
     */
    public void copySelection() {
        if (PaintActivity.nSelectExists()) {
            PaintActivity.nSelectCutCopyPaste(0, canvasBitmap);
            requestRedraw();
            PaintActivity.nSelectClear();
            repaintCanvas();
        } else {
            Toast.makeText(getContext()
                    .getApplicationContext(), R.string.message_warning_select_exist, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callbacks to the hosting screen. Most callers check listener for null, but notifyFinish, the
     * auto-backup trigger and the two option-id getters call it directly, so those need a listener
     * set.
     */
    public interface Listener {
        void onViewportChanged(int width, int height);

        void onUndoPoint();

        void onToolEvent(int i);

        void onToolChanged(ToolType toolType);

        void onTransformStart();

        void onTransformEnd();

        int getSelectOptionId();

        int getWandOptionId();

        void onTouchUp();

        void onPointerDown(float x, float y);

        void onPointerMove(float x, float y);

        void onLongPress();

        void onFrameTick();

        void onRotateChanged(boolean reset);

        void onZoomChanged(float scale);

        void onAutoBackup();

        void onFinish();
    }


    /**
     * Stores the given matrix itself, not a copy, so callers pass a fresh Matrix; translateView
     * copies first. With zoom magnification on, it reports the gesture's scale, which
     * transformHelper measures against the matrix at gesture start.
     */
    private void setViewMatrix(Matrix viewMatrix) {
        this.viewMatrix = viewMatrix;
        if (listener != null && zoomMagnification) {
            float[] params = transformHelper.getTransformParams();
            float scale = params[0];
            listener.onZoomChanged(scale);
        }
        requestRedraw();
    }

    private void initGestures(Context context) {
        transformHelper = new TransformHelper();
        gestureHandler = new GestureHandler(transformHelper);

    }

    /**
     * Marching ants run only when a selection exists. They run at once while the selection is
     * moving, and otherwise only after 200 ms have passed since the last timer-driven frame.
     */
    private boolean shouldAnimateSelection() {
        if (!PaintActivity.nSelectExists()) {
            return false;
        }
        if (PaintActivity.nSelectMoving()) {
            return true;
        }
        long idleTime = System.currentTimeMillis() - lastTouchTime;
        return idleTime >= 200;
    }

    /**
     * Sends the accumulated rotation to the engine in radians; 30 degrees goes as about 0.5236.
     */
    private void rotateView() {
        double radians = Math.toRadians(rotationDegrees);
        PaintActivity.nSetViewRotate(canvasBitmap, (float) radians);
        requestRedraw();
    }

    public void requestRedraw() {
        redrawRequested = true;
    }

    /**
     * Turns the canvas itself in the engine with code 0; rotateRight passes 1 and rotate180 passes
     * 2.
     */
    public void rotateLeft() {
        PaintActivity.nCanvasRotate(0);
    }

    public void rotateRight() {
        PaintActivity.nCanvasRotate(1);
    }

    public void rotate180() {
        PaintActivity.nCanvasRotate(2);
    }

    public void onViewportChanged(int width, int height) {
        if (listener != null) {
            listener.onViewportChanged(width, height);
        }
    }

    public void onPointerDown(float x, float y) {
        if (listener != null) {
            listener.onPointerDown(x, y);
        }
    }

    public void onPointerMove(float x, float y) {
        if (listener != null) {
            listener.onPointerMove(x, y);
        }
    }

    public void notifyUndoPoint() {
        if (listener != null) {
            listener.onUndoPoint();
        }
    }

    /**
     * Unlike the other forwarders, this has no null check and needs a listener set.
     */
    public void notifyFinish() {
        listener.onFinish();
    }

    public void onControlKeyUp() {
        PaintActivity.nKeyUpControlEvent(this.canvasBitmap);
    }

    public void onControlKeyDown() {
        PaintActivity.nKeyDownControlEvent(this.canvasBitmap);
    }

    public void onToolEvent(int eventType) {
        if (listener != null) {
            listener.onToolEvent(eventType);
        }
    }

    /**
     * Commits before cancelling, so pending work is applied first and the cancel then only resets
     * the tool.
     */
    public void resetTool() {
        getCurrentTool().onCommit(this.canvasBitmap);
        getCurrentTool().onCancel(this.canvasBitmap);
    }

    /**
     * Unlike cut and copy, it checks for no selection and only flags a redraw, without nPaint.
     */
    public void pasteSelection() {
        PaintActivity.nSelectCutCopyPaste(2, canvasBitmap);
        requestRedraw();
    }

    /**
     * The engine rewrites the canvas bitmap, then repaintCanvas re-renders it and flags a frame.
     */
    public void redo() {
        PaintActivity.nRedo(canvasBitmap);
        repaintCanvas();
    }

    public void undo() {
        PaintActivity.nUndo(canvasBitmap);
        repaintCanvas();
    }

    /**
     * Renders the engine's current image into canvasBitmap and flags a redraw; the screen updates
     * on the next timer tick.
     */
    public void repaintCanvas() {
        PaintActivity.nPaint(canvasBitmap);
        invalidateFrame();
    }

    /**
     * Clears rotation and mirroring in the engine, fits the zoom to the view and re-renders.
     * rotationDegrees is zeroed so it stays in step with the engine's cleared rotation.
     */
    public void fitView() {
        rotationDegrees = 0f;
        PaintActivity.nClearRotMirror(canvasBitmap);
        requestRedraw();
        PaintActivity.nZoomFit();
        PaintActivity.nPaint(canvasBitmap);
    }

    /**
     * Besides fitting the view, tells the listener that a transform started and that rotation
     * changed, with the reset flag false.
     */
    public void resetView() {
        rotationDegrees = 0f;
        fitView();
        if (listener != null) {
            listener.onTransformStart();
            listener.onRotateChanged(false);
        }
    }

    /**
     * Mirrors the view in the engine. updateViewMatrix and finishTransform read nInMirror to flip
     * the rotation direction.
     */
    public void reverseView() {
        PaintActivity.nViewReverse(canvasBitmap);
        requestRedraw();
    }

    /**
     * Copies viewMatrix before translating, because setViewMatrix keeps the reference it is given.
     */
    public void translateView(float dx, float dy) {
        Matrix matrix = new Matrix(viewMatrix);
        matrix.postTranslate(dx, dy);
        setViewMatrix(matrix);
    }

    /**
     * Steps the view by 10 degrees and applies it through rotateView; from 355, the raw value is
     * 365 before normalizeAngle.
     */
    public void rotateClockwise() {
        rotationDegrees = MatrixUtils.normalizeAngle(rotationDegrees + 10);
        rotateView();
    }

    public void rotateCounterClockwise() {
        rotationDegrees = MatrixUtils.normalizeAngle(rotationDegrees - 10);
        rotateView();
    }

    /**
     * Returns true when a selection existed and the trim was sent to the engine. Otherwise it
     * shows the selection warning and returns false.
     */
    public boolean trimCanvas() {
        if (PaintActivity.nSelectExists()) {
            PaintActivity.nCanvasTrim();
            return true;
        }
        Toast.makeText(getContext().getApplicationContext(), R.string.message_warning_select_exist, Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Sets the current tool by type.
     *
     * @param toolType the tool to set
     * @return false if switching failed with a NullPointerException
     */
    public boolean trySetTool(ToolType toolType) {
        // Only NullPointerException is caught. A null toolType fails at the switch on it, before
        // the new tool is assigned, so the previous tool stays active. Other exceptions, such as
        // an index outside the tools list, propagate.
        try {
            applyToolChange(toolType);
            return true;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the current tool by type.
     *
     * @param toolType the tool to set
     */
    private void applyToolChange(ToolType toolType) {
        // Decided by the enum ordinal of the previous tool.
        if (currentToolType != null) {
            // Uses the enum ordinal, not getIndex, so reordering ToolType changes which previous
            // tools trigger this. Ordinal 0 or 1 with snap mode on repaints unless the new tool is
            // one of the four pen or eraser types listed. Ordinals 15, 16, 17 and 19 always
            // repaint.
            switch (currentToolType.ordinal()) {
                case 0:
                case 1:
                    if (PaintActivity.nGetSnapMode() != 0) {
                        if (toolType != ToolType.SELECT_PEN_TOOL &&
                                toolType != ToolType.SELECT_ERASER_TOOL &&
                                toolType != ToolType.PEN_TOOL &&
                                toolType != ToolType.ERASER_TOOL) {
                            repaintCanvas();
                            break;
                        }
                    }
                    break;
                case 15:
                case 16:
                case 17:
                case 19:
                    repaintCanvas();
                    break;
                default:
                    break;
            }
        }

        // Repaint rules for the incoming tool: the transform tool repaints only with a selection,
        // the wand always repaints, and pen or eraser repaint only under snap mode.
        switch (toolType) {
            case TRANSFORM_TOOL:
                if (PaintActivity.nSelectExists()) {
                    repaintCanvas();
                }
                break;
            case SELECT_WAND_TOOL:
                repaintCanvas();
                break;
            case PEN_TOOL:
            case ERASER_TOOL:
                if (PaintActivity.nGetSnapMode() != 0) {
                    // Release pending modifier keys when coming from another tool with snapping on.
                    if (currentToolType != null &&
                            currentToolType != ToolType.TRANSFORM_TOOL &&
                            currentToolType != ToolType.CONTROL_TOOL &&
                            currentToolType != ToolType.PEN_TOOL &&
                            currentToolType != ToolType.ERASER_TOOL) {

                        // The three key-up calls run before repaintCanvas, so the repaint reflects
                        // the engine after the keys are released.
                        PaintActivity.nKeyUpShift(canvasBitmap);
                        PaintActivity.nKeyUpShiftEvent(canvasBitmap);
                        PaintActivity.nKeyUpControl(canvasBitmap);

                        repaintCanvas();
                    }
                }
                break;
            default:
                break;
        }


        // These nine types are the passing tools; each one stores a return tool through
        // setSelection.
        switch (toolType) {
            case SPOIT_TOOL:
            case TRANSFORM_TOOL:
            case SNAP_SETTING_TOOL:
            case MATERIAL_TOOL:
            case FILTER_TOOL:
            case SCRIPT_BRUSH_MARK_TOOL:
            case FILTER_NO_ZOOM_TOOL:
            case ADD_COMMENT_TOOL:
            case LINEART_TOOL:
                PaintTool selectTool = (PaintTool) tools.get(toolType.getIndex());
                ToolType newSelectionTool;
                // A passing tool keeps the tool that was active before it, to hand the canvas back to it.
                switch (currentToolType) {
                    // When the previous tool is also a passing tool, its stored return tool is
                    // carried over. PEN_TOOL, then SPOIT_TOOL, then TRANSFORM_TOOL leaves the
                    // transform tool returning to PEN_TOOL, not to SPOIT_TOOL. A null
                    // currentToolType makes this switch throw, which trySetTool reports as false.
                    case SPOIT_TOOL:
                    case TRANSFORM_TOOL:
                    case SNAP_SETTING_TOOL:
                    case MATERIAL_TOOL:
                    case FILTER_TOOL:
                    case SCRIPT_BRUSH_MARK_TOOL:
                    case FILTER_NO_ZOOM_TOOL:
                    case ADD_COMMENT_TOOL:
                    case LINEART_TOOL:
                        newSelectionTool = currentTool.getSelection();
                        break;
                    default:
                        newSelectionTool = currentToolType;
                        break;
                }
                selectTool.setSelection(newSelectionTool);
                break;
            default:
                break;
        }

        // State changes only after all the checks above complete, and the listener hears of the
        // change last.
        currentTool = (PaintTool) tools.get(toolType.getIndex());
        currentToolType = toolType;

        if (listener != null) {
            listener.onToolChanged(toolType);
        }
    }

    /**
     * Performs the current tool operation.
     */
    public void invokeToolAction() {
        // Delegates to the current tool's onUndo, passing this view so the tool can call back into
        // it.
        getCurrentTool().onUndo(this);
    }

    /**
     * True exactly when the current tool reports that it can commit.
     */
    public boolean isToolReady() {
        if (!getCurrentTool().canCommit()) {
            return false;
        }
        return true;
    }

    /**
     * Starts a view transform gesture.
     */
    public void beginTransform() {
        // The material tool refuses with a warning; the no-zoom filter and line-art tools refuse
        // silently. finishTransform checks the same three types and only resets the matrix for
        // them.
        if (currentToolType == ToolType.MATERIAL_TOOL) {
            Toast.makeText(getContext().getApplicationContext(), R.string.message_warning_cannot_scale_or_move, Toast.LENGTH_LONG).show();
            return;
        }

        if (currentToolType == ToolType.FILTER_NO_ZOOM_TOOL ||
                currentToolType == ToolType.LINEART_TOOL) {
            return;
        }

        // Set-up runs once per gesture, even though every extra pointer calls this. It ends the
        // current stroke in the engine, cancels the tool, snapshots the view into the cache, and
        // only then builds viewMatrix from the fresh cache size.
        if (transforming == false) {
            transforming = true;
            PaintActivity.nCancelBrush(canvasBitmap);
            PaintActivity.nTouchEnd(canvasBitmap, 0, 0, 0);
            getCurrentTool().onCancel(this.canvasBitmap);
            updateViewCache();
            updateViewMatrix();
        }

        // With zoom magnification on, the listener hears of every call, including repeated calls
        // within one gesture.
        if (listener != null && zoomMagnification) {
            listener.onTransformStart();
        }
    }

    /**
     * Starts a view transform without notifying the listener.
     */
    public void prepareTransform() {
        // Same set-up as beginTransform, without the tool checks or the listener call. It also
        // activates transformHelper through start, so getTransformParams measures against this
        // moment.
        if (!transforming) {
            transforming = true;
            PaintActivity.nCancelBrush(canvasBitmap);
            PaintActivity.nTouchEnd(canvasBitmap, 0, 0, 0);
            getCurrentTool().onCancel(canvasBitmap);
            updateViewCache();
            updateViewMatrix();
            transformHelper.start();
        }
    }

    /**
     * Ends a view transform gesture.
     */
    public void finishTransform() {
        // beginTransform returned early for these three tools, so only the preview matrix is
        // dropped.
        if (currentToolType == ToolType.MATERIAL_TOOL ||
                currentToolType == ToolType.FILTER_NO_ZOOM_TOOL ||
                currentToolType == ToolType.LINEART_TOOL) {
            resetViewMatrix();
            return;
        }



        // Reads the change since the gesture began: params[0] is the scale and params[1] the
        // rotation in radians, or 1 and 0 when the helper is inactive.
        float[] params = transformHelper.getTransformParams();
        float scale = params[0];
        float rotation = params[1];
        float degrees = (float) Math.toDegrees(rotation);
        float scaleBegin = PaintActivity.nViewZoom();
        PaintActivity.nTransformView(canvasBitmap, 0, 0, rotation, scale);
        // A local variable that shadows the field. It is the ratio between the zoom the engine
        // settled on and the zoom asked for. A start zoom of 1 with gesture scale 2, where the
        // engine ends at 1.5, gives 0.75. Scaling viewMatrix about the view centre by it makes the
        // preview agree with the engine before the centres are compared.
        float viewZoom = PaintActivity.nViewZoom() / (scale * scaleBegin);
        viewMatrix.postScale(viewZoom, viewZoom, getWidth() / 2, getHeight() / 2);


        float imageX = PaintActivity.nWidth() * 0.5f;
        float imageY = PaintActivity.nHeight() * 0.5f;

        // Compares where the preview put the image centre with where the engine now puts it.
        // Moving the engine by the difference leaves the image where the fingers left it. Without
        // a valid viewMatrix, both points come from the engine and the move is zero.
        float[] imageCenterAfter = getCurrentImageCenter();
        float[] imageCenterBefore = PaintActivity.nImageToClientView(imageX, imageY);
        float x = imageCenterAfter[0] - imageCenterBefore[0];
        float y = imageCenterAfter[1] - imageCenterBefore[1];

        PaintActivity.nViewMove(x, y);
        PaintActivity.nPaint(canvasBitmap);

        // The engine now holds the transform, so the preview matrix is cleared for the next
        // gesture.
        viewMatrix.reset();
        viewMatrixValid = false;
        // The gesture's turn is subtracted normally and added when mirrored: a 30 degree gesture
        // takes 0 to -30 before normalizing.
        if (PaintActivity.nInMirror()) {
            rotationDegrees = MatrixUtils.normalizeAngle(rotationDegrees + degrees);
        } else {
            rotationDegrees = MatrixUtils.normalizeAngle(rotationDegrees - degrees);
        }

        transforming = false;

        // Flags a frame that draws canvasBitmap directly, since transforming is now false.
        invalidateFrame();
        // onRotateChanged(true) is sent only with zoom magnification on, but every transform that
        // gets this far sends onTransformEnd.
        if (listener != null) {
            if (zoomMagnification) {
                listener.onRotateChanged(true);
            }
            listener.onTransformEnd();
        }
    }

    /**
     * Initializes the custom surface view.
     *
     * @param context the current Context.
     * @param attrs   the attributes of the XML tag that is inflating the view.
     */
    public CanvasView(Context context, AttributeSet attrs) {
        // Registers itself as its own SurfaceHolder callback with a translucent format. It builds
        // the gesture helpers before the tools, and picks the initial tool once the list is
        // complete.
        super(context, attrs);
        // Make this the drawing canvas.
        setFocusable(true);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        initGestures(context);

        // Create the toolkit, indexed by ToolType.getIndex().
        tools = new ArrayList<>();
        // 35 tools, indexed 0 to 34. PenTool, SnapStrokeTool and HoverTool each appear twice, as
        // separate instances at different indices.
        tools.add(new PenTool());
        tools.add(new SnapStrokeTool());
        tools.add(new FreehandTool());
        tools.add(new ColorPickerTool());
        tools.add(new RoundRectTool());
        tools.add(new OvalTool2());
        tools.add(new PolygonTool2());
        tools.add(new BrushTool());
        tools.add(new LineTool2());
        tools.add(new CircleTool());
        tools.add(new RoundRectSelectTool());
        tools.add(new OvalSelectTool());
        tools.add(new PolygonSelectTool());
        tools.add(new PathSelectTool());
        tools.add(new MagicWandTool());
        tools.add(new PenTool());
        tools.add(new SnapStrokeTool());
        tools.add(new TransformTool());
        tools.add(new StraightLineTool());
        tools.add(new MaterialPickTool());
        tools.add(new TextTool(getContext()));
        tools.add(new SnapRulerTool());
        tools.add(new MaterialPasteTool());
        tools.add(new HoverTool());
        tools.add(new ScriptMarkTool());
        tools.add(new HoverTool());
        tools.add(new CursorTool());

        tools.add(new LineTool());
        tools.add(new PolylineTool());
        tools.add(new PolygonTool());
        tools.add(new RectangleTool());
        tools.add(new OvalTool());

        tools.add(new CurveTool());

        tools.add(new PassiveTool());
        tools.add(new PanTool());
        // Set the initial tool to the pen by default.
        trySetTool(ToolType.PEN_TOOL);

        // Prepare the line paint.
        paint = new Paint();
        // Stroke style with anti-aliasing, used by the brush cursor's rings. It is created after
        // the initial tool is set, which does not use it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // The display density scales the cursor stroke widths into pixels.
        density = (float) getDensity();
        longPressDetector = new LongPressDetector();
    }

    /**
     * Returns the image centre in client coordinates. When viewMatrix is valid, it maps the cache
     * bitmap's centre through the preview; otherwise it asks the engine directly.
     */
    private float[] getCurrentImageCenter() {
        if (viewMatrixValid) {
            Bitmap transformImage = viewCacheBitmap;

            float imageX0 = transformImage.getWidth() * 0.5f;
            float imageY0 = transformImage.getHeight() * 0.5f;

            float[] currentCenter =
                    MatrixUtils.mapPoint(viewMatrix, imageX0, imageY0);
            return currentCenter;
        }

        return PaintActivity.nImageToClientView(PaintActivity.nWidth() * 0.5f, PaintActivity.nHeight() * 0.5f);
    }

    /**
     * Handles multi-touch gestures for the canvas.
     *
     * @param event the touch event.
     * @return true if the event was consumed as a gesture, false otherwise.
     */
    public boolean handleGesture(MotionEvent event) {
        // A stylus touching during a two-finger gesture abandons the gesture without
        // finishTransform. The engine keeps the view it had, only the preview is dropped, and the
        // event is consumed.
        if (PaintActivity.isLoaded && multiTouch &&
                event.getToolType(event.getActionIndex()) ==
                        MotionEvent.TOOL_TYPE_STYLUS) {
            resetViewMatrix();
            multiTouch = false;
            transforming = false;
            transformHelper.reset();
            return true;
        }
        // Returns multiTouch, not the handler's result. Single-pointer events therefore pass on to
        // the tools, while any event in a two-finger gesture is swallowed.
        try {
            gestureHandler.onTouch(event);
            return multiTouch;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            if (multiTouch) {
                multiTouch = false;
                finishTransform();
            }
            return false;
        }
    }

    /**
     * Redraws the custom surface view.
     */
    public void drawFrame() {
        if (canvasBitmap == null) {
            return;
        }

        Rect rect = null;
        // While brushing, the engine reports a dirty area as {x, y, width, height}, which is
        // converted to edges: {10, 20, 30, 40} becomes the rect 10, 20, 40, 60. Anything other
        // than four values falls back to a full redraw, and the dirty state is cleared either way.
        if (PaintActivity.nBrushing()) {
            int[] dirty = PaintActivity.nGetDirty();
            if (dirty != null && dirty.length == 4) {
                rect = new Rect(dirty[0], dirty[1],
                        dirty[0] + dirty[2],
                        dirty[1] + dirty[3]);
            }
            PaintActivity.nClearDirty();
        }
        Canvas canvas = null;
        SurfaceHolder holder = getHolder();
        // A partial lock redraws only that area, so the grey background is painted only on full
        // frames.
        if (rect == null) {
            canvas = holder.lockCanvas();
        } else {
            canvas = holder.lockCanvas(rect);
        }
        // lockCanvas returns null when the surface is not available, and the frame is then
        // skipped.
        if (canvas != null) {
            if (rect == null) {
                // Gray background.
                canvas.drawColor(0xff707070);
            }

            Matrix tempMatrix = new Matrix();

            // During a transform, the cached snapshot is drawn through viewMatrix, and the current
            // canvas bitmap on top through the gesture's change matrix. Otherwise the bitmap is
            // drawn unscaled at the origin.
            if (transforming) {
                canvas.drawBitmap(viewCacheBitmap, viewMatrix, null);
                canvas.drawBitmap(canvasBitmap, transformHelper.getMatrix(), null);
            } else {
                canvas.drawBitmap(canvasBitmap, tempMatrix, null);
            }

            // Tool overlays, then the brush cursor, are drawn over the image before posting.
            currentTool.onDraw(canvasBitmap, canvas);

            drawBrushCursor(canvas);

            getHolder().unlockCanvasAndPost(canvas);

        }
    }

    public void invalidateFrame() {
        redrawRequested = true;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so every redraw runs there; the daemon
     * Timer only schedules. Each 16 ms tick posts a check that redraws when flagged or when 200 ms
     * have passed since the last redraw. The view therefore refreshes about five times a second
     * even with no requests.
     */
    public void startRedrawTimer() {
        handler = new Handler();
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        // Order within a frame: listener tick, marching ants, script mark mode,
                        // draw, then clear the flag and stamp the time.
                        if (redrawRequested ||
                                (System.currentTimeMillis() - lastTouchTime) >= 200) {
                            if (listener != null) {
                                listener.onFrameTick();
                            }

                            if (shouldAnimateSelection()) {
                                PaintActivity.nAnts(canvasBitmap);
                            }

                            updateScriptMarkMode();

                            drawFrame();
                            redrawRequested = false;
                            lastTouchTime = System.currentTimeMillis();
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 16, 16);
    }

    /**
     * Switches to the script mark tool; repaintCanvas runs even if trySetTool returned false.
     */
    public void startScriptBrushMark() {
        trySetTool(ToolType.SCRIPT_BRUSH_MARK_TOOL);
        repaintCanvas();
    }

    /**
     * Does nothing unless both the timer and the handler exist. Runnables already posted to the
     * handler can still run once.
     */
    public void stopRedrawTimer() {
        if (timer == null || handler == null) {
            return;
        }
        timer.cancel();
        timerTask = null;
        timer = null;
        handler = null;
    }

    public PaintTool getCurrentTool() {
        return currentTool;
    }

    public ToolType getCurrentToolType() {
        return currentToolType;
    }

    /**
     * On layout changed event.
     *
     * @param width  the new width.
     * @param height the new height.
     * @param ow     the old width.
     * @param oh     the old height.
     */
    @Override
    protected void onSizeChanged(int width, int height, int ow, int oh) {
        // Each size change allocates a new opaque view-sized bitmap, tells the engine the new
        // size, fits the zoom and renders. The snap ellipse is centred in the view: 1080 by 1920
        // gives 540, 960.
        super.onSizeChanged(width, height, ow, oh);
        // Re-allocate the canvas bitmap.
        canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvasBitmap.setHasAlpha(false);

        PaintActivity.nResize(width, height);
        PaintActivity.nZoomFit();
        PaintActivity.nPaint(canvasBitmap);

        PaintActivity.nSetBrushSnapEllipse(width / 2, height / 2);
    }

    /**
     * Touch event.
     *
     * @param event the touch event.
     * @return true if handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures get the first look. If one consumed the event, a pending long press is dropped,
        // so a two-finger touch never turns into SPOIT_TOOL.
        if (handleGesture(event)) {
            if (dropperChangeable) {
                longPressDetector.cancel();
            }
            return true;
        }

        // Switches on getAction, not getActionMasked, so secondary pointer down and up events fall
        // to default and reach no tool.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (dropperChangeable) {
                    longPressDetector.onDown(event);
                }
                // With the engine loaded, only stylus and eraser pointers reach the tools, and
                // finger touches are consumed here. The long-press timer was already started
                // above, so a held finger can still trigger it.
                if (PaintActivity.isLoaded &&
                        event.getToolType(event.getActionIndex()) != MotionEvent.TOOL_TYPE_STYLUS &&
                        event.getToolType(event.getActionIndex()) != MotionEvent.TOOL_TYPE_ERASER) {
                    return true;
                }

                // The stylus's primary button raises onLongPress and skips the eraser handling.
                // Otherwise an eraser tip switches the brush to draw mode 1 for this stroke,
                // unless cleanness is 1.
                if (event.getButtonState() == MotionEvent.BUTTON_STYLUS_PRIMARY) {
                    if (listener != null) {
                        listener.onLongPress();
                    }
                } else if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_ERASER &&
                        cleanness != 1) {
                    PaintActivity.nSetBrushDraw(1);
                    cleanness = 2;
                }

                // Layer checks per tool type. Only the line, polyline, polygon, curve, rectangle
                // and ellipse tools stop at a warning. For the others, the toast is shown and the
                // touch still goes to the tool.
                boolean message = false;
                switch (getCurrentToolType()) {
                    case SPOIT_TOOL:
                    case SNAP_SETTING_TOOL:
                    case SELECT_RECT_TOOL:
                    case SELECT_ELLIPSE_TOOL:
                    case SELECT_POLYGON_TOOL:
                    case SELECT_ROPE_TOOL:
                    case SELECT_WAND_TOOL:
                    case SELECT_PEN_TOOL:
                    case SELECT_ERASER_TOOL: {
                        // No layer check.
                        break;
                    }
                    case TEXT_TOOL: {
                        if (PaintActivity.isActiveLayerLocked()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_locked_layer, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case MOVE_TOOL: {
                        if (PaintActivity.isActiveLayerHidden()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_invisible_layer, Toast.LENGTH_SHORT).show();
                        } else if (PaintActivity.isActiveLayerLocked()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_locked_layer, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case DIV_TOOL: {
                        // Warns when nIsKomaExists is false for the active layer, without setting
                        // message, then runs the transform tool's text-layer check.
                        if (!PaintActivity.nIsKomaExists(PaintActivity.nGetActiveLayer())) {
                            Toast.makeText(getContext(), R.string.message_exists_koma, Toast.LENGTH_SHORT).show();
                        }
                        // Falls through to the transform tool check.
                    }
                    case TRANSFORM_TOOL: {
                        if (PaintActivity.isActiveLayerText()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_invalid_layer, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case DRAW_LINE_TOOL:
                    case DRAW_POLYLINE_TOOL:
                    case DRAW_POLYGON_TOOL:
                    case DRAW_CURVE_TOOL:
                    case DRAW_RECT_TOOL:
                    case DRAW_ELLIPSE_TOOL: {
                        // The conditions are tested in this order, so only the first matching
                        // warning shows.
                        if (PaintActivity.isActiveLayerFolderOrType4()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_invalid_layer, Toast.LENGTH_SHORT).show();
                        } else if (PaintActivity.isActiveLayerLocked()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_locked_layer, Toast.LENGTH_SHORT).show();
                        } else if (PaintActivity.isActiveLayerHidden()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_invisible_layer, Toast.LENGTH_SHORT).show();
                        }

                        if (message) {
                            return true;
                        }
                        break;
                    }
                    default: {
                        if (PaintActivity.isActiveLayerHidden()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_invisible_layer, Toast.LENGTH_SHORT).show();
                        } else if (PaintActivity.isActiveLayerFolderOrType4()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_invalid_layer, Toast.LENGTH_SHORT).show();
                        } else if (PaintActivity.isActiveLayerLocked()) {
                            message = true;
                            Toast.makeText(getContext(), R.string.message_warning_locked_layer, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
                currentTool.onTouchDown(canvasBitmap, event, this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dropperChangeable) {
                    longPressDetector.onMove(event);
                }
                if (PaintActivity.isLoaded &&
                        event.getToolType(event.getActionIndex()) != MotionEvent.TOOL_TYPE_STYLUS &&
                        event.getToolType(event.getActionIndex()) != MotionEvent.TOOL_TYPE_ERASER) {
                    return true;
                }

                // Move events get no layer checks; they reach the tool whenever the pointer filter
                // lets them through.
                currentTool.onTouchMove(canvasBitmap, event, this);
                break;
            case MotionEvent.ACTION_UP:
                if (dropperChangeable) {
                    longPressDetector.cancel();
                }
                if (PaintActivity.isLoaded &&
                        event.getToolType(event.getActionIndex()) != MotionEvent.TOOL_TYPE_STYLUS &&
                        event.getToolType(event.getActionIndex()) != MotionEvent.TOOL_TYPE_ERASER) {
                    return true;
                }

                // The tool finishes before the eraser draw mode is restored, so the whole stroke
                // uses mode 1.
                currentTool.onTouchUp(canvasBitmap, event, this);

                if (cleanness == 2) {
                    cleanness = 0;
                    PaintActivity.nSetBrushDraw(0);
                }
                if (listener != null) {
                    listener.onTouchUp();
                }
                // Compares against lastSaveTime without updating it. An interval of 900000 with
                // the last save 960000 ms ago triggers a backup. It then fires on every later
                // touch-up until setLastSaveTime moves the time forward.
                if (autoBackup && (System.currentTimeMillis() - lastSaveTime) > autoBackupInterval) {
                    listener.onAutoBackup();
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new surface has nothing drawn on it, so the next tick repaints it.
        requestRedraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Set the listener for CanvasView events.
     *
     * @param listener the listener
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAutoBackupInterval(Long autoBackupInterval) {
        this.autoBackupInterval = autoBackupInterval;
    }

    public void setAutoBackup(boolean autoBackup) {
        this.autoBackup = autoBackup;
    }

    public void setLastSaveTime(Long lastSaveTime) {
        this.lastSaveTime = lastSaveTime;
    }

    public void setZoomMagnification(boolean zoomMagnification) {
        this.zoomMagnification = zoomMagnification;
    }

    /**
     * True keeps the gesture's rotation, snapped to right angles within 2 degrees; false removes
     * it, so gestures only pan and zoom.
     */
    public void setGestureRotate(boolean rotate) {
        this.gestureRotate = rotate;
    }

    /**
     * 1 keeps an eraser tip from switching the brush draw mode. onTouchEvent sets 2 itself and
     * resets it to 0.
     */
    public void setCleannessState(int act) {
        cleanness = act;
    }

    public void setBrushCursor(boolean brushCursor) {
        this.brushCursor = brushCursor;
    }

    /**
     * Lets a quick two-finger tap undo and a three-finger tap redo.
     */
    public void setUndoOnTwoFingerTap(boolean undoOnTwoFingerTap) {
        this.undoOnTwoFingerTap = undoOnTwoFingerTap;
    }

    public void setIsDropperChangeable(boolean changeable) {
        dropperChangeable = changeable;
    }


    public void setRotate(boolean isRotate) {
        rotateEnabled = isRotate;
    }

    /**
     * Computes the preview matrix for a two-finger gesture. At the start it saves viewMatrix and
     * its inverse. The anchors are the first touch positions mapped back into cache-bitmap space,
     * and each move solves the matrix that carries them to the fingers' current positions.
     */
    private class TransformHelper {
        private float[][] points = new float[2][2];
        private Matrix savedMatrix = new Matrix();
        private Matrix inverseMatrix = new Matrix();

        private boolean active = false;

        private TransformHelper() {
        }

        /**
         * Gets the transform matrix from the current one.
         *
         * @return the new transform matrix.
         */
        Matrix getMatrix() {
            // viewMatrix times the start inverse is the change since the gesture began, in screen
            // space. drawFrame uses it to move canvasBitmap, which is already in screen space,
            // along with the preview.
            Matrix matrix = new Matrix(viewMatrix);
            matrix.preConcat(inverseMatrix);
            return matrix;
        }

        float[] getTransformParams() {
            if (!active) {
                return new float[]{1.f, 0.f, 0.f, 0.f};
            }

            // For a rotation-and-scale matrix the first column is (s cos r, s sin r), so its
            // length is the scale and its angle is the rotation. values[0] 0 with values[3] 2
            // gives scale 2 and rotation pi / 2. The last two entries are the translation.
            Matrix matrix = getMatrix();
            float[] values = new float[9];
            matrix.getValues(values);
            // [ scaleX,  skewX, transX]
            // [  skewY, scaleY, transY]
            // [ persp0, persp1, persp2]
            float scale = (float) Math.sqrt(values[0] * values[0] + values[3] * values[3]);
            float rotation = (float) Math.atan2(values[3], values[0]);
            return new float[]{scale, rotation, values[2], values[5]};
        }

        void reset() {
            active = false;
        }

        /**
         * Re-anchors on every new pair but saves the start matrices only on first activation.
         * Swapping a finger mid-gesture therefore keeps measuring against the original start.
         */
        void beginPair(float x0, float y0, float x1, float y1) {
            Matrix clientToImage = new Matrix();
            viewMatrix.invert(clientToImage);
            points[0] = MatrixUtils.mapPoint(clientToImage, x0, y0);
            points[1] = MatrixUtils.mapPoint(clientToImage, x1, y1);

            if (!active) {
                savedMatrix.set(viewMatrix);
                inverseMatrix.set(clientToImage);
                active = true;
            }
        }

        /**
         * Saves the start matrices without anchors; does nothing if already active.
         */
        void start() {
            if (active) return;

            Matrix clientToImage = new Matrix();
            viewMatrix.invert(clientToImage);

            savedMatrix.set(viewMatrix);
            inverseMatrix.set(clientToImage);
            active = true;
        }

        /**
         * Treats points as complex numbers: (cos, sin) is (p0 - p1) / (p2 - p3), which packs scale
         * and rotation together. The translation maps anchor p2 onto finger p0. Anchors (0, 0) and
         * (10, 0) with fingers (0, 0) and (0, 20) give cos 0, sin 2 and no translation. (10, 0)
         * then maps to (0, 20): scale 2, turned 90 degrees.
         */
        void applyPair(double x0, double y0, double x1, double y1) {

            // The two anchor points in image coordinates.
            double x2 = points[0][0];
            double y2 = points[0][1];
            double x3 = points[1][0];
            double y3 = points[1][1];

            double dx12 = x2 - x3;
            double dy12 = y2 - y3;
            // Anchors closer than about 0.0003 units would make the division unstable, so the move
            // is skipped and the last matrix stays.
            double denom = dx12 * dx12 + dy12 * dy12;
            // Anchor points too close together.
            if (denom < 1e-07) {
                return;
            }

            double dy01 = y0 - y1;
            double dx01 = x0 - x1;
            double sin = (dx12 * dy01 - dy12 * dx01) / denom;
            double cos = (dx12 * dx01 + dy12 * dy01) / denom;

            float dx = (float) (x0 - cos * x2 + sin * y2);
            float dy = (float) (y0 - x2 * sin - y2 * cos);

            float[] newValues = {
                    (float) cos,                  (float) -sin, dx,
                    (float) sin,                  (float) cos,  dy,
                    0f,                           0f,           1f
            };
            Matrix newMatrix = new Matrix();
            newMatrix.setValues(newValues);

            // Without gesture rotation, the twist is measured relative to the start: newMatrix
            // times the start inverse is the change, and its angle is undone about the fingers'
            // midpoint. Zeroing values[1] and values[3] strips any rounding left in the rotation
            // terms. Concatenating the saved start matrix back restores the original orientation.
            if (!gestureRotate) {
                // Take into account the current rotation component.
                newMatrix.preConcat(inverseMatrix);

                // Cancel out the rotation before apply the gesture's.
                float[] values = new float[9];
                newMatrix.getValues(values);
                float rotationDegrees = (float) Math.toDegrees(Math.atan2(values[3], values[0]));
                newMatrix.postRotate(-rotationDegrees, (float) (x0 + x1) * 0.5f, (float) (y0 + y1) * 0.5f);

                // Subtract the rotation from the gesture's matrix.
                newMatrix.getValues(values);
                values[3] = 0f;
                values[1] = 0f;
                newMatrix.setValues(values);

                // Add in the original transform.
                newMatrix.preConcat(savedMatrix);
            } else {
                // Snap to the nearest right angle within 2 degrees.
                float[] values = new float[9];
                newMatrix.getValues(values);
                float rotationDegrees = (float) Math.toDegrees(Math.atan2(values[3], values[0]));
                // Finds the absolute rotation's distance to the nearest multiple of 90 degrees.
                // For 88.5, floor(133.5 / 90) = 1 and 88.5 - 90 = -1.5. That is within 2, so the
                // matrix is turned 1.5 degrees about the midpoint, to exactly 90.
                float roundRotation = rotationDegrees - (float) (90 * Math.floor((rotationDegrees + 45) / 90));
                if (Math.abs(roundRotation) <= 2) {
                    newMatrix.postRotate(-roundRotation, (float) (x0 + x1) * 0.5f, (float) (y0 + y1) * 0.5f);
                }
            }

            // setViewMatrix stores the new matrix, reports the zoom and flags a redraw.
            setViewMatrix(newMatrix);
        }
    }

    /**
     * Tracks up to two gesture pointers by id, with -1 marking a free slot, plus a flag for a
     * third finger. It also times pointer downs, so a quick tap undoes with two fingers and redoes
     * with three.
     */
    private class GestureHandler {

        private TransformHelper transformHelper;
        private int pointer1Id;
        private int pointer2Id;
        private boolean extraPointerDown = false;
        private PointF startPoint1 = new PointF(0f, 0f);
        private PointF startPoint2 = new PointF(0f, 0f);

        GestureHandler(TransformHelper transformHelper) {
            this.transformHelper = transformHelper;
        }

        /**
         * Handles touch events for gestures, such as scrolling and zooming.
         *
         * @param event the touch event.
         * @return true if handled, false otherwise.
         */
        public boolean onTouch(MotionEvent event) {
            final int action = event.getActionMasked();
            final int actionIndex = event.getActionIndex();
            final int pointerId = event.getPointerId(actionIndex);
            final float x = event.getX(actionIndex);
            final float y = event.getY(actionIndex);

            switch (action) {
                // The first finger fills slot 1 and clears the rest, so a new gesture never
                // inherits old pointers.
                case MotionEvent.ACTION_DOWN:
                    pointer1Id = pointerId;
                    startPoint1 = new PointF(x, y);
                    pointer2Id = -1;
                    extraPointerDown = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Each extra pointer enters transform mode and restarts the tap timer.
                    multiTouch = true;
                    beginTransform();
                    lastTouchUpTime = System.currentTimeMillis();
                    // Slot 1, freed when the first finger lifted, is refilled first and
                    // re-anchored with the finger still held in slot 2.
                    if (pointer1Id == -1) {
                        pointer1Id = pointerId;
                        startPoint1 = new PointF(x, y);
                        if (pointer2Id != -1) {
                            int index2 = event.findPointerIndex(pointer2Id);
                            float x2 = event.getX(index2);
                            float y2 = event.getY(index2);
                            transformHelper.beginPair(x, y, x2, y2);
                        }
                    } else if (pointer2Id == -1) {
                        pointer2Id = pointerId;
                        startPoint2 = new PointF(x, y);
                        int index1 = event.findPointerIndex(pointer1Id);
                        float x1 = event.getX(index1);
                        float y1 = event.getY(index1);
                        transformHelper.beginPair(x1, y1, x, y);
                    } else if (!extraPointerDown) {
                        extraPointerDown = true;
                    } else {
                        lastTouchUpTime = 0;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    pointer1Id = -1;
                    pointer2Id = -1;
                    // When the last finger lifts, any transform is committed and the helper ends.
                    if (multiTouch) {
                        multiTouch = false;
                        finishTransform();
                    }
                    transformHelper.reset();

                    // A tap needs the last pointer down under 300 ms ago and no finger moved far.
                    // Two fingers touching and lifting within 250 ms undo; with a third finger
                    // down, they redo.
                    if (System.currentTimeMillis() - lastTouchUpTime < 300 && undoOnTwoFingerTap) {
                        if (!extraPointerDown) {
                            undo();
                        } else {
                            redo();
                        }
                    }

                    extraPointerDown = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Frees only the matching slot; moves are ignored until both slots hold
                    // pointers again.
                    if (pointer1Id == pointerId) {
                        pointer1Id = -1;
                    } else if (pointer2Id == pointerId) {
                        pointer2Id = -1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pointer1Id != -1 && pointer2Id != -1) {
                        float x1 = event.getX(event.findPointerIndex(pointer1Id));
                        float y1 = event.getY(event.findPointerIndex(pointer1Id));
                        float x2 = event.getX(event.findPointerIndex(pointer2Id));
                        float y2 = event.getY(event.findPointerIndex(pointer2Id));
                        transformHelper.applyPair(x1, y1, x2, y2);

                        // Squared 10 px threshold: a finger that drifted 6 and 9 px gives 36 + 81
                        // = 117 > 100, which rules out the tap.
                        double moveDistance = Math.pow(10, 2);
                        if (Math.pow(startPoint1.x - x1, 2) + Math.pow(startPoint1.y - y1, 2) > moveDistance ||
                                Math.pow(startPoint2.x - x2, 2) + Math.pow(startPoint2.y - y2, 2) > moveDistance) {
                            lastTouchUpTime = 0;
                        }
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    }

    /**
     * Holding a pointer for 1000 ms within 20 px of its down point ends the current stroke and
     * switches to SPOIT_TOOL. It then replays the saved down event into that tool, so the sample
     * is taken at once. Because the switch goes through trySetTool, the tool to return to is
     * recorded.
     */
    class LongPressDetector {
        private Handler handler = new Handler();
        private MotionEvent lastEvent;
        private float downX = 0f, downY = 0f;

        private Runnable longPressRunnable = new Runnable() {
            @Override
            public void run() {
                PaintActivity.nCancelBrush(canvasBitmap);
                PaintActivity.nTouchEnd(canvasBitmap, 0, 0, 0);
                getCurrentTool().onCancel(canvasBitmap);

                trySetTool(ToolType.SPOIT_TOOL);
                currentTool.onTouchDown(canvasBitmap, lastEvent, CanvasView.this);
            }
        };

        void cancel() {
            handler.removeCallbacks(longPressRunnable);
        }

        /**
         * Compares the squared distance with 20 squared, 400. A drift of 12 and 16 px is exactly
         * 400 and keeps the press alive.
         */
        void onMove(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            if (Math.pow(x - downX, 2) + Math.pow(y - downY, 2) > Math.pow(20, 2)) {
                cancel();
            }
        }

        /**
         * The event is copied with MotionEvent.obtain because the framework reuses the original
         * after dispatch, and the previous copy is recycled first.
         */
        void onDown(MotionEvent event) {
            handler.postDelayed(longPressRunnable, 1000);

            if (lastEvent != null) {
                lastEvent.recycle();
            }
            lastEvent = MotionEvent.obtain(event);
            downX = event.getX();
            downY = event.getY();
        }
    }

    /**
     * Needs a listener set; there is no null check here or in the wand getter.
     */
    public int getActiveSelectOptionId() {
        return listener.getSelectOptionId();
    }

    public int getActiveWandOptionId() {
        return listener.getWandOptionId();
    }

    public double getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nulling the bitmap makes drawFrame a no-op from then on.
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event.getButtonState() != MotionEvent.BUTTON_STYLUS_PRIMARY) {
            event.getToolType(event.getActionIndex());
        }

        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Stores the hover position for the brush cursor. A hover move requests a frame. Exit
        // clears hovering without a request, so the cursor disappears on the next tick that
        // redraws. Any other hover action, such as enter, sets hovering and requests a frame.
        touchX = event.getX();
        touchY = event.getY();

        int action = event.getAction();
        if (action == MotionEvent.ACTION_HOVER_MOVE) {
            requestRedraw();
        } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
            hovering = false;
        } else {
            hovering = true;
            requestRedraw();

            if (event.getButtonState() != MotionEvent.BUTTON_STYLUS_PRIMARY) {
                event.getToolType(event.getActionIndex());
            }
        }

        return super.onHoverEvent(event);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Unwraps the Bundle made by onSaveInstanceState, restoring the tool from its saved index
        // before the framework state is passed up. Any other Parcelable goes straight to super.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentToolType = ToolType.fromIndex(bundle.getInt("tool_type"));
            trySetTool(currentToolType);
            state = bundle.getParcelable("instance_state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        // A passing tool is never saved. Its recorded return tool is stored instead, and any
        // select transform or material paste is cancelled and repainted, so a restore starts in an
        // ordinary tool.
        ToolType saveType = currentToolType;
        if (currentToolType.equals(ToolType.SNAP_SETTING_TOOL) ||
                currentToolType.equals(ToolType.SPOIT_TOOL) ||
                currentToolType.equals(ToolType.TRANSFORM_TOOL) ||
                currentToolType.equals(ToolType.MATERIAL_TOOL) ||
                currentToolType.equals(ToolType.FILTER_TOOL) ||
                currentToolType.equals(ToolType.FILTER_NO_ZOOM_TOOL) ||
                currentToolType.equals(ToolType.SCRIPT_BRUSH_MARK_TOOL) ||
                currentToolType.equals(ToolType.LINEART_TOOL) ||
                currentToolType.equals(ToolType.ADD_COMMENT_TOOL)) {
            saveType = getCurrentTool().getSelection();
            PaintActivity.nCancelSelectTransform();
            PaintActivity.nMaterialPasteCancel();
            repaintCanvas();
        }
        bundle.putInt("tool_type", saveType.getIndex());
        return bundle;
    }


}
