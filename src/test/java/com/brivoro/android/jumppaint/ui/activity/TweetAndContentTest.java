/*
 * Checks two lists of others' works under Robolectric against a cloud started for each test: the
 * photo-tweet list with its pager, and the cloud's public works with their pager and the
 * favourites. Each test seeds the cloud first and waits until the list's adapter or view animator
 * shows the loaded data. It then builds the pager from the intent the list queued, because started
 * activities do not run on their own here. The content test signs up and stores the token in
 * Prefs, because favourites are checked per account.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.indevice.Content;
import com.brivoro.android.jumppaint.ui.widget.GridViewWithHeaderAndFooter;
import com.brivoro.cloud.CloudStandIn;

import app.util.Prefs;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The works of others, each list started directly (nothing in the app opens them): the hashtag's photo tweets with
 * their pager, and the cloud's public works with their pager (favourite, view history) and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class TweetAndContentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;
    /** Where the stand-in's images would be (it serves none: the views keep their placeholders). */
    private String images;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
        // Image URLs are built on this test's server base, set up fresh before each test.
        images = cloud.baseUrl() + "/files/";
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void tweetListShowsTheHashtagsPhotoTweetsThePagerOpensOneAndTheButtonOffersTheGallery() {
        cloud.tweets().add("ann", "My first comic #medibangpaint", images + "ann.png", false);
        // The second tweet is flagged true, and its returned id is used to check the status link.
        long bob = cloud.tweets().add("bob", "A knight #medibangpaint", images + "bob.png", true);
        TweetListActivity list = Robolectric.buildActivity(TweetListActivity.class).setup().visible().get();
        GridViewWithHeaderAndFooter grid = list.findViewById(R.id.gridViewWorks);
        // Loading finishes later than setup, so await polls the unwrapped adapter until both
        // tweets arrive.
        TestApp.await(() -> grid.getOriginalAdapter().getCount() == 2);

        // the newest, possibly sensitive: its photo stays a placeholder
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The pager is built from the intent the list queued on the item click.
        TweetPagerActivity pager = Robolectric.buildActivity(TweetPagerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@bob", text(pager, R.id.textViewName));
        assertEquals("A knight #medibangpaint", text(pager, R.id.textViewComment));
        pager.findViewById(R.id.linearLayoutBottomMenu).performClick();
        // The bottom menu starts a view of the tweet's status page, whose address ends in the id
        // that add returned.
        assertEquals("https://twitter.com/i/web/status/" + bob, shadowOf(pager).getNextStartedActivity().getDataString());

        // the gallery's works are offered only when there are some
        list.findViewById(R.id.imageButtonFloating).performClick();
        // With no works saved, the button shows a toast instead of a dialog.
        assertEquals(app.getString(R.string.message_no_works_in_gallery), ShadowToast.getTextOfLatestToast());
        PaintActivity.nNew(300, 400);
        // Saving a 300-by-400 canvas as an mdp file in the files directory gives the gallery
        // dialog one work to list.
        PaintActivity.nSaveMDP(new File(app.getFilesDir(), "1.mdp").getPath());
        list.findViewById(R.id.imageButtonFloating).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowAlertDialog holds the latest dialog shown, which is the one the second click
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ((GridView) dialog.findViewById(R.id.gridView_draft_import)).getCount());
    }

    @Test
    public void contentListShowsTheWorksAndThePagerFavouritesOneAndPostsItsHistory() {
        // The signUp token is stored in Prefs under token, so the starring below counts for that
        // account.
        Prefs.putStringPref(app, "token", cloud.signUp("Ann", "ann@example.com", "secret1"));
        String morning = cloud.works().add("Morning", "Bob", images + "morning.png");
        cloud.works().add("Evening", "Cid", images + "evening.png");
        ContentListActivity list = open(false);
        GridViewWithHeaderAndFooter grid = list.findViewById(R.id.gridViewWorks);
        // open already waited for the load, so the count is checked without await.
        assertEquals(2, grid.getOriginalAdapter().getCount());

        // Morning, added first, sits at position 1, as the pager's texts then confirm.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ActivityController<ContentPagerActivity> pager = Robolectric.buildActivity(ContentPagerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", text(pager.get(), R.id.textViewName));
        assertEquals("Morning", text(pager.get(), R.id.textViewComment));
        pager.get().findViewById(R.id.toggleButtonStar).performClick();
        // The favourite reaches the cloud asynchronously; await polls until the account's
        // favourites are exactly Morning.
        TestApp.await(() -> cloud.works().favorites(cloud.account("ann@example.com")).equals(List.of(morning)));

        // leaving the pager posts the works viewed
        pager.pause().stop().destroy();
        TestApp.await(() -> cloud.works().history().equals(List.of(morning)));

        // open(true) lists the favourites, which must hold only the work starred above.
        GridViewWithHeaderAndFooter favorites = open(true).findViewById(R.id.gridViewWorks);
        assertEquals(1, favorites.getOriginalAdapter().getCount());
        assertEquals(morning, ((Content) favorites.getOriginalAdapter().getItem(0)).getId());
    }

    /** Starts the list of works (or of the favourites) and waits until it shows what it loaded. */
    private ContentListActivity open(boolean favorites) {
        ContentListActivity list = Robolectric.buildActivity(ContentListActivity.class,
                ContentListActivity.createIntent(app, favorites)).setup().visible().get();
        // The animator switching to child 1 is the sign that loading has ended.
        TestApp.await(() -> ((ViewAnimator) list.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
