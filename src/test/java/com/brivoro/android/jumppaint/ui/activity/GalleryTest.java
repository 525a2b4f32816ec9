/*
 * Tests My Gallery, the list of canvases saved as .mdp files in the app's files directory, reached
 * from home. openGallery builds home, clicks one of its buttons, picks the gallery intent out of
 * the intents home started and builds the gallery from it. The other helpers read the grid, its
 * thumbnails and the intents the gallery starts, and drive the paint screen's file menu. Canvases
 * are opened by building PaintActivity from the intent the gallery started, and
 * ShadowPaintActivity reports the loaded size. Each test starts the test cloud from TestApp and
 * stops it afterwards.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.engine.ShadowPaintActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * My Gallery (ArtworkListActivity) opened from home: the canvases saved on this device, and a new canvas.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;
    /**
     * Set by openGallery; every other helper reads the gallery through it, so openGallery must run
     * first.
     */
    private ActivityController<ArtworkListActivity> gallery;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void galleryListsTheSavedCanvasesOpensOneAndDeletesOne() {
        // Index 1 of the returned pair is the newer canvas, the one deleted below.
        File newer = TestApp.saveOlderAndNewerCanvases(app.getFilesDir())[1];
        openGallery(R.id.areaDeviceGallery);

        // newest first, each with the thumbnail of its canvas
        assertEquals(2, grid().getCount());
        // Newest first: position 0 holds the newer, blue canvas and position 1 the older, red one.
        Bitmap blue = thumbnail(0);
        Bitmap red = thumbnail(1);
        assertEquals(0xff0000ff, blue.getPixel(blue.getWidth() / 2, blue.getHeight() / 2));
        assertEquals(0xffff0000, red.getPixel(red.getWidth() / 2, red.getHeight() / 2));
        // The thumbnail keeps the canvas's 4:3 shape; for a canvas of 400 by 300, 4 × 300 = 3 ×
        // 400 = 1200.
        assertEquals(4 * red.getHeight(), 3 * red.getWidth());

        // Position 1 opens the older canvas, which the size checks show to be 400 by 300.
        grid().performItemClick(grid().getChildAt(1), 1, 1);
        Robolectric.buildActivity(PaintActivity.class, nextStarted()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, ShadowPaintActivity.imageWidth());
        assertEquals(300, ShadowPaintActivity.imageHeight());

        // A long click on position 0 asks to delete the newer canvas; the positive button
        // confirms, leaving only "1.mdp".
        grid().getOnItemLongClickListener().onItemLongClick(grid(), grid().getChildAt(0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertEquals(1, grid().getCount());
        assertEquals("1.mdp", grid().getItemAtPosition(0));
    }

    @Test
    public void newCanvasOpensTheChosenSizeAndOnceSavedTheGalleryListsIt() {
        openGallery(R.id.buttonCreateNewCanvas);
        confirmSize("640", "480");
        Intent intent = nextStarted();
        // The gallery is paused while the paint screen runs, so that resuming it later lets it
        // reload its list.
        gallery.pause();
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(640, ShadowPaintActivity.imageWidth());
        assertEquals(480, ShadowPaintActivity.imageHeight());

        fileMenu(paint, R.id.popup_file_save);
        // Saving writes the file asynchronously; the test waits until exactly one .mdp file
        // exists.
        TestApp.await(() -> app.getFilesDir().list((d, name) -> name.endsWith(".mdp")).length == 1);
        fileMenu(paint, R.id.popup_paint_finish);
        TestApp.await(paint::isFinishing);
        // The count is checked only after resume, so the new file must show up on the reload that
        // resume brings.
        gallery.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid().getCount());
    }

    @Test
    public void tooLargeACanvasGetsTheDialogsMessage() {
        openGallery(R.id.buttonCreateNewCanvas);
        confirmSize("9000", "480");
        // A width of 9000 is refused with a toast, and no paint screen is started.
        assertEquals(app.getString(R.string.message_over_width_height), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** Clicks the home button and opens the gallery with the intent it starts (the screens started before are passed). */
    private void openGallery(int homeButton) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(homeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Home may start several screens; the loop drains all of them and keeps the last one that
        // is the gallery.
        Intent intent = null;
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null;
                next = shadowOf(main).getNextStartedActivity()) {
            if (next.getComponent() != null
                    && ArtworkListActivity.class.getName().equals(next.getComponent().getClassName())) {
                intent = next;
            }
        }
        gallery = Robolectric.buildActivity(ArtworkListActivity.class, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters the size in the create-canvas dialog and presses OK. */
    private void confirmSize(String width, String height) {
        // The dialog is found by its fragment tag "create_canvas", so confirmSize needs the create
        // button's dialog to be showing.
        DialogFragment dialog = (DialogFragment) gallery.get().getFragmentManager().findFragmentByTag("create_canvas");
        ((EditText) dialog.getDialog().findViewById(R.id.edittext_canvas_size_width)).setText(width);
        ((EditText) dialog.getDialog().findViewById(R.id.edittext_canvas_size_height)).setText(height);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK posts the start of the paint screen or the toast; idling runs it before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView grid() {
        return gallery.get().findViewById(R.id.gridviewWorks);
    }

    private Bitmap thumbnail(int position) {
        // getChildAt only returns laid-out rows, which the visible gallery and the idled looper
        // provide.
        ImageView image = grid().getChildAt(position).findViewById(R.id.image_preview);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private Intent nextStarted() {
        return shadowOf(gallery.get()).getNextStartedActivity();
    }

    private static void fileMenu(PaintActivity paint, int itemId) {
        // The file menu is a PopupMenu; the latest one shown is the one this click just opened.
        paint.findViewById(R.id.button_command_file_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
