/*
 * Exercises paint-screen features beyond plain stroking, with the same inherited open, click, drag
 * and stroke helpers, and reads results through ShadowPaintActivity and PaintActivity's static
 * methods. Popups, grid menus and dialogs are reached through the window manager's view list and
 * Robolectric's popup and dialog shadows. Each action is followed by idling the main looper, so
 * its effect is in place before the assertions. Points move between image and view space with
 * PaintActivity.nImageToClient, and drags are given in view coordinates.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.PendingRequest;
import com.brivoro.engine.ShadowPaintActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/**
 * The paint screen's tools and menus beyond plain drawing: tools that hand the canvas back, layer filters,
 * selection transforms, saved snaps and the comic guide.
 */
@RunWith(RobolectricTestRunner.class)
public class PaintToolsTest extends PaintScreenCase {

    @Test
    public void eyedropperPicksAColourAndHandsThePenBack() {
        open(newCanvasIntent());
        // button_command_spoil starts the colour pick. A zero-length drag at image point (20, 20),
        // converted to view coordinates, samples the background there.
        click(R.id.button_command_spoil);
        float[] corner = PaintActivity.nImageToClient(20, 20);
        drag(corner[0], corner[1], corner[0], corner[1]);

        // The pen is selected again inside the helper, and the stroke shows which colour the pick
        // left on it.
        int at = strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        // the background's white was picked and the pen draws with it
        assertEquals(0xffffffff, ShadowPaintActivity.layerPixels(0)[at]);
    }

    @Test
    public void gaussFilterOfAColourLayerBlursItsPixels() {
        open(newCanvasIntent());
        int centre = strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        int[] drawn = ShadowPaintActivity.layerPixels(0);
        // the first untouched pixel above the stroke's centre
        int beside = centre;
        // Stepping by imageWidth moves up one row; with width 800, index 240400 becomes 239600.
        // The stroke must not reach row 0, or the index would go negative.
        while (drawn[beside] >>> 24 != 0) {
            beside -= ShadowPaintActivity.imageWidth();
        }

        // The filter is reached through the layer panel's overflow button. Its gauss entry sits in
        // a popup window, so popupView is used to find it.
        click(R.id.button_command_layer_panel);
        click(R.id.buttonMenuMore);
        View gauss = popupView(R.id.textViewFilterGauss);
        assertTrue(gauss.isClickable());
        gauss.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's OK applies the blur with the values the dialog starts with.
        click(R.id.button_ok_filter_gauss);

        int[] blurred = ShadowPaintActivity.layerPixels(0);
        // The blur spreads the stroke: the transparent neighbour gains partial alpha, strictly
        // between 0 and 255, and the centre loses some of its alpha.
        assertTrue(blurred[beside] >>> 24 > 0 && blurred[beside] >>> 24 < 255);
        assertTrue(blurred[centre] >>> 24 < drawn[centre] >>> 24);
    }

    @Test
    public void zoomTransformScalesTheSelectionByItsCorner() {
        open(newCanvasIntent());
        strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        click(R.id.radioButton_tool_select);
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        // The selection spans 160 by 80 view pixels around the canvas centre.
        drag(x - 80, y - 40, x + 80, y + 40);
        // The anchor holds corner points as x,y pairs. Indices 0,1 serve as the top-left corner
        // and 4,5 as the bottom-right.
        int[] selected = PaintActivity.nTransformAnchor();

        // The zoom transform is picked by its icon in the select menu's grid.
        commandMenu(R.id.button_command_select_menu, R.drawable.ic_tool_transform_zoom);
        // the bottom-right corner dragged 60 px right and 30 px down; the top-left corner stays
        drag(selected[4], selected[5], selected[4] + 60, selected[5] + 30);
        // Fixing commits the transform, so the anchor reports the new size.
        click(R.id.button_transform_fix);

        int[] scaled = PaintActivity.nTransformAnchor();
        // The top-left corner must stay within 2 units, while the bottom-right follows the drag by
        // +60 and +30.
        assertEquals(selected[0], scaled[0], 2);
        assertEquals(selected[1], scaled[1], 2);
        assertEquals(selected[4] + 60, scaled[4], 2);
        assertEquals(selected[5] + 30, scaled[5], 2);
    }

    @Test
    public void savedParallelSnapLoadsAsParallel() {
        open(newCanvasIntent());
        click(R.id.radioButton_tool_pen);
        // Parallel snap is chosen before saving, so it is the snap that gets stored. Switching
        // snap off afterwards means the check below can only pass through loading.
        click(R.id.radioButton_snap_para);
        snapMenu(R.id.popup_save_snap);
        click(R.id.radioButton_snap_off);

        snapMenu(R.id.popup_load_snap);
        AlertDialog snaps = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 is expected to be the snap just saved.
        shadowOf(snaps).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton_snap_para)).isChecked());
        // Loading must update both the radio button and the engine's snap mode; 1 is the value
        // asserted for parallel.
        assertEquals(1, PaintActivity.nGetSnapMode());
    }

    @Test
    public void comicGuideShowsInTheView() {
        open(newCanvasIntent());
        // The view's rendering bitmap is read by reflection, so the drawn guide can be sampled.
        Bitmap view = ReflectionHelpers.getField(canvas, "canvasBitmap");
        // the left edge of an outer frame 4 cm wide, centred on the 800 px wide image at 350 dpi
        float[] edge = PaintActivity.nImageToClient(400 - 2 / 2.54f * 350, 300);
        // Worked position: 2 cm is 2 / 2.54 * 350 ≈ 275.6 image px, so x ≈ 400 − 275.6 = 124.4 on
        // row 300, then converted to view coordinates.
        int plain = view.getPixel((int) edge[0], (int) edge[1]);

        commandMenu(R.id.button_command_edit_menu, R.drawable.ic_settings);
        // Item 3 of the settings dialog opens the comic guide dialog.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog guide = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Outer frame 4 by 3 and inner frame 3 by 2; only the outer width places the sampled edge.
        type(guide, R.id.edittext_outside_size_width, "4");
        type(guide, R.id.edittext_outside_size_height, "3");
        type(guide, R.id.edittext_inside_size_width, "3");
        type(guide, R.id.edittext_inside_size_height, "2");
        guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The pixel on the frame's edge must change once the guide is drawn.
        assertNotEquals(plain, view.getPixel((int) edge[0], (int) edge[1]));
    }

    /** The view with the id in the latest window that holds one (popup windows are windows of their own). */
    private static View popupView(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are searched newest first, so an open popup wins over an older window that holds
        // a view with the same id.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        // An AssertionError names the missing id, instead of letting a null surface later.
        throw new AssertionError("no window shows view " + id);
    }

    /** Opens a menu of the command bar and clicks the item with the icon. */
    private void commandMenu(int menuButton, int icon) {
        click(menuButton);
        // The grid's items are PendingRequest objects, and getCount holds the icon resource the
        // match uses.
        GridView grid = (GridView) popupView(R.id.gridview_grid_menu);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((PendingRequest) grid.getItemAtPosition(i)).getCount() == icon) {
                // A null view still reaches the grid's item click listener with the matched
                // position and id.
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item with icon " + icon);
    }

    private void snapMenu(int itemId) {
        click(R.id.button_snap_menu);
        // The snap button opens a PopupMenu, and its item action is invoked by id rather than by
        // clicking a row.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the field's text directly; no key events are sent.
     */
    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
