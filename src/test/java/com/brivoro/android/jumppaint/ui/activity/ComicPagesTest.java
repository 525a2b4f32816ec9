package com.brivoro.android.jumppaint.ui.activity;

import static com.brivoro.android.jumppaint.TestApp.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.cloud.Drive;
import com.brivoro.drive.api.json.resources.Version;
import com.brivoro.engine.ShadowPaintActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.mobeta.android.dslv.DragSortListView;

import app.util.Prefs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * A comic's pages (ComicItemListActivity, as a row of the comic list opens it) and a page's versions
 * (VersionActivity) against the cloud stand-in, logged in as the comic's owner.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicPagesTest extends PaintScreenCase {

    /**
     * The application context, used for prefs, files and intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private Drive drive;
    private Drive.Comic comic;
    /**
     * The grid screen opened by openPages, which every helper below reads from.
     */
    private ComicItemListActivity pages;

    @Before
    public void logIn() {
        drive = cloud.drive();
        // The token goes into Prefs before any screen is built, so the screens start logged in.
        Prefs.putStringPref(context, "token", cloud.signUp("Ann", "ann@example.com", "secret1"));
        CloudStandIn.Account ann = cloud.account("ann@example.com");
        // The comic belongs to Ann's primary team; the tests add its pages themselves.
        comic = drive.addComic(drive.primaryTeam(ann).id, "Diary");
    }

    /** Opens the comic's pages and waits until they are shown. */
    private void openPages(int count) {
        pages = Robolectric.buildActivity(ComicItemListActivity.class,
                ComicItemListActivity.newIntent(context, comic.id, comic.ownerId, false, true)).setup().visible().get();
        ViewAnimator content = pages.findViewById(R.id.viewAnimator);
        // count is the grid's cells, not pages: read right to left, one page fills two cells, an
        // empty one and "Page 1".
        await(() -> content.getDisplayedChild() == 1 && grid().getCount() == count);
    }

    private GridView grid() {
        return pages.findViewById(R.id.gridviewComicItemList);
    }

    /** Waits until the list has done what it was asked (a click handled on the main looper) and shown the pages again. */
    private void awaitReloaded() {
        // Idling first lets the click's posted work start the reload, so the wait does not pass
        // before refreshing has begun.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = pages.findViewById(R.id.swipeLayout);
        await(() -> !swipe.isRefreshing());
    }

    /** The labels of the grid's cells, in the grid's order ("" for an empty cell). */
    private List<String> cells() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid().getCount(); i++) {
            // Each cell's view is built fresh from the adapter and its page label is read.
            labels.add(((TextView) grid().getAdapter().getView(i, null, grid()).findViewById(R.id.text_page_no))
                    .getText().toString());
        }
        return labels;
    }

    private List<Long> itemIds() {
        List<Long> ids = new ArrayList<>();
        comic.items.forEach(item -> ids.add(item.get("id").asLong()));
        return ids;
    }

    private void toolbarAction(int id) {
        ((Toolbar) pages.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses an item of the add button's menu. */
    private void add(int popupItem) {
        toolbarAction(R.id.action_add);
        // The latest popup is the one the add action just showed.
        choose(ShadowPopupMenu.getLatestPopupMenu(), popupItem);
    }

    /** Chooses an item of the page's menu (its "more" button). */
    private void pageMenu(int position, int popupItem) {
        grid().getAdapter().getView(position, null, grid()).findViewById(R.id.button_more).performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), popupItem);
    }

    private static void choose(PopupMenu menu, int item) {
        // Calls the popup's listener directly with the menu item found by id, then lets its posted
        // work run.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The view a dialog was given (AlertDialog.Builder.setView). */
    private static <T> T dialogView(AlertDialog dialog) {
        // An unchecked cast: the caller's declared type decides T, and a wrong type fails at the
        // caller with a ClassCastException.
        return (T) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    /**
     * A canvas of the size and background colour saved by the engine into the app's files, with the tmp folder that
     * the paint screen which saved it makes.
     */
    private File canvas(String name, int width, int height, int r, int g, int b) {
        // Creates the tmp folder the paint screen would have made, next to the saved canvas.
        new File(context.getFilesDir(), "tmp").mkdirs();
        return TestApp.saveCanvas(context.getFilesDir(), name, width, height, r, g, b);
    }

    /** Opens a file of the stand-in in the engine. */
    private void reopen(byte[] mdp) throws Exception {
        File file = new File(context.getCacheDir(), "reopened.mdp");
        Files.write(file.toPath(), mdp);
        // Loads the bytes into the engine, so its image size and background colour can be checked.
        PaintActivity.nOpenMDP(file.getPath());
    }

    /** Opens the versions of the page in the grid's cell and waits until they are listed. */
    private VersionActivity openVersions(int cell, int count) {
        pageMenu(cell, R.id.popup_comic_item_list_versions);
        // Built from the intent the page menu's versions item started.
        VersionActivity versions = Robolectric.buildActivity(VersionActivity.class,
                shadowOf(pages).getNextStartedActivity()).setup().visible().get();
        GridView list = versions.findViewById(R.id.gridview_version);
        await(() -> list.getCount() == count);
        return versions;
    }

    /** Waits until the versions screen has done what it was asked and listed the versions again. */
    private static void awaitListed(VersionActivity versions) {
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = versions.findViewById(R.id.swipe_layout);
        await(() -> !swipe.isRefreshing());
    }

    @Test
    public void aNewPageAndACoverShowInTheGridAsPairsReadRightToLeft() {
        openPages(0);
        add(R.id.popup_add);
        awaitReloaded();
        add(R.id.popup_add_cover);
        AlertDialog types = latestDialog();
        types.getListView().performItemClick(null, 1, 1);
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReloaded();

        List<String> kinds = new ArrayList<>();
        comic.items.forEach(item -> kinds.add(item.get("comicItemType").asText()));
        assertEquals(List.of("page", "cover1"), kinds);
        assertEquals(2, grid().getNumColumns());
        // With two columns read right to left, Cover 1 sits in the first cell and Page 1 in the
        // second.
        assertEquals(List.of("Cover 1", "Page 1"), cells());
    }

    @Test
    public void aComicReadTopToBottomListsItsPagesInOneColumn() {
        // "ttb" is the top-to-bottom reading direction, which the test expects to give one column
        // in page order.
        comic.fields.put("pageProgressionDirection", "ttb");
        drive.addItem(comic, "page");
        drive.addItem(comic, "page");
        openPages(2);

        assertEquals(1, grid().getNumColumns());
        assertEquals(List.of("Page 1", "Page 2"), cells());
    }

    @Test
    public void editSavesThePagesFields() {
        // One page makes two cells, and cell 1 holds the page because the grid reads right to
        // left.
        long page = drive.addItem(comic, "page").get("id").asLong();
        openPages(2);
        pageMenu(1, R.id.popup_comic_item_list_edit);
        AlertDialog edit = latestDialog();
        EditText title = edit.findViewById(R.id.edittext_title);
        // Waits until the dialog shows its second child before typing into its fields.
        await(() -> ((ViewAnimator) edit.findViewById(R.id.viewanimator)).getDisplayedChild() == 1);
        title.setText("Opening");
        ((EditText) edit.findViewById(R.id.edittext_page_number)).setText("7");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReloaded();

        ObjectNode item = comic.items.get(0);
        assertEquals(page, item.get("id").asLong());
        assertEquals("Opening", item.get("title").asText());
        // The page number typed as text is stored as the integer 7.
        assertEquals(7, item.get("pageNumber").asInt());
    }

    @Test
    public void deleteRemovesThePageAfterConfirming() {
        drive.addItem(comic, "page");
        long second = drive.addItem(comic, "page").get("id").asLong();
        openPages(2);
        // right to left: the first page is the grid's second cell
        pageMenu(1, R.id.popup_comic_item_list_delete);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReloaded();

        // Only the second page is left, and its ordering is renumbered to 1.
        assertEquals(List.of(second), itemIds());
        assertEquals(1, comic.items.get(0).get("ordering").asInt());
        assertEquals(List.of("", "Page 1"), cells());
    }

    @Test
    public void importMakesANewPageOfACanvasOnThisDevice() throws Exception {
        // A 300 x 200 canvas with a blue background, saved as 1.mdp, is the one file the import
        // dialog offers.
        canvas("1.mdp", 300, 200, 0, 0, 255);
        openPages(0);
        add(R.id.popup_import);
        GridView files = latestDialog().findViewById(R.id.gridView_draft_import);
        await(() -> files.getAdapter() != null);
        files.performItemClick(null, 0, 0);
        awaitReloaded();

        assertEquals(List.of("", "Page 1"), cells());
        // The new page's applied version is that canvas: width 300 and a background of 0, 0, 255.
        reopen(drive.file(drive.appliedVersion(itemIds().get(0))));
        assertEquals(300, ShadowPaintActivity.imageWidth());
        assertArrayEquals(new int[] {0, 0, 255}, PaintActivity.nGetDefaultBGColor());
    }

    @Test
    public void copyMakesANewPageWithTheAppliedVersionOfTheChosenOne() {
        long source = drive.addItem(comic, "page").get("id").asLong();
        // The source page's applied version holds the bytes 1, 2, 3, which the copy must carry.
        drive.addVersion(source, new byte[] {1, 2, 3}, true);
        openPages(2);
        add(R.id.popup_copy);
        ListView choices = dialogView(latestDialog());
        // Row 0 is the only page to copy from.
        choices.performItemClick(null, 0, 0);
        // the copy task looks for the new page after 5 seconds
        awaitReloaded();

        assertEquals(2, comic.items.size());
        // Right to left, the new second page takes the first cell.
        assertEquals(List.of("Page 2", "Page 1"), cells());
        // Item 1 is the new page, and its applied version is a copy of the source's bytes.
        assertArrayEquals(new byte[] {1, 2, 3}, drive.file(drive.appliedVersion(itemIds().get(1))));
    }

    @Test
    public void orderPutsThePagesInTheDraggedOrder() {
        long a = drive.addItem(comic, "page").get("id").asLong();
        long b = drive.addItem(comic, "page").get("id").asLong();
        long c = drive.addItem(comic, "page").get("id").asLong();
        openPages(4);
        toolbarAction(R.id.action_order);
        AlertDialog order = latestDialog();
        // what a drag of the first page to the last place drops
        ((DragSortListView) dialogView(order)).moveItem(0, 2);
        order.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReloaded();

        assertEquals(List.of(b, c, a), itemIds());
    }

    @Test
    public void aPageOpensInThePaintScreenAndSavingMakesANewVersionWithTheDrawing() throws Exception {
        long page = drive.addItem(comic, "page").get("id").asLong();
        openPages(2);
        // Cell 1 is the page, because the grid reads right to left.
        grid().performItemClick(null, 1, 1);
        open(shadowOf(pages).getNextStartedActivity());
        await(() -> !PaintModel.getInstance().hasRunningTask());
        // A page with no version opens as a 1200 x 1677 canvas.
        assertEquals(1200, ShadowPaintActivity.imageWidth());
        assertEquals(1677, ShadowPaintActivity.imageHeight());

        int at = strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        int[] drawn = ShadowPaintActivity.compositePixels();
        // The top byte is alpha, so a non-zero value at the stroke's index proves the pen drew
        // there.
        assertNotEquals(0, drawn[at] >>> 24);
        click(R.id.button_command_file_menu);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.popup_file_save, 0);
        await(() -> !PaintModel.getInstance().hasRunningSaveTask());

        reopen(drive.file(drive.appliedVersion(page)));
        // The new applied version reproduces the drawing, pixel for pixel.
        assertArrayEquals(drawn, ShadowPaintActivity.compositePixels());
    }

    @Test
    public void theVersionsScreenListsThemAppliesAnOlderOneAndDeletesOne() {
        long page = drive.addItem(comic, "page").get("id").asLong();
        // Three versions numbered in order of adding, and the last one added is applied.
        Drive.Version first = drive.addVersion(page, new byte[] {1}, true);
        drive.addVersion(page, new byte[] {2}, true);
        Drive.Version third = drive.addVersion(page, new byte[] {3}, true);
        openPages(2);
        VersionActivity versions = openVersions(1, 3);
        GridView list = versions.findViewById(R.id.gridview_version);
        // newest first, the applied one checked
        assertEquals(3L, (long) ((Version) list.getItemAtPosition(0)).getVersionNumber());
        // Version 3 is at position 0 and is checked as the applied one.
        assertEquals(0, list.getCheckedItemPosition());

        // Position 2 is the oldest version, the first one added.
        list.performItemClick(null, 2, 2);
        versions.findViewById(R.id.button_apply).performClick();
        awaitListed(versions);
        assertEquals(first.number, drive.appliedVersion(page).number);
        // After applying, the check moves to the oldest version's row.
        assertEquals(2, list.getCheckedItemPosition());

        // Row 1 is the middle version, which the confirmation dialog deletes.
        list.getAdapter().getView(1, null, list).findViewById(R.id.image_delete).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitListed(versions);
        assertEquals(2, list.getCount());
        List<Long> left = new ArrayList<>();
        drive.versions(page).forEach(v -> left.add(v.number));
        // The first and third versions remain.
        assertEquals(List.of(first.number, third.number), left);
    }

    @Test
    public void aVersionOpensInThePaintScreen() throws Exception {
        long page = drive.addItem(comic, "page").get("id").asLong();
        // The red 300 x 200 canvas is added first and the blue 200 x 100 one second, so newest
        // first puts red at position 1.
        drive.addVersion(page, Files.readAllBytes(canvas("red.mdp", 300, 200, 255, 0, 0).toPath()), true);
        drive.addVersion(page, Files.readAllBytes(canvas("blue.mdp", 200, 100, 0, 0, 255).toPath()), true);
        openPages(2);
        VersionActivity versions = openVersions(1, 2);
        GridView list = versions.findViewById(R.id.gridview_version);
        list.performItemClick(null, 1, 1);
        versions.findViewById(R.id.button_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent paint = shadowOf(versions).getNextStartedActivity();
        open(paint);
        await(() -> !PaintModel.getInstance().hasRunningTask());

        assertEquals(300, ShadowPaintActivity.imageWidth());
        // The paint screen opened the chosen red version, not the applied blue one.
        assertArrayEquals(new int[] {255, 0, 0}, PaintActivity.nGetDefaultBGColor());
        // back from the paint screen, the versions are listed again
        shadowOf(versions).receiveResult(paint, Activity.RESULT_OK, null);
        awaitListed(versions);
    }

    @Test
    public void replaceMakesANewVersionOfACanvasOnThisDevice() throws Exception {
        long page = drive.addItem(comic, "page").get("id").asLong();
        drive.addVersion(page, new byte[] {1}, true);
        // A 300 x 200 canvas with a green background is the one file the replace dialog offers.
        canvas("1.mdp", 300, 200, 0, 255, 0);
        openPages(2);
        VersionActivity versions = openVersions(1, 1);
        ((Toolbar) versions.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_replace, 0);
        shadowOf(Looper.getMainLooper()).idle();
        GridView files = latestDialog().findViewById(R.id.gridView_draft_import);
        await(() -> files.getAdapter() != null);
        files.performItemClick(null, 0, 0);
        GridView list = versions.findViewById(R.id.gridview_version);
        // The replacement adds a version, so the list grows from one entry to two.
        await(() -> list.getCount() == 2);

        Drive.Version replaced = drive.appliedVersion(page);
        // The new version is number 2 and becomes the applied one, holding the green canvas.
        assertEquals(2, replaced.number);
        reopen(drive.file(replaced));
        assertArrayEquals(new int[] {0, 255, 0}, PaintActivity.nGetDefaultBGColor());
    }
}
