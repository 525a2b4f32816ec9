package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.model.Font;
import com.brivoro.android.jumppaint.model.FontManager;
import com.brivoro.android.jumppaint.model.MaterialItem;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;
import com.brivoro.android.jumppaint.ui.widget.BrushPalette;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.cloud.Materials;
import com.brivoro.drive.api.json.resources.enums.Type;
import com.brivoro.engine.ShadowPaintActivity;

import app.tutorial.MaterialDownloadFragment;
import app.util.BrushUtils;
import app.util.MaterialStore;
import app.util.PaintFileUtils;
import app.util.Prefs;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The paint screen's cloud jobs, logged in, against the cloud stand-in: text, cloud brushes, sync, default materials
 * and the material download screen (logged out too).
 */
@RunWith(RobolectricTestRunner.class)
public class PaintCloudTest {

    private CloudStandIn cloud;
    private Materials materials;
    private CloudStandIn.Account account;
    private Context context;
    private PaintActivity activity;
    private CanvasView canvas;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
        materials = cloud.materials();
        context = RuntimeEnvironment.getApplication();
        // Storing the sign-up token under "token" is what makes the screens below run logged in.
        Prefs.putStringPref(context, "token", cloud.signUp("Ann", "ann@example.com", "secret1"));
        // The account handle is what materials.save and savePalette attach saved items to.
        account = cloud.account("ann@example.com");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void textIsRenderedByTheCloudAndPlacedAsALayer() {
        cloud.fonts().add("serif", "Serif", "Serif", false);
        open();
        // Waits for the cloud font list, because the text dialog's font spinner is expected to
        // offer "serif" below.
        TestApp.await(() -> FontManager.getInstance().getFontByName("serif") != null);
        click(R.id.radioButton_tool_text);
        float x = canvas.getWidth() / 3f;
        float y = canvas.getHeight() / 3f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A down and an up at the same point, one third across and down, is a tap with the text
        // tool that opens the text dialog.
        touch(MotionEvent.ACTION_UP, x, y);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("serif", ((Font) ((Spinner) dialog.findViewById(R.id.spinner_fontfamily)).getSelectedItem())
                .getName());
        ((EditText) dialog.findViewById(R.id.edittext_text)).setText("Jump");
        ((BrivoroSeekBar) dialog.findViewById(R.id.seekbar_text_size)).setProgress(24);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> !dialog.isShowing());

