/*
 * Drives the paint screen end to end under Robolectric. Each test opens the activity with an
 * intent built by the app's own factories, acts through view clicks, file-menu items and synthetic
 * touch events, then reads the image back through ShadowPaintActivity's static accessors. The
 * activity and canvas fields and the open, click, fileMenu and strokeAcrossTheMiddle helpers come
 * from PaintScreenCase. The value strokeAcrossTheMiddle returns is used as an index into a layer's
 * pixel array. Saves, exports and backups finish asynchronously, so they are polled with
 * TestApp.await. Tests that reopen a file call ShadowPaintActivity.reset first, so the numbers
 * they check must come from the loaded file.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.ui.widget.BrushPalette;
import com.brivoro.drive.api.json.resources.enums.Type;
import com.brivoro.engine.ShadowPaintActivity;

import app.util.Prefs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The paint screen's jobs, started by the intents the app builds and driven through its buttons and canvas touches.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintScreenTest extends PaintScreenCase {

    @Test
    public void newCanvasHasTheGivenSizeAndOneLayer() {
        open(newCanvasIntent());

        // The new-canvas intent yields an 800 by 600 image at 350 dpi with a single layer. Later
        // tests rely on these numbers, for example 300 * 800 + 400 as the index of the centre
        // pixel.
        assertEquals(800, ShadowPaintActivity.imageWidth());
        assertEquals(600, ShadowPaintActivity.imageHeight());
        assertEquals(350, PaintActivity.nGetDpi());
        assertEquals(1, ShadowPaintActivity.layerCount());
    }

    @Test
    public void penDrawsInTheBrushColourAndEraserClears() {
        open(newCanvasIntent());
        // The returned index is a pixel under the stroke, counted row by row through the layer
        // array.
        int at = strokeAcrossTheMiddle(R.id.radioButton_tool_pen);

        int colour = ((BrushPalette) activity.findViewById(R.id.brushpalette)).getColor();
        // The palette colour is ORed with 0xff000000 because the stored pixel is fully opaque. For
        // example, a palette value of 0x123456 must read back as 0xff123456, whether or not the
        // palette already carried an alpha byte.
        assertEquals(0xff000000 | colour, ShadowPaintActivity.layerPixels(0)[at]);

        strokeAcrossTheMiddle(R.id.radioButton_tool_eraser);
        // Only the alpha byte is checked, through an unsigned shift by 24. The eraser must leave
        // the pixel fully transparent, whatever its colour bits hold.
        assertEquals(0, ShadowPaintActivity.layerPixels(0)[at] >>> 24);
    }

    @Test
    public void undoAndRedoFromTheButtonsAndFingerTaps() {
        open(newCanvasIntent());
        int at = strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        // The stroked value is kept so redo can be checked to restore it exactly, rather than just
        // leave the pixel non-empty.
        int drawn = ShadowPaintActivity.layerPixels(0)[at];

        click(R.id.button_command_undo);
        // Undo brings the pixel back to 0, so the fresh layer starts fully transparent.
        assertEquals(0, ShadowPaintActivity.layerPixels(0)[at]);
        click(R.id.button_command_redo);
        assertEquals(drawn, ShadowPaintActivity.layerPixels(0)[at]);

        // A two-finger tap must act like undo and a three-finger tap like redo, on the same pixel
        // the buttons changed.
        tap(2);
        assertEquals(0, ShadowPaintActivity.layerPixels(0)[at]);
        tap(3);
        assertEquals(drawn, ShadowPaintActivity.layerPixels(0)[at]);
    }

    @Test
    public void savedFileReopensWithTheSameSizeLayersAndPixels() {
        open(newCanvasIntent());
        strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        // The whole layer is snapshotted so the reopened file can be compared pixel for pixel.
        int[] pixels = ShadowPaintActivity.layerPixels(0);

        fileMenu(R.id.popup_file_save);
        // Saving finishes asynchronously; awaitMdp polls until exactly one .mdp file exists and
        // returns it.
        File saved = awaitMdp(activity.getFilesDir());

        // The engine state is cleared so the size, layer and pixel checks below can only pass on
        // data read from the file.
        ShadowPaintActivity.reset();
        open(PaintActivity.createPaintIntent(activity, saved.getName(), true, null, null, Type.ILLUSTRATION, 0, 0, 0));
        assertEquals(800, ShadowPaintActivity.imageWidth());
        assertEquals(600, ShadowPaintActivity.imageHeight());
        assertEquals(1, ShadowPaintActivity.layerCount());
        assertArrayEquals(pixels, ShadowPaintActivity.layerPixels(0));
    }

    @Test
    public void exportedPngHoldsTheComposite() throws Exception {
        // Export needs external storage reported as mounted, so the state is set before the screen
        // opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open(newCanvasIntent());
        strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        fileMenu(R.id.popup_export);
        // Export first shows a type dialog. Its positive button is pressed, and idling the main
        // looper lets the export run; the result is expected to be a PNG.
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The single item in the primary external images volume, as a MIME type and its bytes.
        Map.Entry<String, byte[]> png = TestApp.onlyMediaItem(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY));
        assertEquals("image/png", png.getKey());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.getValue()));
        int[] composite = ShadowPaintActivity.compositePixels();
        // Row 300, column 400 of the 800-wide composite: 300 * 800 + 400 = 240400.
        int at = 300 * 800 + 400;
        // Alpha is masked off on both sides, so only the colour channels have to agree.
        assertEquals(composite[at] & 0xffffff, image.getRGB(400, 300) & 0xffffff);
        // A corner pixel away from the stroke must differ, so the match above cannot come from a
        // uniform image.
        assertNotEquals(image.getRGB(400, 300), image.getRGB(10, 10));
    }

    @Test
    public void leavingWithUnsavedChangesOffersSaveOrDiscard() {
        open(newCanvasIntent());
        strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        fileMenu(R.id.popup_paint_finish);
        // Item 1 of the exit dialog discards the work: the screen finishes and no .mdp file is
        // written.
        chooseExitItem(1);
        assertTrue(activity.isFinishing());
        assertEquals(0, mdpFiles(activity.getFilesDir()).length);

        open(newCanvasIntent());
        strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        fileMenu(R.id.popup_paint_finish);
        // Item 0 saves instead. The file and the finishing both come asynchronously, so both are
        // polled.
        chooseExitItem(0);
        awaitMdp(activity.getFilesDir());
        TestApp.await(activity::isFinishing);
    }

    @Test
    public void autoBackupWritesTheCacheFileThatRestartReopens() {
        // The interval is stored as a string; per the note below, "1" means one minute.
        Prefs.putStringPref(RuntimeEnvironment.getApplication(), "pref_auto_backup_interval", "1");
        open(newCanvasIntent());
        strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        // the backup interval (one minute) has passed since the canvas was opened
        canvas.setLastSaveTime(System.currentTimeMillis() - Duration.ofMinutes(2).toMillis());
        // This second stroke is made after the last save time is moved back, so it is the edit
        // expected to start the backup.
        strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        int[] pixels = ShadowPaintActivity.layerPixels(0);

        // tmp/cash.mdp under the files directory is the backup file that a default start reopens.
        File cash = new File(activity.getFilesDir(), "tmp/cash.mdp");
        TestApp.await(cash::exists);

        ShadowPaintActivity.reset();
        // The backup loads asynchronously, so the width is polled before the pixels are compared.
        open(PaintActivity.createDefaultIntent(activity));
        TestApp.await(() -> ShadowPaintActivity.imageWidth() == 800);
        assertArrayEquals(pixels, ShadowPaintActivity.layerPixels(0));
    }

    /**
     * Clicks an item of the latest list dialog and drains the main looper, so the chosen action
     * runs before the caller's assertions.
     */
    private void chooseExitItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A quick tap with the given number of fingers, away from the stroke. */
    private void tap(int fingers) {
        // All events share one timestamp, so the gesture takes no time at all. Fingers sit 40 px
        // apart on a row 40 px above the canvas bottom, clear of the middle stroke; three fingers
        // are at x = 40, 80 and 120.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 40 + 40 * i;
            coords[i].y = canvas.getHeight() - 40;
        }
        // Fingers go down in index order: ACTION_DOWN with one pointer, then ACTION_POINTER_DOWN
        // for each further finger. Each finger's index is shifted into the action; the third
        // finger sends POINTER_DOWN | (2 << 8) with three pointers.
        send(t, pointers(t, MotionEvent.ACTION_DOWN, 1, props, coords));
        for (int n = 2; n <= fingers; n++) {
            send(t, pointers(t, MotionEvent.ACTION_POINTER_DOWN | ((n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    n, props, coords));
        }
        // Fingers lift in reverse order. Each POINTER_UP event still lists the lifting pointer,
        // and the last finger leaves with a plain ACTION_UP.
        for (int n = fingers; n >= 2; n--) {
            send(t, pointers(t, MotionEvent.ACTION_POINTER_UP | ((n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    n, props, coords));
        }
        send(t, pointers(t, MotionEvent.ACTION_UP, 1, props, coords));
    }

    private static MotionEvent pointers(long t, int action, int count, MotionEvent.PointerProperties[] props,
            MotionEvent.PointerCoords[] coords) {
        // Builds an event from the first count pointers, so one props and coords set serves every
        // step of the gesture. The trailing arguments give no meta or button state, a precision of
        // 1, device 0, no edge flags, source 0 and flags 0.
        return MotionEvent.obtain(t, t, action, count, Arrays.copyOf(props, count), Arrays.copyOf(coords, count),
                0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private static File[] mdpFiles(File dir) {
        // Only the name suffix is checked, so any file ending in .mdp counts.
        return dir.listFiles((d, name) -> name.endsWith(".mdp"));
    }

    private static File awaitMdp(File dir) {
        // Exactly one file must exist, so a second .mdp would not satisfy the wait.
        TestApp.await(() -> mdpFiles(dir).length == 1);
        return mdpFiles(dir)[0];
    }
}
