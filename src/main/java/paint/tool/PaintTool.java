package paint.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.enums.ToolType;

public interface PaintTool {
    void onTouchUp(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView);

    boolean canCommit();

    void cancel(Bitmap bitmap);

    ToolType getToolType();

    void onTouchDown(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView);

    void commit(Bitmap bitmap);

    void onTouchMove(Bitmap bitmap, MotionEvent motionEvent, CanvasView canvasView);

    void setToolType(ToolType toolType);

    void undo(CanvasView canvasView);

    void draw(Bitmap bitmap, Canvas canvas);
}
