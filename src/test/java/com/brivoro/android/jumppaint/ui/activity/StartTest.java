/*
 * Covers app start and what it leads to: the home fragment, the navigation drawer and its items,
 * and the screens they start. Each test builds MainActivity through start(), then reads launched
 * intents from the shadow's started-activity queue. That queue is consumed as it is read, so
 * nextStarted and startedScreens remove what they return. Drawer items are found by matching each
 * row's title against a string resource, then clicked through the ListView, with the main looper
 * idled after each action. A CloudStandIn runs for every test and is stopped afterward.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.PaintInfo;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.cloud.CloudStandIn;
import com.google.gson.Gson;

import app.util.Prefs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMimeTypeMap;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: MainActivity with the home screen and the drawer, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;
    private MainActivity main;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void startShowsHomeWithTheDrawerClosedAndTheWalkthroughOnlyOnce() {
        // The first start must launch the walkthrough. The second build checks that this is
        // remembered and the walkthrough is not launched again.
        start();
        assertNotNull(main.getFragmentManager().findFragmentByTag("home_fragment").getView());
        assertFalse(drawer().isDrawerOpen(main.findViewById(R.id.navigation_drawer)));
        // startedScreens drains the queue, so the check after the second start sees only what that
        // start launched.
        assertTrue(startedScreens().contains(WalkthroughActivity.class.getName()));

        start();
        assertFalse(startedScreens().contains(WalkthroughActivity.class.getName()));
    }

    @Test
    public void drawerItemsOpenWhatTheyName() {
        start();
        openDrawer();
        assertTrue(drawer().isDrawerOpen(main.findViewById(R.id.navigation_drawer)));

        clickDrawerItem(R.string.login);
        // Each click's intent is read right away, so the queue holds one intent per item.
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickDrawerItem(R.string.about_this_app);
        assertEquals(AboutThisAppActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickDrawerItem(R.string.making_movie);
        assertEquals(MovieListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // These items open pages through a VIEW intent, so only the action is checked, not a
        // component.
        for (int item : new int[] {R.string.feedback, R.string.help, R.string.evaluation}) {
            clickDrawerItem(item);
            assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        }
    }

    @Test
    public void logoutFromTheDrawerEndsTheSessionAfterConfirming() {
        String token = cloud.signUp("Ann", "ann@example.com", "secret1");
        Prefs.putStringPref(app, "token", token);
        start();
        openDrawer();

        clickDrawerItem(R.string.logout);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Logout finishes off the main thread, so the logged-in state is polled.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> !ApiRequests.isLoggedIn(app));

        assertNull(cloud.accountOfToken(token));
        // The drawer now offers login; drawerItemPosition returns null when no row matches.
        assertNotNull(drawerItemPosition(R.string.login));
    }

    @Test
    @Config(qualifiers = "ja")
    public void tutorialItemShowsTheStartScreenOrResumesTheSavedStep() {
        new TutorialStateStore(app).setInitialState(false);
        start();
        // With no saved step, the item shows the tutorial dialog fragment.
        clickDrawerItem(R.string.tutorial);
        assertNotNull(main.getFragmentManager().findFragmentByTag("TAG_TUTORIAL_DIALOG_FRAGMENT"));

        // With step 2 saved, the same item starts PaintActivity instead, and its two extras must
        // name an existing file.
        new TutorialStepStore(app).setJumpStep(2);
        clickDrawerItem(R.string.tutorial);
        Intent paint = nextStarted();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        assertTrue(new File(paint.getStringExtra("tutorialFilePath"), paint.getStringExtra("name")).isFile());
    }

    @Test
    public void aboutLeadsToTheLicencePage() throws Exception {
        AboutThisAppActivity about = Robolectric.buildActivity(AboutThisAppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = about.findViewById(android.R.id.list);
        // The licence entry is the list's last row, at count − 1.
        int licence = list.getCount() - 1;
        list.performItemClick(list.getChildAt(licence), licence, licence);
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(LicenceActivity.class.getName(), intent.getComponent().getClassName());

        LicenceActivity page = Robolectric.buildActivity(LicenceActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/licence.html", url);
        // AssetManager.open throws if the asset is absent, so this proves the loaded page is
        // packaged.
        page.getAssets().open("licence.html").close();
    }

    @Test
    public void maintenanceExportsAndDeletesTheLocalCanvases() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The export writes to Downloads, which needs mounted storage and the write permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bytes are exported unchanged, as checked below, so any content with an .mdp name
        // serves.
        byte[] canvas = "JPSTMDP1 canvas".getBytes();
        Files.write(new File(app.getFilesDir(), "1.mdp").toPath(), canvas);
        // Robolectric's MediaStore refuses MIME types its table lacks, a device's Downloads take any: teach it .mdp
        // (its own table can only be replaced, and the replacement outlives the test, so the exports' types stay in)
        ShadowMimeTypeMap mimeTypes = shadowOf(MimeTypeMap.getSingleton());
        mimeTypes.clearMappings();
        mimeTypes.addExtensionMimeTypeMapping("mdp", "image/vnd.firealpaca");
        mimeTypes.addExtensionMimeTypeMapping("png", "image/png");
        mimeTypes.addExtensionMimeTypeMapping("jpeg", "image/jpeg");
        mimeTypes.addExtensionMimeTypeMapping("jpg", "image/jpeg");
        start();
        openDrawer();
        clickDrawerItem(R.string.initialize);
        // The maintenance screen is built from the intent the initialize item started.
        MaintenanceActivity maintenance = Robolectric.buildActivity(MaintenanceActivity.class, nextStarted())
                .setup().get();

        maintenance.findViewById(R.id.button_local_file_copy).performClick();
        // The copy ends with a toast, which is polled as the sign that the export is done.
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        Map.Entry<String, byte[]> exported = TestApp.onlyMediaItem(MediaStore.Downloads.EXTERNAL_CONTENT_URI);
        assertEquals("image/vnd.firealpaca", exported.getKey());
        assertArrayEquals(canvas, exported.getValue());

        maintenance.findViewById(R.id.button_local_file_clear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(app.getFilesDir(), "1.mdp").exists());
    }

    @Test
    public void tenLogoTapsAndALongPressOnInitializeChangeTheApiUrl() {
        start();
        openDrawer();
        View logo = main.findViewById(R.id.image_app_title);
        // Nine taps are one short: the long press below must not open the url_change dialog yet.
        for (int i = 0; i < 9; i++) {
            logo.performClick();
        }
        longPressDrawerItem(R.string.initialize);
        assertNull(main.getFragmentManager().findFragmentByTag("url_change"));

        // The tenth tap makes the next long press open it.
        logo.performClick();
        longPressDrawerItem(R.string.initialize);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("url_change");
        ((EditText) dialog.getDialog().findViewById(R.id.editText_url)).setText("http://127.0.0.1:1/");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The URL typed and confirmed is what apiBaseUrl must now return.
        assertEquals("http://127.0.0.1:1/", ApiRequests.apiBaseUrl(app));
    }

    @Test
    public void homeButtonsOpenTheGalleryThePreviousCanvasAndTheAccount() throws Exception {
        start();
        click(R.id.areaDeviceGallery);
        assertEquals(ArtworkListActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(R.id.image_user_icon);
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        PaintInfo last = new PaintInfo();
        last.setLocalMode(true);
        last.setFileName("1.mdp");
        // The last canvas is stored as PaintInfo JSON, and the file it names is written as well,
        // for the previous-canvas button.
        Prefs.putStringPref(app, "pref_last_paint_info", new Gson().toJson(last));
        Files.write(new File(app.getFilesDir(), "1.mdp").toPath(), new byte[] {1});
        click(R.id.buttonPreviousCanvas);
        Intent paint = nextStarted();
        assertEquals(PaintActivity.class.getName(), paint.getComponent().getClassName());
        assertEquals("1.mdp", paint.getStringExtra("name"));
        // No toast may be shown on this path.
        assertNull(ShadowToast.getLatestToast());

        Prefs.putStringPref(app, "token", cloud.signUp("Ann", "ann@example.com", "secret1"));
        start();
        View avatar = main.findViewById(R.id.image_user_icon);
        // With a token, the avatar should lead to the account screen once the app knows the user.
        // Until then a click may start another screen, so the click is repeated inside await.
        TestApp.await(() -> {
            avatar.performClick();
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(AccountInfoActivity.class.getName());
        });
    }

    private void start() {
        // setup creates, starts and resumes the activity, and visible attaches its window, so
        // clicks and drawer layout work.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Every screen started so far (the notification permission request names none). */
    private List<String> startedScreens() {
        List<String> screens = new ArrayList<>();
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            // An intent without a component is kept as the string "null" rather than skipped.
            screens.add(String.valueOf(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        }
        return screens;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DrawerLayout drawer() {
        return main.findViewById(R.id.drawer_layout);
    }

    /** Presses the home toolbar's navigation icon and lets the drawer finish sliding. */
    private void openDrawer() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the navigation icon is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer opens by scrolling; 100 rounds of computeScroll and looper idling are
        // expected to leave it fully open, which the tests assert.
        for (int i = 0; i < 100; i++) {
            drawer().computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ListView drawerList() {
        return main.findViewById(R.id.listview_drawer);
    }

    private Integer drawerItemPosition(int title) {
        ListView list = drawerList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are made fresh from the adapter rather than read from the ListView, so rows not
            // laid out on screen are matched too.
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (((TextView) row.findViewById(R.id.text_drawer_title)).getText().equals(main.getString(title))) {
                return i;
            }
        }
        return null;
    }

    private void clickDrawerItem(int title) {
        // A null position fails here when unboxed, so a missing item stops the test at once.
        int position = drawerItemPosition(title);
        drawerList().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void longPressDrawerItem(int title) {
        int position = drawerItemPosition(title);
        // The long-click listener is invoked directly, with a null view and the row's position as
        // both position and id.
        drawerList().getOnItemLongClickListener().onItemLongClick(drawerList(), null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Pending fragment transactions are run, so findFragmentByTag sees a dialog the long press
        // just added.
        main.getFragmentManager().executePendingTransactions();
    }
}
