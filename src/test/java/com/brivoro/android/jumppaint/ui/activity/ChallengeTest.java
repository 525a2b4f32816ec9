package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;
import com.brivoro.cloud.Challenges;
import com.brivoro.engine.ShadowPaintActivity;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Challenge mode from home: the Jump and Ribon challenge books the start fetches, a page's canvas with its challenge
 * panel, and the drafts saved from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest extends PaintScreenCase {

    /**
     * The challenge URL given to the book, later expected in the panel's web view and in the
     * reopened draft's intent.
     */
    private static final String LINK = "https://jumppaint.example/challenges/10";

    private final Application app = RuntimeEnvironment.getApplication();
    private Challenges challenges;
    private MainActivity main;

    @Before
    public void setUpChallenges() {
        challenges = cloud.challenges();
    }

    @After
    public void clearChallengeBook() {
        // the challenge book lives as long as the process: the next test starts without one
        ChallengeBook.getInstance().clear();
        // The Ribon volumes are reset as well, by setting them to null.
        ChallengeBook.getInstance().setVolumesRibon(null);
    }

    @Test
    public void theJumpAndRibonListsShowTheVolumesOfTheChallengeView() throws Exception {
        // The first argument marks Ribon volumes: only the volume passed true appears in the Ribon
        // list below.
        challenges.volume(false, 1, "Volume 1");
        challenges.volume(false, 2, "Volume 2");
        challenges.volume(true, 3, "Ribon 1");
        start();

        // The Jump list shows its volumes with the highest number first, so 2 comes before 1.
        assertEquals("Volume 2,Volume 1", tabs(open(main, R.id.challenge_book_btn, ChallengeBookListActivity.class)));
        assertEquals("Ribon 1", tabs(open(main, R.id.challenge_ribon_book_btn, ChallengeBookListActivity.class)));
    }

    @Test
    public void aPageOpensItsCanvasWithThePanelAndTheSavedDraftReopensWithItsIds() throws Exception {
        // the page's canvas, made by the engine: 600 x 800 px
        PaintActivity.nNew(600, 800);
        File practice = new File(app.getCacheDir(), "practice.mdp");
        PaintActivity.nSaveMDP(practice.getPath());
        byte[] canvasFile = Files.readAllBytes(practice.toPath());
        challenges.volume(false, 1, "Volume 1");
        challenges.book(1, 10, "Faces", "Draw a face", LINK);
        // Page 100 belongs to book 10 and carries the canvas file and a PNG sample image.
        challenges.page(10, 100, "Eyes", "Draw the eyes", canvasFile, png());
        start();

        // home -> Jump -> the volume's book -> its pages -> the first page
        ChallengeBookListActivity books = open(main, R.id.challenge_book_btn, ChallengeBookListActivity.class);
        ListView bookList = books.findViewById(android.R.id.list);
        // Tapping row 0 opens the volume's one book.
        bookList.performItemClick(null, 0, 0);
        ChallengeBookPageListActivity pages = build(ChallengeBookPageListActivity.class,
                shadowOf(books).getNextStartedActivity());
        ListView pageList = pages.findViewById(R.id.listViewContest);
        // getView builds a fresh row from the adapter, so the lecture text is read as the adapter
        // renders it.
        assertEquals("Draw the eyes", text(pageList.getAdapter().getView(0, null, pageList), R.id.text_lecture_message));
        pageList.getAdapter().getView(0, null, pageList).performClick();
        // Opening a page first downloads its canvas, so the test waits for the paint screen to be
        // started.
        TestApp.await(() -> shadowOf(pages).peekNextStartedActivity() != null);

        // the page's canvas, downloaded to tmp/tmp.mdp, opens in challenge mode with its hint
        assertArrayEquals(canvasFile, Files.readAllBytes(new File(pages.getFilesDir(), "tmp/tmp.mdp").toPath()));
        // Resets the engine shadow before opening, so a width of 600 can only come from this
        // canvas.
        ShadowPaintActivity.reset();
        open(shadowOf(pages).getNextStartedActivity());
        TestApp.await(() -> ShadowPaintActivity.imageWidth() == 600);
        assertTrue(find(activity.getWindow().getDecorView(), ShowcaseView.class).isShowing());
        // A static flag: in challenge mode the back action is disabled.
        assertTrue(PaintActivity.isBackDisabled);

        // the panel shows the sample image and the challenge's text, and closes
        click(R.id.challengeBookButton);
        View panel = activity.findViewById(R.id.challenge_window);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ImageView sample = panel.findViewById(R.id.imageSample);
        // Each poll advances the main looper's clock by 200 ms, so a batch of loaded images can be
        // delivered.
        TestApp.await(() -> {
            // Picasso hands its loaded images over in batches, 200 ms apart: let the clock run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return sample.getDrawable() instanceof BitmapDrawable;
        });
        panel.findViewById(R.id.challenge_panel_text_btn).performClick();
        // The text button loads the challenge URL in the panel's web view.
        assertEquals(LINK, shadowOf((WebView) panel.findViewById(R.id.webView)).getLastLoadedUrl());
        panel.findViewById(R.id.challengeBookInPanelButton).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // the drawing is saved as a draft, which the drafts list shows and reopens with its book and page
        strokeAcrossTheMiddle(R.id.radioButton_tool_pen);
        // Layer 0's pixels are captured before saving, so they can be compared after the draft
        // reopens.
        int[] drawn = ShadowPaintActivity.layerPixels(0);
        fileMenu(R.id.popup_file_save);
        File drafts = new File(activity.getFilesDir(), "challenge");
        // Saving runs asynchronously, so the test waits until the challenge folder holds exactly
        // one file.
        TestApp.await(() -> drafts.list().length == 1);
        String draft = drafts.list()[0];

        DraftListActivity list = tapDraft(books, draft);
        TestApp.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent reopen = shadowOf(list).getNextStartedActivity();
        // The extras carry the draft's file name, book id 10, page id 100 and the URL, which tie
        // the draft to its challenge.
        assertEquals(draft, reopen.getStringExtra("name"));
        assertEquals(10L, reopen.getLongExtra("challengeId", 0));
        assertEquals(100L, reopen.getLongExtra("challengePageId", 0));
        assertEquals(LINK, reopen.getStringExtra("challenge_url"));
        ShadowPaintActivity.reset();
        open(reopen);
        TestApp.await(() -> ShadowPaintActivity.imageWidth() == 600);
        // The reopened draft's layer 0 equals the drawing, pixel for pixel.
        assertArrayEquals(drawn, ShadowPaintActivity.layerPixels(0));
    }

    @Test
    public void aDraftWithoutItsIdsShowsTheErrorAndOpensNothing() throws Exception {
        // The draft is copied straight into the challenge folder from a bundled asset rather than
        // saved from a page.
        File draft = new File(app.getFilesDir(), "challenge/1.mdp");
        draft.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("tutorial_jump.mdp")) {
            Files.copy(in, draft.toPath());
        }
        start();

        // The count is taken first, so the wait below needs a new toast rather than one left over
        // from start-up.
        int toasts = ShadowToast.shownToastCount();
        DraftListActivity list = tapDraft(open(main, R.id.challenge_book_btn, ChallengeBookListActivity.class),
                "1.mdp");
        TestApp.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("This challenge is not found.(E100404)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * Starts the app from its launcher and runs the services it starts (the challenge book's fetch among them).
     */
    private void start() throws Exception {
        // visible() attaches the window, so clicks and view lookups behave as they would on
        // screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs work posted during start-up before the started services run.
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.runStartedServices();
        // Drops the activities launched at start-up, so open() reads the one its button starts.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Clicks a button and builds the screen it starts. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        // Lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return build(screen, shadowOf(from).getNextStartedActivity());
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        // Fails with both class names when the button started a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        // Runs work the new screen posted while starting up, so its lists are filled before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the drafts list from a challenge book list and taps its one draft, of that name. */
    private static DraftListActivity tapDraft(ChallengeBookListActivity books, String name) {
        DraftListActivity drafts = open(books, R.id.challenge_book_gallery_btn, DraftListActivity.class);
        ListView rows = drafts.findViewById(R.id.listViewDraft);
        // The list must hold exactly one row, and that row must be the named file.
        assertEquals(1, rows.getCount());
        assertEquals(name, rows.getItemAtPosition(0));
        rows.performItemClick(null, 0, 0);
        return drafts;
    }

    /** The titles of a challenge book list's tabs, comma separated. */
    private static String tabs(ChallengeBookListActivity books) {
        TabLayout tabs = books.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Joins the titles with commas and no spaces, for example "Volume 2,Volume 1".
            titles.append(i > 0 ? "," : "").append(tabs.getTabAt(i).getText());
        }
        return titles.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A plain PNG image. */
    private static byte[] png() {
        // A 40 x 30 bitmap filled with one opaque colour and compressed to PNG, used as the page's
        // sample image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
