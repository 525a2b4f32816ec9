/*
 * Tests the comic list fragment of the gallery's comics tab against a cloud started for each test,
 * with an account signed up and its token stored in Prefs beforehand. Each test seeds the drive
 * with teams and comics, then showList opens the tab and waits for the expected rows and the team
 * spinner. Actions go through the row's menu, the info dialog or a row click, and await polls
 * until the list or the cloud shows the result. tearDown clears the ArtworkPublishModel singleton
 * before stopping the cloud, so no later test inherits its state.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import static com.brivoro.android.jumppaint.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.ArtworkPublishModel;
import com.brivoro.android.jumppaint.ui.activity.ComicItemListActivity;
import com.brivoro.android.jumppaint.ui.dialog.ProjectInfoDialogFragment;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.cloud.Drive;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.util.Prefs;

/**
 * The comic list against the cloud stand-in, opened from home's gallery (ArtworkListActivity) when logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicListTest {

    private CloudStandIn cloud;
    private Drive drive;
    /**
     * Ann's cloud account, owner of the primary team and of the team the filter test adds.
     */
    private CloudStandIn.Account ann;
    private Activity gallery;
    private ComicListFragment list;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
        drive = cloud.drive();
        Prefs.putStringPref(RuntimeEnvironment.getApplication(), "token",
                cloud.signUp("Ann", "ann@example.com", "secret1"));
        ann = cloud.account("ann@example.com");
    }

    @After
    public void tearDown() {
        // what the gallery does when it closes
        ArtworkPublishModel.getInstance().clearAll();
        cloud.stop();
    }

    /** Opens the gallery from home, shows its comics tab and waits for the list's first page and the teams. */
    private void showList(int comics) {
        // Returns the comics tab's fragment from the gallery opened through home.
        list = TestApp.showGalleryTab(R.string.tab_comics, ComicListFragment.class);
        gallery = list.getActivity();
        Spinner teams = list.getView().findViewById(R.id.spin_team_list);
        // Rows and teams load separately, so await waits for both, letting tests use the spinner
        // right away.
        await(() -> rows().size() == comics && teams.getCount() > 0);
    }

    /** Shows the list and over it the info dialog of the comic, with the argument the dialog reads. */
    private ProjectInfoDialogFragment showInfo(Drive.Comic comic) {
        // The list must show the comic before the dialog opens, so exactly one row is awaited.
        showList(1);
        ProjectInfoDialogFragment info = new ProjectInfoDialogFragment();
        Bundle args = new Bundle();
        args.putLong("artwork_id", comic.id);
        info.setArguments(args);
        // With the list as target fragment, the saved change reaches the list, which the save
        // tests check through rows().
        info.setTargetFragment(list, 0);
        info.show(list.getFragmentManager(), "info");
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    private ListView listView() {
        return list.getView().findViewById(R.id.listViewComic);
    }

    /** The titles of the list's rows. */
    private List<String> rows() {
        List<String> titles = new ArrayList<>();
        ListView view = listView();
        // Rows are built fresh from the adapter without a convert view, so titles can be read
        // whether or not the ListView has laid them out.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            titles.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.text_title))
                    .getText().toString());
        }
        return titles;
    }

    @Test
    public void theListShowsTheComicsOfEveryTeamAndFiltersByTeam() {
        drive.addComic(drive.primaryTeam(ann).id, "Diary");
        drive.addComic(drive.addTeam("Studio", ann, "writer").id, "Space Pirates");
        showList(2);
        // The comic of the team added later comes first.
        assertEquals(List.of("Space Pirates", "Diary"), rows());

        Spinner teams = list.getView().findViewById(R.id.spin_team_list);
        assertEquals("All", teams.getItemAtPosition(0).toString());
        assertEquals("Studio", teams.getItemAtPosition(2).toString());
        // Position 0 is All and Studio sits at 2; selecting it reloads the list, and await waits
        // for the single row.
        teams.setSelection(2);
        await(() -> rows().size() == 1);

        assertEquals(List.of("Space Pirates"), rows());
    }

    @Test
    public void deleteRemovesTheComicAfterConfirming() {
        drive.addComic(drive.primaryTeam(ann).id, "Diary");
        showList(1);

        // The row's more button opens a popup; ShadowPopupMenu returns the latest one, whose
        // listener is called directly with the delete item.
        listView().getAdapter().getView(0, null, listView()).findViewById(R.id.button_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.popup_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting happens after the confirm button, so await polls until the list is empty; the
        // cloud must then hold no artworks.
        await(() -> rows().isEmpty());

        assertTrue(drive.artworks().isEmpty());
    }

    @Test
    public void theInfoDialogSavesAndTheListShowsTheChange() {
        Drive.Comic comic = drive.addComic(drive.primaryTeam(ann).id, "Diary");
        ProjectInfoDialogFragment info = showInfo(comic);
        EditText title = info.getDialog().findViewById(R.id.edittext_title);
        // The dialog fills its fields after the comic loads, so the title is awaited before it is
        // edited.
        await(() -> title.getText().toString().equals("Diary"));

        title.setText("Space Pirates");
        ((AlertDialog) info.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows().equals(List.of("Space Pirates")));

        assertEquals("Space Pirates", comic.title());
        // Besides the title, the save must leave the comic's defaultHeight at this value.
        assertEquals(1677, comic.fields.get("defaultHeight").asInt());
    }

    @Test
    public void theInfoDialogKeepsTheSizeOfAComicInMillimetres() {
        Drive.Comic comic = drive.addComic(drive.primaryTeam(ann).id, "Diary");
        // The comic is stored in mm, sized 182 by 257.
        comic.fields.put("defaultUnit", "mm").put("defaultWidth", 182).put("defaultHeight", 257);
        ProjectInfoDialogFragment info = showInfo(comic);
        EditText height = info.getDialog().findViewById(R.id.edittext_page_height);
        // The height field shows 25.7 for a stored 257, and saving must write 257 back unchanged.
        await(() -> height.getText().toString().equals("25.7"));

        ((EditText) info.getDialog().findViewById(R.id.edittext_title)).setText("Space Pirates");
        ((AlertDialog) info.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows().equals(List.of("Space Pirates")));

        assertEquals(257, comic.fields.get("defaultHeight").asInt());
    }

    @Test
    public void aRowOpensThePagesOfItsComic() {
        Drive.Comic comic = drive.addComic(drive.primaryTeam(ann).id, "Diary");
        drive.addItem(comic, "page");
        drive.addItem(comic, "page");
        showList(1);

        // Clicking row 0 queues the pages screen, built here from the gallery's intent; its grid
        // must come to show both pages.
        listView().performItemClick(null, 0, 0);
        ComicItemListActivity pages = Robolectric.buildActivity(ComicItemListActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().visible().get();
        GridView grid = pages.findViewById(R.id.gridviewComicItemList);
        await(() -> grid.getCount() == 2);
    }
}
