/*
 * Follows links of the app's URL scheme and checks what each one does: open a canvas in the paint
 * screen, download a material or brush, or end with an error. Logging in is done by storing the
 * account's token in Prefs. follow resolves each VIEW intent through the package manager before
 * building UrlSchemeActivity with it. paint goes further: it takes the activity the link screen
 * starts, opens it through open from PaintScreenCase and waits for the paint model's tasks to end.
 * Versions are canvases saved by TestApp.saveCanvas, so each can be told apart by its width and
 * background colour.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static com.brivoro.android.jumppaint.TestApp.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.cloud.Drive;
import com.brivoro.engine.ShadowPaintActivity;

import app.util.BrushUtils;
import app.util.MaterialStore;
import app.util.Prefs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The links of the app's URL scheme (medibangpaint://v1/...): each is a VIEW intent started as Android starts it, on
 * the activity the manifest names for it (UrlSchemeActivity), logged in, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends PaintScreenCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private Drive drive;
    /**
     * The id of Ann's primary team, under which the tests add their illustrations and comics.
     */
    private long team;
    /**
     * The link screen of the last follow; each call replaces it.
     */
    private UrlSchemeActivity screen;

    @Before
    public void logIn() {
        drive = cloud.drive();
        // signUp returns the session token; storing it under "token" leaves the app logged in
        // without passing the login screen.
        Prefs.putStringPref(context, "token", cloud.signUp("Ann", "ann@example.com", "secret1"));
        team = drive.primaryTeam(cloud.account("ann@example.com")).id;
    }

    /** Starts the activity that the manifest names for a VIEW intent of the link. */
    private void follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity must match the link through the manifest's filters; with no match target
        // is null and the test fails before any screen is built.
        ResolveInfo target = context.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        view.setClassName(context, target.activityInfo.name);
        screen = Robolectric.buildActivity(UrlSchemeActivity.class, view).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the link and opens the paint screen that it starts, until its canvas is loaded. */
    private void paint(String link) {
        follow(link);
        // The link screen may start the paint screen only after the canvas is fetched, so the test
        // waits for the intent.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        open(shadowOf(screen).getNextStartedActivity());
        // Loading the canvas runs as a task of PaintModel; the canvas can only be inspected once
        // no task is running.
        await(() -> !PaintModel.getInstance().hasRunningTask());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A canvas of the width and background colour, as the engine saves it. */
    private byte[] mdp(int width, int r, int g, int b) throws Exception {
        return Files.readAllBytes(
                TestApp.saveCanvas(context.getCacheDir(), "version.mdp", width, 100, r, g, b).toPath());
    }

    @Test
    public void aNewCanvasLinkOpensACanvasOfItsSizeBackgroundLayerAndComicGuide() {
        paint("medibangpaint://v1/local/artworks/_new/?w=640&h=480&dpi=300&bgColor=%23336699&layerType=8"
                + "&hasComicGuide=true&outerW=600&outerH=440&innerW=500&innerH=380&bleed=10");

        assertEquals(640, ShadowPaintActivity.imageWidth());
        assertEquals(480, ShadowPaintActivity.imageHeight());
        assertEquals(300, PaintActivity.nGetDpi());
        assertArrayEquals(new int[] {0x33, 0x66, 0x99}, PaintActivity.nGetDefaultBGColor());
        // layer type 8: a gray layer
        assertEquals(1, PaintActivity.nGetLayerType(0));
        assertTrue(PaintActivity.nGetComicGuideVisible());
        // The guide's outer width follows the outerW parameter, 600, not the canvas's width of
        // 640.
        assertEquals(600, PaintActivity.nGetComicGuideOutside()[0], 0);
    }

    @Test
    public void anIllustrationLinkOpensItsAppliedVersionAndAVersionLinkThatVersion() throws Exception {
        long sunset = drive.addIllustration(team, "Sunset").id;
        drive.addVersion(sunset, mdp(300, 255, 0, 0), false);
        // The second version, 200 wide and blue, is the applied one; the first, 300 wide and red,
        // is not.
        drive.addVersion(sunset, mdp(200, 0, 0, 255), true);

        // Without a version the link opens the applied version, so the canvas is 200 wide.
        paint("medibangpaint://v1/drive/illustrations/" + sunset);
        assertEquals(200, ShadowPaintActivity.imageWidth());

        // Versions are numbered from 1 in the order they were added, so version 1 is the red one
        // 300 wide.
        paint("medibangpaint://v1/drive/illustrations/" + sunset + "/versions/1");
        assertEquals(300, ShadowPaintActivity.imageWidth());
        assertArrayEquals(new int[] {255, 0, 0}, PaintActivity.nGetDefaultBGColor());
    }

    @Test
    public void aComicPageVersionLinkOpensThatVersion() throws Exception {
        Drive.Comic comic = drive.addComic(team, "Diary");
        long page = drive.addItem(comic, "page").get("id").asLong();
        drive.addVersion(page, mdp(300, 255, 0, 0), false);
        // As with illustrations, the applied second version must not be what opens when the link
        // names version 1.
        drive.addVersion(page, mdp(200, 0, 0, 255), true);

        paint("medibangpaint://v1/drive/comics/" + comic.id + "/items/" + page + "/versions/1");

        assertEquals(300, ShadowPaintActivity.imageWidth());
        assertArrayEquals(new int[] {255, 0, 0}, PaintActivity.nGetDefaultBGColor());
    }

    @Test
    public void aMaterialLinkDownloadsItIntoTheMaterialPalettesStore() throws Exception {
        long dots = cloud.materials().add("tone", "Dots", "", 16, 0xff3366cc);
        follow("medibangpaint://v1/drive/materials/tone/" + dots);

        // The link starts exactly one service, the material download; runStartedServices runs the
        // started services and returns how many it ran.
        assertEquals(1, TestApp.runStartedServices());
        await(() -> screen.getString(R.string.message_complete_downloading_materials).equals(text(R.id.text_message)));
        assertEquals("Dots", text(R.id.text_download_item));
        // The downloaded tone becomes the first entry of the material store.
        assertEquals("Dots", MaterialStore.loadMaterials(context).get(0).getLabel());
    }

    @Test
    public void aBrushLinkAddsTheBrushToTheBrushList() {
        long ink = cloud.materials().addBrush("Ink", "pen", 7, 0);
        follow("medibangpaint://v1/drive/materials/brush/" + ink);

        await(() -> screen.getString(R.string.message_download_finished).equals(text(R.id.text_message)));
        assertEquals("Brush:Ink", text(R.id.text_download_item));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonClose).getVisibility());
        List<Brush> brushes = BrushUtils.loadBrushList(context, "brush_list");
        // The brush is appended, so the new one is the last of the list; its mR carries the 7
        // passed to addBrush.
        assertEquals("Ink", brushes.get(brushes.size() - 1).mName);
        assertEquals(7f, brushes.get(brushes.size() - 1).mR, 0f);
    }

    @Test
    public void anUnknownLinkOrABadSizeEndsWithAnErrorAndOpensNothing() {
        // One link names an unsupported path, the other asks for a canvas 30000 pixels wide; both
        // must end the same way.
        for (String link : List.of("medibangpaint://v1/drive/teams/1",
                "medibangpaint://v1/local/artworks/_new/?w=30000&h=480&dpi=350&bgColor=transparent&layerType=1")) {
            follow(link);

            assertEquals(screen.getString(R.string.message_publish_error), text(R.id.text_message));
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress_loading).getVisibility());
            // After an error no activity is started, neither a paint screen nor any other.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void loggedOutALinkAsksToLogInFirstAndClosesWithoutALogIn() {
        // An empty token counts as logged out.
        Prefs.putStringPref(context, "token", "");
        follow("medibangpaint://v1/drive/materials/tone/1");

        Intent welcome = shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // Cancelling the welcome screen, as a user who does not log in would, makes the link
        // screen finish without starting the download service.
        shadowOf(screen).receiveResult(welcome, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen.getApplication()).peekNextStartedService());
    }
}
