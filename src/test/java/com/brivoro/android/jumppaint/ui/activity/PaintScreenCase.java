package com.brivoro.android.jumppaint.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.drive.api.json.resources.enums.Type;
import com.brivoro.engine.ShadowPaintActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * What the paint screen's tests share: the screen opened by the intents the app builds, clicks on its views and
 * touches on its canvas.
 */
public abstract class PaintScreenCase {

    protected CloudStandIn cloud;
    protected PaintActivity activity;
    protected CanvasView canvas;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    protected Intent newCanvasIntent() {
        // 800 x 600 at 350 dpi, the values newCanvasHasTheGivenSizeAndOneLayer checks.
        return PaintActivity.createPaintIntent(RuntimeEnvironment.getApplication(), null, true, null, null,
                Type.ILLUSTRATION, 800, 600, 350);
    }

    protected void open(Intent intent) {
        activity = Robolectric.buildActivity(PaintActivity.class, intent).setup().visible().get();
        // Idling runs the screen's posted start-up work before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        canvas = activity.findViewById(R.id.canvasview);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the tool and draws a line through the middle of the canvas; returns the image index of the middle. */
    protected int strokeAcrossTheMiddle(int toolButton) {
        click(toolButton);
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        drag(x - 60, y, x + 60, y);
        float[] p = PaintActivity.nClientToImage(x, y);
        // A row-major image index: the centre (400, 300) of an 800 px wide image is 300 * 800 +
        // 400 = 240400.
        return (int) p[1] * ShadowPaintActivity.imageWidth() + (int) p[0];
    }

    /** One finger put down on the canvas at (x0, y0), moved to (x1, y1) in ten steps and lifted. */
    protected void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        send(t, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // k runs from 0 to 10, giving 11 moves. The first is at (x0, y0) and the last at (x1, y1),
        // and all events share the time t.
        for (int k = 0; k <= 10; k++) {
            send(t, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 10,
                    y0 + (y1 - y0) * k / 10, 0));
        }
        send(t, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Chooses an item of the file menu. */
    protected void fileMenu(int itemId) {
        click(R.id.button_command_file_menu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of a type in a view tree, or null. */
    protected static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test is repeated on each pass, so a leaf view ends the loop at once. The
        // search is depth-first and returns the first match in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected void send(long t, MotionEvent event) {
        // Each event is idled through, so the canvas has handled it before the next one arrives.
        canvas.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
