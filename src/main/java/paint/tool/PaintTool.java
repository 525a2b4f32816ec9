/*
 * Contract for the tools: touch down, move and up handlers, a draw hook, commit, cancel and undo
 * actions, and a ToolType selection getter and setter.
 */
package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

public interface PaintTool {
    void onTouchUp(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView);

    /**
     * Among the tools shown, only CurveTool can return true, once it holds two or more points.
     */
    boolean canCommit();

    void onCancel(Bitmap bitmap);

    ToolType getSelection();

    void onTouchDown(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView);

    void onCommit(Bitmap bitmap);

    void onTouchMove(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView);

    void setSelection(ToolType toolType);

    void onUndo(CanvasView canvasView);

    void onDraw(Bitmap bitmap, Canvas canvas);
}
