/*
 * Drives the comic screens through their UI against the test cloud from TestApp and checks what
 * ends up in its Drive. setUp starts the cloud, signs Ann up and logs her in through
 * LoginActivity, so each test begins logged in. tearDown stops the cloud after each test. The
 * helpers type into views, click and then idle the main looper so posted work runs, and build the
 * create screen only once its team spinner has been filled. Tests then read the created or edited
 * comic straight from the Drive.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static com.brivoro.android.jumppaint.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;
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

/**
 * Comic projects against the cloud stand-in: create from home, settings, and the checks on the owner team.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicProjectTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started anew for each test in setUp and stopped in tearDown; drive is the view of its stored
     * artworks and teams.
     */
    private CloudStandIn cloud;
    private Drive drive;
    /**
     * Ann's account, used to look up her primary team, which is the expected owner of a new comic.
     */
    private CloudStandIn.Account ann;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
        drive = cloud.drive();
        cloud.signUp("Ann", "ann@example.com", "secret1");
        ann = cloud.account("ann@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittext_id, "ann@example.com");
        type(login, R.id.edittext_password, "secret1");
        click(login, R.id.button_login);
        // The login finishes asynchronously, so the test waits until LoginActivity is finishing
        // before any test builds a screen that needs the session.
        await(login::isFinishing);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper after the click runs whatever the click posted, so the caller
        // sees its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The create screen once it lists the account's teams. */
    private ComicProjectCreateActivity createScreen(Intent intent) {
        ComicProjectCreateActivity create = Robolectric.buildActivity(ComicProjectCreateActivity.class, intent)
                .setup().get();
        Spinner teams = create.findViewById(R.id.spinner_name_list);
        // The team list arrives asynchronously; until it has at least one entry there is no owner
        // to pick, so no test may press complete before this returns.
        await(() -> teams.getCount() > 0);
        return create;
    }

    @Test
    public void newCanvasLoggedInCreatesAComicOfThreePagesAndHomeOpensTheGallery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.buttonCreateNewCanvas);
        // Under Robolectric the home button only records the intent; the test builds the create
        // screen from that same intent.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(ComicProjectCreateActivity.class.getName(), request.getComponent().getClassName());

        ComicProjectCreateActivity create = createScreen(request);
        BrivoroSeekBar pages = create.findViewById(R.id.seekBar_page_count);
        type(create, R.id.edittext_name_title, "Space Pirates");
        // Progress 3 means three pages; the comic also gets a cover in front of them, so four
        // items are expected below.
        pages.setProgress(3);
        click(create, R.id.buttonBaseComplete);
        await(create::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        Drive.Comic comic = (Drive.Comic) drive.artworks().get(0);
        assertEquals("Space Pirates", comic.title());
        // No team was chosen, so the comic is expected to belong to Ann's primary team.
        assertEquals(drive.primaryTeam(ann).id, comic.ownerId);
        List<String> items = new ArrayList<>();
        comic.items.forEach(item -> items.add(item.path("comicItemType").asText()));
        assertEquals(List.of("cover", "page", "page", "page"), items);

        // Handing RESULT_OK back to home, as Android would once the create screen finishes, is
        // what makes home open the gallery.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ArtworkListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aComicOfOnePageGetsItsPage() {
        ComicProjectCreateActivity create = createScreen(new Intent(context, ComicProjectCreateActivity.class));
        type(create, R.id.edittext_name_title, "One Shot");
        ((BrivoroSeekBar) create.findViewById(R.id.seekBar_page_count)).setProgress(1);
        // Progress 1 is the smallest page count tested; it still yields one cover and one page.
        click(create, R.id.buttonBaseComplete);
        await(create::isFinishing);

        List<String> items = new ArrayList<>();
        ((Drive.Comic) drive.artworks().get(0)).items.forEach(item -> items.add(item.path("comicItemType").asText()));
        assertEquals(List.of("cover", "page"), items);
    }

    @Test
    public void aFullTeamTheUserDoesNotOwnAsksToContactItsOwner() {
        // Ann joins Studio with the role "writer", so she is a member but not its owner, and the
        // team's storage quota is then marked as exceeded.
        Drive.Team studio = drive.addTeam("Studio", ann, "writer");
        studio.storageQuotaExceeded = true;
        ComicProjectCreateActivity create = createScreen(new Intent(context, ComicProjectCreateActivity.class));
        Spinner teams = create.findViewById(R.id.spinner_name_list);
        // Position 0 holds Ann's primary team; position 1 is Studio, the team just added.
        teams.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Studio", teams.getSelectedItem().toString());

        click(create, R.id.buttonBaseComplete);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Completing with the full team creates no comic; it shows a dialog whose message is
        // compared with the string resource.
        assertEquals(create.getString(R.string.message_subs_EM_CO_B_04), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts the browser only after asynchronous work, so the test waits
        // for the started intent.
        await(() -> shadowOf(create).peekNextStartedActivity() != null);

        Intent page = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page is the team owner's contact page on the cloud's base URL, addressed by the
        // team's id; no artwork may have been created.
        assertEquals(cloud.baseUrl() + "/web/team_owner_contact/?teamId=" + studio.id, page.getDataString());
        assertTrue(drive.artworks().isEmpty());
    }

    @Test
    public void settingsChangeTheTitleAndThePageSize() {
        Drive.Comic comic = drive.addComic(drive.primaryTeam(ann).id, "Draft");
        ComicProjectSettingActivity settings = Robolectric.buildActivity(ComicProjectSettingActivity.class,
                ComicProjectSettingActivity.createIntent(context, comic.id)).setup().get();
        EditText title = settings.findViewById(R.id.edittext_title);
        // The settings load the comic asynchronously; the title showing "Draft" means the screen
        // holds the stored comic.
        await(() -> title.getText().toString().equals("Draft"));

        title.setText("Space Pirates");
        // Each complete button moves the ViewAnimator one page on: base, size, colour, then page.
        click(settings, R.id.buttonBaseComplete);
        type(settings, R.id.edittext_page_width, "1000");
        type(settings, R.id.edittext_page_height, "1500");
        click(settings, R.id.buttonSizeComplete);
        click(settings, R.id.buttonColorComplete);
        // After three completes the fourth page, index 3, is shown; only its complete button saves
        // and finishes.
        assertEquals(3, ((ViewAnimator) settings.findViewById(R.id.viewAnimator)).getDisplayedChild());
        click(settings, R.id.buttonPageComplete);
        await(settings::isFinishing);

        // The comic is the Drive's own record, so the saved title and the default page size are
        // read from it directly.
        assertEquals("Space Pirates", comic.title());
        assertEquals(1000, comic.fields.get("defaultWidth").asInt());
        assertEquals(1500, comic.fields.get("defaultHeight").asInt());
    }
}
