/*
 * Tests the gallery's cloud illustrations tab against the test cloud's drive. Before each test Ann
 * signs up and her token is stored in the prefs. Each test then seeds the drive with teams,
 * artworks and versions, and calls showList, which sets the list and gallery fields that the row
 * helpers read. It drives the list through row menus, dialogs and clicks, and then checks both the
 * rows' titles and what the drive now holds.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import static com.brivoro.android.jumppaint.TestApp.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.ArtworkPublishModel;
import com.brivoro.android.jumppaint.model.IllustrationRepository;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.ui.activity.PaintScreenCase;
import com.brivoro.android.jumppaint.ui.activity.VersionActivity;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.cloud.Drive;
import com.brivoro.engine.ShadowPaintActivity;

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

import app.util.Prefs;

/**
 * The cloud illustrations against the cloud stand-in, opened from home's gallery (ArtworkListActivity) when logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class IllustrationListTest extends PaintScreenCase {

    /**
     * Set in logIn before each test: tests seed it through addTeam, addIllustration and
     * addVersion, and read it back to check what the list changed.
     */
    private Drive drive;
    private CloudStandIn.Account ann;
    private Activity gallery;
    private IllustrationListFragment list;

    @Before
    public void logIn() {
        // what the list of an earlier test asked may still be on its way
        await(() -> !IllustrationRepository.getInstance().isLoading());
        // The token that signUp returns is kept under the "token" pref before the gallery is
        // opened, so the gallery acts as Ann.
        drive = cloud.drive();
        Prefs.putStringPref(RuntimeEnvironment.getApplication(), "token",
                cloud.signUp("Ann", "ann@example.com", "secret1"));
        // Ann's account is needed to find her primary team and to own new teams.
        ann = cloud.account("ann@example.com");
    }

    @After
    public void closeGallery() {
        // what the gallery does when it closes (its comics tab is made beside this one)
        ArtworkPublishModel.getInstance().clearAll();
    }

    /** Opens the gallery from home, shows its illustrations tab and waits for the list's first page and the teams. */
    private void showList(int illustrations) {
        list = TestApp.showGalleryTab(R.string.tab_art, IllustrationListFragment.class);
        gallery = list.getActivity();
        ViewAnimator content = list.getView().findViewById(R.id.viewAnimator);
        // All three conditions are needed together: with showList(0) the row count already matches
        // at once, so only the animator leaving its first child and the filled team spinner make
        // the wait last until the first page and the teams have arrived.
        await(() -> content.getDisplayedChild() == 1 && rows().size() == illustrations && teams().getCount() > 0);
    }

    private ListView listView() {
        return list.getView().findViewById(R.id.listViewIllustration);
    }

    /** The list's view at the position (0 is the header with the teams). */
    private View row(int position) {
        // A null convertView makes the adapter build a fresh view on each call, so the row
        // reflects the adapter's current data without any layout pass.
        return listView().getAdapter().getView(position, null, listView());
    }

    private Spinner teams() {
        return row(0).findViewById(R.id.spin_team_list);
    }

    /** The titles of the list's rows. */
    private List<String> rows() {
        List<String> titles = new ArrayList<>();
        // The loop skips the header and any footers: with one header, two illustrations and no
        // footer the count is 3, so i runs over 1 and 2.
        for (int i = listView().getHeaderViewsCount(); i < listView().getCount() - listView().getFooterViewsCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.text_title)).getText().toString());
        }
        return titles;
    }

    /** Chooses an item of the row's menu (its "more" button). */
    private void rowMenu(int position, int item) {
        row(position).findViewById(R.id.button_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item is chosen by calling the menu's click listener directly rather than by touching
        // the shown popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Runs the main-looper work the choice posted, such as showing a dialog, before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theListShowsTheIllustrationsOfEveryTeamAndFiltersByTeam() {
        drive.addIllustration(drive.primaryTeam(ann).id, "Sunset");
        drive.addIllustration(drive.addTeam("Studio", ann, "writer").id, "Harbor");
        // The comic is in the drive but must not appear, so the expected two rows are the
        // illustrations only, newest first.
        drive.addComic(drive.primaryTeam(ann).id, "Diary");
        showList(2);
        assertEquals(List.of("Harbor", "Sunset"), rows());

        assertEquals("All", teams().getItemAtPosition(0).toString());
        assertEquals("Studio", teams().getItemAtPosition(2).toString());
        // Choosing a team reloads the list, so the test waits for the filtered page instead of
        // reading the rows at once.
        teams().setSelection(2);
        await(() -> rows().size() == 1);

        assertEquals(List.of("Harbor"), rows());
    }

    @Test
    public void theInfoDialogRenamesTheIllustration() {
        Drive.Artwork sunset = drive.addIllustration(drive.primaryTeam(ann).id, "Sunset");
        showList(1);
        rowMenu(1, R.id.popup_detail);
        AlertDialog info = latestDialog();
        EditText title = info.findViewById(R.id.edittext_title);
        // The dialog fills the title after it opens, so the test waits for it.
        await(() -> title.getText().toString().equals("Sunset"));
        assertEquals("Ann", ((TextView) info.findViewById(R.id.text_team_name)).getText().toString());

        title.setText("Dawn");
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows().equals(List.of("Dawn")));

        // This checks the drive's own record, not just the row, so it proves the rename reached
        // the cloud.
        assertEquals("Dawn", sunset.title());
    }

    @Test
    public void deleteRemovesTheIllustrationAfterConfirming() {
        drive.addIllustration(drive.primaryTeam(ann).id, "Sunset");
        drive.addIllustration(drive.primaryTeam(ann).id, "Harbor");
        showList(2);
        // newest first: the second row is the sunset
        rowMenu(2, R.id.popup_delete);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows().size() == 1);

        assertEquals(List.of("Harbor"), rows());
        List<String> left = new ArrayList<>();
        drive.artworks().forEach(artwork -> left.add(artwork.title()));
        // This checks the drive too, so a row merely hidden from the list would not pass.
        assertEquals(List.of("Harbor"), left);
    }

    @Test
    public void noItemOffersTheTeamsAndPostsANewIllustrationToTheChosenOne() {
        Drive.Team studio = drive.addTeam("Studio", ann, "writer");
        showList(0);
        // With no illustrations, this button stands in place of any rows.
        list.getView().findViewById(R.id.button_no_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ann's own team and the studio ("All" is no team to post to)
        AlertDialog teams = latestDialog();
        // "All" is left out, so the two choices are Ann's own team at 0 and the studio at 1.
        assertEquals(2, teams.getListView().getCount());
        teams.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog post = latestDialog();
        ((EditText) ((ViewGroup) post.findViewById(android.R.id.custom)).getChildAt(0)).setText("Harbor");
        post.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows().equals(List.of("Harbor")));

        Drive.Artwork harbor = drive.artworks().get(0);
        assertEquals("illustration", harbor.type);
        // The new artwork must be an illustration owned by the chosen team, not by Ann's own team.
        assertEquals(studio.id, harbor.ownerId);
    }

    @Test
    public void anIllustrationOpensAtTheSizeAskedAndSavingMakesAVersionThatItReopensWith() {
        Drive.Artwork sunset = drive.addIllustration(drive.primaryTeam(ann).id, "Sunset");
        showList(1);
        // no version yet: the size is asked first
        listView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog size = latestDialog();
        ((EditText) size.findViewById(R.id.edittext_canvas_size_width)).setText("640");
        ((EditText) size.findViewById(R.id.edittext_canvas_size_height)).setText("480");
        size.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the size makes the gallery start the paint screen, and open runs that intent.
        Intent paint = shadowOf(gallery).getNextStartedActivity();
        open(paint);
        await(() -> !PaintModel.getInstance().hasRunningTask());
        assertEquals(640, ShadowPaintActivity.imageWidth());
        assertEquals(480, ShadowPaintActivity.imageHeight());

        int at = strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        int[] drawn = ShadowPaintActivity.compositePixels();
        // Shifting the ARGB pixel right by 24 leaves its alpha byte unsigned, so 0xFF000000 gives
        // 255 rather than -1; a nonzero alpha means the stroke left paint there.
        assertNotEquals(0, drawn[at] >>> 24);
        fileMenu(R.id.popup_file_save);
        await(() -> !PaintModel.getInstance().hasRunningSaveTask());
        assertEquals(1, drive.versions(sunset.id).size());

        // back in the list, the illustration has a version and opens with it
        shadowOf(gallery).receiveResult(paint, Activity.RESULT_OK, null);
        await(() -> !IllustrationRepository.getInstance().isLoading());
        listView().performItemClick(null, 1, 1);
        // Now that a version exists, the click starts the paint screen directly, with no size
        // dialog.
        open(shadowOf(gallery).getNextStartedActivity());
        await(() -> !PaintModel.getInstance().hasRunningTask());
        // Reopening must give exactly the pixels that were saved.
        assertArrayEquals(drawn, ShadowPaintActivity.compositePixels());
    }

    @Test
    public void versionsOpensTheVersionsScreenOfTheIllustration() {
        Drive.Artwork sunset = drive.addIllustration(drive.primaryTeam(ann).id, "Sunset");
        drive.addVersion(sunset.id, new byte[] {1}, true);
        drive.addVersion(sunset.id, new byte[] {2}, true);
        showList(1);
        rowMenu(1, R.id.popup_versions);
        // The intent the gallery started is passed in so that the versions screen gets its extras,
        // and setup takes it through create, start and resume.
        VersionActivity versions = Robolectric.buildActivity(VersionActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().visible().get();
        GridView grid = versions.findViewById(R.id.gridview_version);
        // The grid fills after loading, and its count must match the two versions added above.
        await(() -> grid.getCount() == 2);
    }
}
