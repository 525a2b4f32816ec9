package com.brivoro.android.jumppaint.ui.activity;

import static com.brivoro.android.jumppaint.TestApp.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.ArtworkPublishModel;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.cloud.Drive;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.Prefs;

/**
 * Publishing from home, logged in, against the cloud stand-in: a work to the service's site (PublishActivity) and a
 * comic to Jump Rookie! (RookiePublishGuideActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** The pages of PublishActivity's view animator that the tests wait for. */
    private static final int PREVIEW = 3;
    private static final int PUBLISHED = 4;
    /** The pages of RookiePublishGuideActivity's view animator. */
    private static final int LIST = 1;
    private static final int DONE = 2;

    /**
     * The Robolectric application, used for preferences, the files directory and string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;
    private Drive drive;
    private Drive.Team own;
    private MainActivity main;

    @Before
    public void setUp() {
        // what the Rookie screen of an earlier test asked may still be on its way
        await(() -> !ArtworkPublishModel.getInstance().isBusy());
        cloud = TestApp.startCloud();
        drive = cloud.drive();
        // Signing up returns a token, and storing it under the "token" preference starts the app
        // logged in.
        Prefs.putStringPref(app, "token", cloud.signUp("Ann", "ann@example.com", "secret1"));
        // The account's primary team; uploaded and seeded works must carry its id as owner.
        own = drive.primaryTeam(cloud.account("ann@example.com"));
    }

    @After
    public void tearDown() {
        // what the Rookie screen does when it closes; the app view lives as long as the process
        ArtworkPublishModel.getInstance().setCallback(null);
        ArtworkPublishModel.getInstance().clearAll();
        AppView.getInstance().clear();
        cloud.stop();
    }

    @Test
    public void aCanvasOfTheDevicePublishesAsANewIllustrationWithItsFile() throws Exception {
        // A 400 by 300 canvas is created in the engine and saved as 1.mdp in the files directory,
        // for the device gallery to list.
        PaintActivity.nNew(400, 300);
        File canvas = new File(app.getFilesDir(), "1.mdp");
        PaintActivity.nSaveMDP(canvas.getPath());
        PublishActivity publish = openPublish();
        publish.findViewById(R.id.buttonDeviceGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView works = publish.findViewById(R.id.gridviewWorks);
        // The first device work is picked with a real row view from the adapter, which moves the
        // screen to its preview page.
        works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
        assertEquals(PREVIEW, page(publish, R.id.viewAnimator));

        ((EditText) publish.findViewById(R.id.editTextTitle)).setText("Sunset");
        publish.findViewById(R.id.buttonPublish).performClick();
        // the app waits 10 s after the upload before it publishes
        await(() -> page(publish, R.id.viewAnimator) == PUBLISHED);

        // Index 0 is taken as the work just published.
        Drive.Artwork sunset = drive.artworks().get(0);
        assertEquals("illustration", sunset.type);
        assertEquals("Sunset", sunset.title());
        assertEquals(own.id, sunset.ownerId);
        // The applied version must equal the .mdp file byte for byte, and storage usage must equal
        // its size. So the upload is neither converted nor counted twice.
        assertArrayEquals(Files.readAllBytes(canvas.toPath()), drive.file(drive.appliedVersion(sunset.id)));
        assertEquals(Files.size(canvas.toPath()), cloud.account("ann@example.com").storageUsageBytes);
        assertWebView(publish, cloud.baseUrl() + "/contents/" + sunset.fields.path("contentId").asText() + "/");
    }

    @Test
    public void aCloudComicPublishes() {
        // Seeds a comic with one page item holding a one-byte version, so the online gallery has a
        // comic to offer.
        Drive.Comic diary = drive.addComic(own.id, "Diary");
        drive.addVersion(drive.addItem(diary, "page").get("id").asLong(), new byte[] {1}, true);
        PublishActivity publish = openPublish();
        ListView comics = publish.findViewById(R.id.listViewComic);
        // The comic list fills asynchronously, so its count is polled before switching to the
        // online tab.
        await(() -> comics.getCount() == 1);
        publish.findViewById(R.id.buttonOnlineGallery).performClick();
        comics.performItemClick(comics.getAdapter().getView(0, null, comics), 0, 0);
        // Selecting the comic shows the title it has in the cloud.
        assertEquals("Diary", ((TextView) publish.findViewById(R.id.textViewTitle)).getText().toString());

        publish.findViewById(R.id.buttonPublish).performClick();
        await(() -> page(publish, R.id.viewAnimator) == PUBLISHED);

        assertWebView(publish, cloud.baseUrl() + "/contents/" + diary.fields.path("contentId").asText() + "/");
    }

    @Test
    @Config(qualifiers = "ja")
    public void aComicPostedBeforeIsPostedToRookieAgainThroughTheForceDialogAndTheDonePageShowsItsHint()
            throws Exception {
        new TutorialStateStore(app).setInitialState(false);
        cloud.contents().rookieSignup("https://rookie.example/signup/", "internal");
        Drive.Comic diary = drive.addComic(own.id, "Diary");
        // One existing publication makes the comic count as posted before, which is what brings up
        // the force dialog.
        drive.addPublication(diary);
        startHome();
        RookiePublishGuideActivity guide = open(R.id.button_rookie_post, RookiePublishGuideActivity.class);

        guide.findViewById(R.id.btnCreateRookieAccount).performClick();
        Intent signup = shadowOf(guide).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), signup.getComponent().getClassName());
        assertEquals("https://rookie.example/signup/", signup.getStringExtra("url"));

        guide.findViewById(R.id.rookieLogo).performClick();
        guide.findViewById(R.id.btnNext).performClick();
        ListView comics = guide.findViewById(R.id.listViewComic);
        // The page and the list both arrive asynchronously and are waited for together. Two rows
        // are expected, and the comic is clicked at position 1.
        await(() -> page(guide, R.id.viewAnimatorScreen) == LIST && comics.getCount() == 2);
        comics.performItemClick(null, 1, 1);
        // The force dialog appears asynchronously, so the latest dialog is polled until it is an
        // AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog force = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_publish_force),
                ((TextView) force.findViewById(android.R.id.message)).getText().toString());
        force.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming posts again, after which the guide reaches its done page.
        await(() -> page(guide, R.id.viewAnimatorScreen) == DONE);

        List<Drive.Publication> posts = drive.publications(diary.id);
        // The seeded publication plus the new one. The post button must open the new one's
        // publisher URL and finish the guide.
        assertEquals(2, posts.size());
        assertTrue(showsHint(guide.getWindow().getDecorView()));
        guide.findViewById(R.id.btnPostJumpRookie).performClick();
        Intent browser = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(posts.get(1).publisherUrl, browser.getDataString());
        assertTrue(guide.isFinishing());
    }

    /** Starts the app from its launcher and runs the services it starts (the app view's fetch among them). */
    private void startHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The started services are run here, so the guide's list has the app view's data.
        TestApp.runStartedServices();
        // Intents from the launch are dropped, so open reads only the one its button starts.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Opens PublishActivity with home's post button and waits for the profile and the cloud's works. */
    private PublishActivity openPublish() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        PublishActivity publish = open(R.id.button_brivoro_post, PublishActivity.class);
        // The request log holds method and path strings. Both calls must have been seen, in either
        // order.
        await(() -> cloud.requests().contains("POST /auth-api/v1/profile/")
                && cloud.requests().contains("POST /drive-api/v1/artworks/"));
        return publish;
    }

    /** Clicks a home button and builds the screen it starts. */
    private <T extends Activity> T open(int button, Class<T> screen) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The test fails before building anything if the button started a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent home started, so its extras reach it.
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int page(Activity screen, int animator) {
        // The displayed child's index, compared with the page constants above.
        return ((ViewAnimator) screen.findViewById(animator)).getDisplayedChild();
    }

    /** The published work's button opens its page in the app's web view. */
    private static void assertWebView(Activity publish, String url) {
        publish.findViewById(R.id.buttonBrivoroWeb).performClick();
        Intent web = shadowOf(publish).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    /**
     * Depth-first search of the view tree for a ShowcaseView that reports it is showing. A hidden
     * showcase does not stop the search.
     */
    private static boolean showsHint(View view) {
        if (view instanceof ShowcaseView) {
            return ((ShowcaseView) view).isShowing();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsHint(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
