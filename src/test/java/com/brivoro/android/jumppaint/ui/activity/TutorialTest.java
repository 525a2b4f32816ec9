/*
 * Robolectric tests drive the tutorial end to end: the home screen's offer, the step overlays on
 * the paint screen, suspending and resuming, auto backup and rotation. Each test starts a course
 * through startCourse, which records the home controller and opens the first paint screen.
 * Whenever a step reopens PaintActivity, open replaces the screen and paint fields, and every
 * helper acts on the current paint. Screens are never launched for real: started pulls the
 * PaintActivity intent a screen queued, and open builds a new activity from it. Touches go through
 * the paint window's decor view, and idle runs queued main-looper work after each action.
 */
package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.tutorial.EndTutorialFragment;
import app.tutorial.MaterialListFragment;
import app.tutorial.TutorialSuspendedFragment;
import app.util.MaterialStore;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.android.jumppaint.model.MaterialItem;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tutorial (offered in Japanese): a course from the home screen's offer through its steps on the paint screen,
 * suspending and resuming, and the landscape alert.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;
    private ActivityController<MainActivity> home;
    private ActivityController<PaintActivity> screen;
    /**
     * Replaced by open each time a step reopens the paint screen, so any view looked up before
     * next() belongs to a finished activity.
     */
    private PaintActivity paint;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
        // Japanese qualifiers, the locale the tutorial is offered in; later rotations add +land or
        // +port on top of them.
        RuntimeEnvironment.setQualifiers("ja");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void suspendedAtStepTwoResumesAtStepTwoWithItsOverlay() {
        startCourse(R.id.tutorial_dialog_jump_button_icon);
        doStep1();
        next();
        // From step 2's step menu, home and then the suspended screen's home button close the
        // paint screen mid-course.
        click(view("TUTORIAL_STEP_SELECT_MENU_FRAGMENT"), R.id.button_home);
        click(fragment(TutorialSuspendedFragment.class).getView(), R.id.tutorial_suspended_home_button);
        assertTrue(paint.isFinishing());
        // Once resumed, home must show the suspend notice because the course was left unfinished.
        home.resume();
        idle();
        assertNotNull(home.get().getFragmentManager().findFragmentByTag("TAG_TUTORIAL_SUSPEND_FRAGMENT"));

        // The drawer's tutorial item starts a paint screen from home, and its continue screen
        // starts another. That one resumes from the file saved after step 1, named for the step
        // just finished, while its introduction counts step 2.
        clickDrawerItem(R.string.tutorial);
        open(started(home.get()));
        click(view("TUTORIAL_CONTINUE_FRAGMENT"), R.id.tutorial_continue_start);
        Intent resumed = started(paint);
        assertEquals("jump_step_1.mdp", resumed.getStringExtra("name"));
        open(resumed);
        TextView stepNumber = view("tutorial_fragment").findViewById(R.id.tutorial_introduction_text2);
        assertEquals("2", stepNumber.getText().toString());
        assertEquals(1000, PaintActivity.nWidth());

        // Beginning step 2 must bring up that step's overlay, the one with the oval button.
        beginStep();
        assertNotNull(view("TUTORIAL_FRAGMENT").findViewById(R.id.red_oval_button));
    }

    @Test
    public void anAutoBackupAfterAStepClosesThePaintScreensProgress() {
        startCourse(R.id.tutorial_dialog_jump_button_icon);
        doStep1();
        passBackupInterval();
        // After step 1, with the backup interval passed, a one-finger tap on the canvas sets off
        // the paint screen's backup.
        touch(1);
        assertBackedUp();
    }

    @Test
    public void rotatingThePaintScreenShowsTheLandscapeAlertAndBack() {
        startCourse(R.id.tutorial_dialog_jump_button_icon);

        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(app.getResources().getConfiguration());
        idle();
        // The controller keeps the same activity, so the paint screen handles the turn itself
        // instead of being recreated, and the alert fragment shows over it.
        assertEquals(paint, screen.get());
        assertTrue(view("tutorial_land_alert_fragment").isShown());

        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange(app.getResources().getConfiguration());
        idle();
        // Back in portrait, the alert fragment is gone and the step's introduction shows again.
        assertNull(paint.getFragmentManager().findFragmentByTag("tutorial_land_alert_fragment"));
        assertTrue(view("tutorial_fragment").isShown());
    }

    @Test
    public void courseStartedInLandscapeReachesStepOneWhenTurnedUpright() throws InterruptedException {
        RuntimeEnvironment.setQualifiers("+land");
        startCourse(R.id.tutorial_dialog_jump_button_icon);
        // the canvas's frame ticks queued meanwhile run after the turn has replaced the paint screen's views
        Thread.sleep(300);
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange(app.getResources().getConfiguration());
        idle();
        TextView stepNumber = view("tutorial_fragment").findViewById(R.id.tutorial_introduction_text2);
        // Step 1's introduction must still be there after the turn, and the step must stay
        // playable to its end.
        assertEquals("1", stepNumber.getText().toString());
        doStep1();
    }

    @Test
    public void ribonCourseRunsThroughItsFiveStepsToTheEndScreen() throws IOException {
        // A tone must exist in the material store before step 4 opens the tone list.
        addTone();
        startCourse(R.id.tutorial_dialog_ribon_button_icon);
        doStep1();
        next();

        // step 2: inking, with the undo (two fingers) and redo (three fingers) gestures
        View overlay = beginStep();
        click(overlay, R.id.red_circle_button1);
        click(overlay, R.id.red_oval_button);
        // A two-finger tap, then a three-finger tap; the test only needs them to go through and
        // asserts nothing about the canvas.
        touch(2);
        touch(3);
        click(overlay, R.id.red_circle_button3);
        touch(1);
        next();

        // step 3: solid black
        overlay = beginStep();
        click(overlay, R.id.red_circle_button1);
        click(overlay, R.id.tutorial_rect);
        click(overlay, R.id.tutorial_hand_icon3);
        next();

        // step 4: a tone in a selection, backed up by the paint screen under the step's overlay
        overlay = beginStep();
        click(overlay, R.id.red_circle_button1);
        // The save time is backdated before the drag, so the selection drag itself sets off the
        // backup under the step's overlay.
        passBackupInterval();
        dragOnCanvas();
        assertTrue(PaintActivity.nSelectExists());
        assertBackedUp();
        click(overlay, R.id.red_circle_button2);
        GridView tones = fragment(MaterialListFragment.class, MaterialType.TONE).getView()
                .findViewById(R.id.gridview_material_item_list);
        // Picks the first tone in the grid; addTone made sure there is at least one.
        tones.performItemClick(tones.getChildAt(0), 0, 0);
        View breakingPanel = paint.findViewById(R.id.breakingPanel);
        // Waits until the breaking panel is visible before going on to the step's remaining
        // targets.
        TestApp.await(breakingPanel::isShown);
        click(overlay, R.id.red_circle_button4);
        click(overlay, R.id.red_circle_button3);
        click(overlay, R.id.red_circle_button5);
        next();

        // step 5: white
        overlay = beginStep();
        click(overlay, R.id.red_circle_button1);
        click(overlay, R.id.red_circle_button2);
        click(overlay, R.id.red_circle_button3);
        touch(1);
        // Step 5 is the last, so pressNext is used instead of next: no new paint screen opens, and
        // the end fragment shows instead.
        pressNext();

        assertNotNull(fragment(EndTutorialFragment.class));
        File picture = new File(app.getFilesDir(), "tutorial_png_tmp/tmp.png");
        File saved = new File(app.getFilesDir(), "tutorial_files/ribon_step_5.mdp");
        // The end screen's picture and the step-5 file are written asynchronously, so the test
        // waits for both to exist.
        TestApp.await(() -> picture.exists() && saved.exists());

        // once the step is saved, back, past the open tool panel, to the paint screen's exit menu: saving the
        // backed-up canvas closes it
        TestApp.await(() -> !PaintModel.getInstance().hasRunningSaveTask());
        paint.getOnBackPressedDispatcher().onBackPressed();
        paint.getOnBackPressedDispatcher().onBackPressed();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestApp.await(paint::isFinishing);
    }

    /** The home screen's first-run offer, then a course's button: the paint screen opens on the course's canvas. */
    private void startCourse(int courseButton) {
        // setup and visible take the home activity to resumed with its window attached; after idle
        // the offer dialog fragment can be found by tag.
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
        Fragment offer = home.get().getFragmentManager().findFragmentByTag("TAG_TUTORIAL_DIALOG_FRAGMENT");
        click(offer.getView(), courseButton);
        // Home is paused as it leaves the foreground; the suspend test resumes it later.
        home.pause();
        open(started(home.get()));
    }

    /** Step 1: the introduction, the three taps that explain the step menu, then the overlay's targets. */
    private void doStep1() {
        // Tapping the introduction dismisses it; the three one-finger taps step through the
        // explanation of the step menu.
        view("tutorial_fragment").performClick();
        idle();
        for (int i = 0; i < 3; i++) {
            touch(1);
        }
        // Advances the paused main looper by 200 ms so delayed tasks run and the overlay fragment
        // is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View overlay = view("TUTORIAL_FRAGMENT");
        click(overlay, R.id.red_circle_button1);
        click(overlay, R.id.tutorial_rect);
        click(overlay, R.id.red_circle_button2);
        // The last two taps finish the step, after which next() expects the overlay to be gone.
        touch(1);
        touch(1);
    }

    /** Taps the introduction of a step away; returns the step's overlay, laid out next to the paint screen's controls. */
    private View beginStep() {
        view("tutorial_fragment").performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return view("TUTORIAL_FRAGMENT");
    }

    /** A touch on the finished step enables "next"; "next" saves the step and the paint screen opens the next one. */
    private void next() {
        // The overlay fragment must already be detached, which shows the step was finished before
        // next is pressed.
        assertFalse(paint.getFragmentManager().findFragmentByTag("TUTORIAL_FRAGMENT").isAdded());
        pressNext();
        // Saving the step finishes this paint screen; the wait covers the asynchronous save.
        TestApp.await(paint::isFinishing);
        // The screen the finished one started becomes the new paint.
        open(started(paint));
    }

    /** The backup interval has passed: the next touch on the canvas backs the paint screen up. */
    private void passBackupInterval() {
        CanvasView canvas = paint.findViewById(R.id.canvasview);
        // A last-save time a day back puts the canvas past the backup interval. Resetting the
        // toasts means assertBackedUp can only see a toast raised after this point.
        canvas.setLastSaveTime(System.currentTimeMillis() - Duration.ofDays(1).toMillis());
        ShadowToast.reset();
    }

    /** The paint screen reports its backup and closes its progress. */
    private void assertBackedUp() {
        // Polls until the latest toast is the finished-backup message; then the latest dialog, the
        // backup progress, must already be closed.
        TestApp.await(() -> app.getString(R.string.message_finish_backup).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void pressNext() {
        touch(1);
        // A tap first, then the step menu's forward button.
        click(view("TUTORIAL_STEP_SELECT_MENU_FRAGMENT"), R.id.button_forward);
    }

    private void open(Intent intent) {
        // Each call builds a fresh PaintActivity from the intent and runs it up to visible,
        // replacing screen and paint.
        screen = Robolectric.buildActivity(PaintActivity.class, intent).setup().visible();
        paint = screen.get();
        idle();
    }

    private Intent started(Activity activity) {
        // Drains the activity's started-intent queue until a PaintActivity intent turns up,
        // discarding the others on the way, and returns null once the queue runs out. Intents
        // taken here cannot be read again.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
                intent = shadowOf(activity).getNextStartedActivity()) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(PaintActivity.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    private View view(String tag) {
        // The tag must be present on the current paint screen, since getView is called directly on
        // the lookup result.
        return paint.getFragmentManager().findFragmentByTag(tag).getView();
    }

    private Fragment fragment(Class<?> type) {
        return fragment(type, null);
    }

    private Fragment fragment(Class<?> type, MaterialType materialType) {
        for (Fragment f : paint.getFragmentManager().getFragments()) {
            // Returns the first fragment of the type in manager order. When a material type is
            // given, only a fragment whose arguments carry that value under material_type matches,
            // such as the tone list among several MaterialListFragments.
            if (type.isInstance(f) && (materialType == null
                    || materialType.equals(f.getArguments().getSerializable("material_type")))) {
                return f;
            }
        }
        return null;
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Each click is followed by idle, so the work it posts runs before the next action.
        idle();
    }

    private void clickDrawerItem(int title) {
        ListView list = home.get().findViewById(R.id.listview_drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter to read their titles, and the click passes no
            // view, only position and id. If no title matches, nothing is clicked.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.text_drawer_title)).getText().equals(app.getString(title))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
    }

    /** A quick tap with the given number of fingers through the paint screen's window. */
    private void touch(int fingers) {
        // Sent to the decor view, the events go through the whole view tree, overlays included, as
        // a real touch would.
        View window = paint.getWindow().getDecorView();
        window.dispatchTouchEvent(pointers(MotionEvent.ACTION_DOWN, 1));
        // Each extra finger gets a POINTER_DOWN whose event already carries n pointers, and they
        // lift in reverse. For three fingers the sequence is DOWN(1), POINTER_DOWN(2),
        // POINTER_DOWN(3), POINTER_UP(3), POINTER_UP(2), UP(1).
        for (int n = 2; n <= fingers; n++) {
            window.dispatchTouchEvent(pointers(pointer(MotionEvent.ACTION_POINTER_DOWN, n), n));
        }
        for (int n = fingers; n >= 2; n--) {
            window.dispatchTouchEvent(pointers(pointer(MotionEvent.ACTION_POINTER_UP, n), n));
        }
        window.dispatchTouchEvent(pointers(MotionEvent.ACTION_UP, 1));
        idle();
    }

    private static int pointer(int action, int count) {
        // Puts pointer index count-1 into the action's index bits; for a second finger,
        // ACTION_POINTER_DOWN (5) becomes 5 | (1 << 8) = 0x105.
        return action | ((count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private static MotionEvent pointers(int action, int count) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Fingers sit 40 px apart on one row: with three fingers x is 100, 140 and 180, all at
            // y 300.
            coords[i].x = 100 + 40 * i;
            coords[i].y = 300;
        }
        // Down time and event time are the same, so each event reads as an instant tap.
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, count, Arrays.copyOf(props, count), Arrays.copyOf(coords, count),
                0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** A drag across the canvas through the paint screen's window. */
    private void dragOnCanvas() {
        View window = paint.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Ten moves in 15 px steps take the finger from (100, 150) to (250, 300), where the up
        // lands.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        for (int k = 1; k <= 10; k++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + k * 15, 150 + k * 15, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 300, 0));
        idle();
    }

    /** A downloaded tone in the material store (downloading materials is the material screens' job). */
    private void addTone() throws IOException {
        // A 64x64 PNG is written into the materials directory under the file name the registered
        // item points at.
        Bitmap tone = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        tone.eraseColor(0xff808080);
        try (FileOutputStream out = new FileOutputStream(new File(MaterialStore.getMaterialsDir(app), "tone.png"))) {
            tone.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MaterialStore.addMaterial(app, new MaterialItem(MaterialType.TONE, 1L, "tone", "tone.png", 350L, false));
    }

    private static void idle() {
        // Runs only the tasks that are due now; delayed work needs idleFor or a wait.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