        // Two layers: the canvas's starting layer plus the one the rendered text was placed on.
        assertEquals(2, ShadowPaintActivity.layerCount());
        BufferedImage text = cloud.fonts().lastRender();
        // Maps the tap to image coordinates, and each render pixel (i, j) is compared with layer
        // index (at[1] + j) * imageWidth + at[0] + i. With at = (100, 50), i = 3 and j = 2 on the
        // 800-wide image, that is 52 * 800 + 103 = 41703.
        float[] at = PaintActivity.nClientToImageView((int) x, (int) y);
        int[] layer = ShadowPaintActivity.layerPixels(PaintActivity.nGetActiveLayer());
        int inked = 0;
        for (int j = 0; j < text.getHeight(); j++) {
            for (int i = 0; i < text.getWidth(); i++) {
                int pixel = layer[((int) at[1] + j) * ShadowPaintActivity.imageWidth() + (int) at[0] + i];
                assertEquals(text.getRGB(i, j), pixel);
                inked += pixel == 0xff000000 ? 1 : 0;
            }
        }
        // Counting opaque black pixels rules out a blank render matching a blank layer.
        assertTrue(inked > 1000);
    }

    @Test
    public void cloudBrushIsAddedToThePaletteAndDraws() {
        materials.addBrush("Leaf", "bitmap", 12, 0xff000000);
        open();
        click(R.id.button_command_color_panel);
        click(R.id.imageButtonAddBrush);
        Dialog newBrush = ShadowDialog.getLatestDialog();
        GridView grid = newBrush.findViewById(R.id.gridView_new_brush);
        // The picker is filled asynchronously; once it holds 14 entries, the last one, at position
        // 13, is the cloud brush tapped next.
        TestApp.await(() -> grid.getAdapter().getCount() == 14);
        grid.performItemClick(null, 13, 13);
        // The tap opens a second dialog, which is waited for and then confirmed.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != newBrush);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Brush brush = ((BrushPalette) activity.findViewById(R.id.brushpalette)).getCurrentBrush();
        assertEquals("Leaf", brush.mName);
        assertEquals(3, brush.mType);
        Bitmap file = PaintFileUtils.loadInternalBitmap(context, brush.mBitmapName);
        // Size 12 and the black centre pixel at (6, 6) match the size and colour given to
        // addBrush.
        assertEquals(12, file.getWidth());
        assertEquals(0xff000000, file.getPixel(6, 6));
        int at = strokeAcrossTheMiddle();
        // Shifting right by 24 leaves the alpha byte, so a non-zero value means the pen stroke
        // with the new brush left ink at the middle.
        assertNotEquals(0, ShadowPaintActivity.layerPixels(0)[at] >>> 24);
    }

    @Test
    public void syncAppliesTheSavedPaletteBrushesAndMaterials() throws Exception {
        materials.savePalette(account, "#ff0000", "#00ff00");
        materials.save(account, "alpacabrushes", materials.addBrush("Ink", "pen", 7, 0));
        materials.save(account, "materials", materials.add("tone", "Dots", "", 8, 0xff336699));
        open();
        click(R.id.button_command_file_menu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(R.id.popup_file_sync, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sync = ShadowDialog.getLatestDialog();

        sync.findViewById(R.id.button_sync_palettes).performClick();
        // The saved "#ff0000" comes back as the opaque favourite 0xffff0000, and this waits until
        // the palette sync has stored it.
        TestApp.await(() -> BrushUtils.getFavoriteColors(context).contains(0xffff0000));
        assertTrue(BrushUtils.getFavoriteColors(context).contains(0xff00ff00));

        // The overwrite box is ticked before syncing brushes; the current brush must then become
        // the saved "Ink", with the 7 given to addBrush read back as mR.
        sync.findViewById(R.id.checkBoxOverwriteBrushes).performClick();
        sync.findViewById(R.id.button_sync_brushes).performClick();
        BrushPalette palette = activity.findViewById(R.id.brushpalette);
        TestApp.await(() -> "Ink".equals(palette.getCurrentBrush().mName));
        assertEquals(7f, palette.getCurrentBrush().mR, 0f);

        sync.findViewById(R.id.button_sync_materials).performClick();
        // The materials sync starts a service, which Robolectric only records, so the test waits
        // for one to be queued and then runs it.
        TestApp.await(() -> shadowOf(activity.getApplication()).peekNextStartedService() != null);
        TestApp.runStartedServices();
        TestApp.await(() -> labels(MaterialStore.loadMaterials(context)).equals(List.of("Dots")));
    }

    @Test
    public void defaultMaterialsFillTheMaterialPaletteOncePerInstall() throws Exception {
        // Saving with a null account seeds defaults instead of a user's own brushes and materials.
        materials.save(null, "alpacabrushes", materials.addBrush("Pen", "pen", 5, 0));
        materials.save(null, "materials", materials.add("tile", "Bricks", "", 8, 0xff884422));
        materials.add("item", "Speed lines", "jump", 8, 0xff000000);
        materials.add("item", "Bow", "ribon", 8, 0xffff88aa);
        open();
        TestApp.await(() -> shadowOf(activity.getApplication()).peekNextStartedService() != null);
        TestApp.runStartedServices();
        // the download's broadcast reaches the paint screen while the material palette is still hidden
        TestApp.await(() -> activity.getString(R.string.message_complete_downloading_materials)
                .equals(ShadowToast.getTextOfLatestToast()));

        // After the default download the current brush is the default "Pen".
        assertEquals("Pen", ((BrushPalette) activity.findViewById(R.id.brushpalette)).getCurrentBrush().mName);
        click(R.id.button_command_material_panel);
        // Pages 0 and 1 each get one of the two items, and page 2 gets the default tile.
        assertEquals(List.of("Speed lines"), labels(paletteGrid(0)));
        assertEquals(List.of("Bow"), labels(paletteGrid(1)));
        assertEquals(List.of("Bricks"), labels(paletteGrid(2)));

        // Opening the screen a second time must not post the default-materials request again, so
        // the log holds it exactly once.
        open();
        assertEquals(1, cloud.requests().stream().filter("POST /drive-api/v1/preferences/materials/default/"::equals)
                .count());
    }

    @Test
    public void materialsDownloadedFromTheDownloadScreenArePasted() throws Exception {
        // logged in, a material for accounts only downloads as the others do
        materials.setPremium(materials.add("tile", "Bricks", "", 16, 0xff884422));
        materials.add("tone", "Dots", "", 16, 0xff3366cc);
        materials.add("item", "Star", "", 16, 0xffffcc00);
        cloud.fonts().add("serif", "Serif", "Serif", false);
        open();
        click(R.id.button_command_material_panel);
        GridView tiles = paletteGrid(2);
        click(R.id.button_material_cloud);
        MaterialDownloadActivity download = Robolectric.buildActivity(MaterialDownloadActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = download.findViewById(R.id.viewPager);
        // Pages 2 to 4 of the download pager each get their first material selected; pager
        // fragments are found by the "android:switcher:<pager id>:<position>" tag that the pager
        // adapter gives them.
        for (int page = 2; page <= 4; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            MaterialDownloadFragment list = (MaterialDownloadFragment) download.getFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
            GridView grid = list.getView().findViewById(R.id.gridView);
            // Waits for the page to load more than one entry before tapping position 0.
            TestApp.await(() -> grid.getAdapter().getCount() > 1);
            grid.performItemClick(null, 0, 0);
        }
        download.findViewById(R.id.button_download).performClick();
        // Pressing download closes the download screen.
        assertTrue(download.isFinishing());
        TestApp.runStartedServices();
        // the download's broadcast refreshes the pages beside the one shown
        TestApp.await(() -> labels(tiles).equals(List.of("Bricks")));
        assertEquals(List.of(), labels(paletteGrid(1)));

        int width = ShadowPaintActivity.imageWidth();
        pick(3);
        // Index 2 * width + 2 is pixel (2, 2), which is 1602 on the 800-wide image; the tone is
        // expected there on layer 0.
        TestApp.await(() -> ShadowPaintActivity.layerPixels(0)[2 * width + 2] == 0xff3366cc);
        pick(2);
        // Index 300 * width + 400 is the centre (400, 300), which is 240400 for an 800 x 600
        // image.
        assertEquals(0xff884422, ShadowPaintActivity.layerPixels(0)[300 * width + 400]);
        pick(4);
        // The item is placed as a new layer, making index 1 the second layer, rather than being
        // drawn into layer 0.
        assertEquals(2, ShadowPaintActivity.layerCount());
        assertEquals(0xffffcc00, ShadowPaintActivity.layerPixels(1)[300 * width + 400]);

        // an 8-bit layer takes a material; a text layer refuses it
        click(R.id.button_command_layer_panel);
        click(R.id.buttonAddLayer);
        // Adds an 8-bit layer, which becomes index 2 and receives the tile picked next.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.popup_add_layer_8, 0);
        click(R.id.button_command_material_panel);
        pick(2);
        assertNotEquals(0, ShadowPaintActivity.layerPixels(2)[300 * width + 400]);
        TestApp.await(() -> FontManager.getInstance().getFontByName("serif") != null);
        click(R.id.radioButton_tool_text);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.edittext_text)).setText("Jump");
        text.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Four layers: the two from before, the 8-bit one, and the new text layer, which becomes
        // the active target of the next pick.
        TestApp.await(() -> ShadowPaintActivity.layerCount() == 4);
        pick(2);
        // Picking a material with the text layer active shows the invalid-layer warning instead of
        // pasting.
        assertEquals(activity.getString(R.string.message_warning_invalid_layer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMaterialForAccountsSendsALoggedOutUserToTheLogInScreen() {
        materials.setPremium(materials.add("tile", "Bricks", "", 16, 0xff884422));
        // Overwrites the token stored in setUp so this test runs logged out.
        Prefs.putStringPref(context, "token", "");
        open();
        click(R.id.button_command_material_panel);
        click(R.id.button_material_cloud);
        MaterialDownloadActivity download = Robolectric.buildActivity(MaterialDownloadActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        ((ViewPager) download.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = download.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2")
                .getView().findViewById(R.id.gridView);
        TestApp.await(() -> grid.getAdapter().getCount() > 1);
        grid.performItemClick(null, 0, 0);

        assertEquals(WelcomeActivity.class.getName(), shadowOf(download).getNextStartedActivity().getComponent()
                .getClassName());
        // Besides opening the welcome screen, the tap must leave the premium item unchecked.
        assertEquals(0, grid.getCheckedItemCount());
    }

    /** Opens a new 800 x 600 canvas as the gallery does. */
    private void open() {
        // The intent is built as the gallery builds it, with an 800 x 600 illustration, and the
        // fields activity and canvas are reassigned on each call.
        activity = Robolectric.buildActivity(PaintActivity.class, PaintActivity.createPaintIntent(context, null, true,
                null, null, Type.ILLUSTRATION, 800, 600, 350)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        canvas = activity.findViewById(R.id.canvasview);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, with no modifier keys held.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a line through the middle of the canvas with the pen; returns the image index of the middle. */
    private int strokeAcrossTheMiddle() {
        click(R.id.radioButton_tool_pen);
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x - 60, y);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x + 60, y);
        // Converts the view's centre to image coordinates and flattens them row-major; image point
        // (400, 300) gives 300 * 800 + 400 = 240400.
        float[] p = PaintActivity.nClientToImage(x, y);
        return (int) p[1] * ShadowPaintActivity.imageWidth() + (int) p[0];
    }

    /** The grid of a page of the material palette, shown and loaded. */
    private GridView paletteGrid(int page) {
        ViewPager pager = activity.findViewById(R.id.materialpalette).findViewById(R.id.viewpager);
        // Selecting the page and idling makes sure its fragment has a view before its grid is
        // read.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        return list.getView().findViewById(R.id.gridview_material_item_list);
    }

    /** Clicks the first material of a page of the material palette. */
    private void pick(int page) {
        // Clicks by position alone, with no child view, so the grid need not have laid out its
        // children.
        paletteGrid(page).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> labels(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        List<MaterialItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast requires every adapter entry to be a MaterialItem.
            items.add((MaterialItem) adapter.getItem(i));
        }
        return labels(items);
    }

    /**
     * Also serves the list returned by MaterialStore.loadMaterials, so stored and shown materials
     * compare by label in order.
     */
    private static List<String> labels(List<MaterialItem> items) {
        List<String> labels = new ArrayList<>();
        for (MaterialItem item : items) {
            labels.add(item.getLabel());
        }
        return labels;
    }
}
