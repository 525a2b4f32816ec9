/*
 * Runs the drawing screen. It binds the canvas, the menus, the palettes, the shortcut bars and a
 * full-width breaking panel used for transforms, filters, materials and comments. Every widget's
 * listener is wired so that an action in one widget updates the others and then the canvas.
 * Loading, saving, backups and brush downloads go through the PaintModel singleton, whose
 * callbacks hide the progress dialog, switch the view animator to the canvas and report results.
 * Most editing calls static methods on PaintActivity, then repaints the canvas and refreshes the
 * layer palette. Dialog results return through the implemented callback interfaces; activity and
 * permission results are routed by integer request codes.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.greenbulb.sonarpen.a_2;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.DelayTask;
import com.brivoro.android.jumppaint.enums.CommandCategory;
import com.brivoro.android.jumppaint.enums.ToolType;
import paint.tool.PaintTool;
import paint.tool.PenTool;
import paint.tool.SnapStrokeTool;
import paint.tool.TransformTool;
import app.util.AnalyticsTracker;
import app.util.BrowserLauncher;
import app.util.BrushUtils;
import app.util.MaterialStore;
import app.util.PaintFileUtils;
import app.util.PaintSettings;
import app.util.Prefs;
import app.util.SonarPenHelper;
import app.util.WindowUtils;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.model.AnnotationRepository;
import com.brivoro.android.jumppaint.model.PaintInfo;
import com.brivoro.android.jumppaint.model.ListCache;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.model.TextToolInfo;
import com.brivoro.android.jumppaint.ui.activity.MovieListActivity;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.activity.SettingsActivity;
import com.brivoro.android.jumppaint.ui.activity.WalkthroughActivity;
import com.brivoro.android.jumppaint.ui.activity.WelcomeActivity;
import app.brush.dialog.AirBrushDialog;
import com.brivoro.android.jumppaint.ui.dialog.AutoSplitDialogFragment;
import app.brush.dialog.BackgroundColorDialog;
import app.brush.dialog.BitmapBrushDialog;
import app.brush.dialog.BrushDialog;
import app.brush.dialog.ImportDialogFragment;
import app.brush.dialog.BucketBrushDialog;
import app.brush.dialog.CanvasSizeDialog;
import app.brush.dialog.ColorPickerDialog;
import com.brivoro.android.jumppaint.ui.dialog.ComicGuideSettingDialogFragment;
import app.brush.dialog.EraserBrushDialog;
import app.brush.dialog.FillBorderDialogFragment;
import app.brush.dialog.LayerEffectDialog;
import app.brush.dialog.LayerNameDialog;
import app.brush.dialog.BrushScriptDialog;
import app.brush.dialog.NewBrushDialog;
import app.brush.dialog.PatternBrushDialog;
import app.brush.dialog.PenBrushDialog;
import app.brush.dialog.ResolutionDialog;
import app.brush.dialog.ScatterBrushDialog;
import app.brush.dialog.SpreadBrushDialog;
import app.brush.dialog.TextEditDialogFragment;
import com.brivoro.android.jumppaint.ui.dialog.SyncDialogFragment;
import app.brush.dialog.WatercolorBrushDialog;
import app.brush.dialog.WatercolorScatterDialog;
import com.brivoro.android.jumppaint.ui.widget.AwesomeShortcut;
import com.brivoro.android.jumppaint.ui.widget.BreakingPanel;
import com.brivoro.android.jumppaint.ui.widget.BrushPalette;
import com.brivoro.android.jumppaint.ui.widget.BrushShortcut;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.ui.widget.CircleSeekBar;
import com.brivoro.android.jumppaint.ui.widget.ChallengePanel;
import com.brivoro.android.jumppaint.ui.widget.CommandMenu;
import com.brivoro.android.jumppaint.ui.widget.FloatingMenu;
import com.brivoro.android.jumppaint.ui.widget.LayerPalette;
import com.brivoro.android.jumppaint.ui.widget.MaterialPalette;
import com.brivoro.android.jumppaint.ui.widget.ToolMenu;
import com.brivoro.drive.api.json.resources.Annotation;
import com.brivoro.drive.api.json.resources.File;
import com.brivoro.drive.api.json.resources.PaletteColor;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that shows the main drawing canvas and controls.
 */
public class PaintFragment extends Fragment
        implements BrushDialog.BrushDialogListener,
        TextEditDialogFragment.TextEditCallback,
        ResolutionDialog.ResolutionListener,
        CanvasSizeDialog.CanvasSizeCallback,
        FillBorderDialogFragment.BorderSelectListener,
        LayerEffectDialog.EffectListener,
        SyncDialogFragment.SyncListener,
        BackgroundColorDialog.BackgroundColorCallback,
        NewBrushDialog.NewBrushDialogListener,
        ColorPickerDialog.ColorPickerCallback,
        ComicGuideSettingDialogFragment.GuideListener,
        AutoSplitDialogFragment.SplitListener,
        ImportDialogFragment.ImportCallback,
        a_2 {

    private static final String TAG = PaintFragment.class.getSimpleName();
	/**
	 * Delay handed to DelayTask before each Sonar Pen readiness check in connectSonarPen. The
	 * check repeats until the pen is ready or the retry counter passes 10, so at most twelve
	 * checks run per connection attempt.
	 */
	private static final Long CONNECT_TIMEOUT_MS = 3000L;

	/**
	 * Bound by ButterKnife in onCreateView and valid only until unbinder.unbind() in
	 * onDestroyView. Callbacks that can arrive later, such as delayed tasks and frame ticks, test
	 * these fields for null first.
	 */
	@BindView(R.id.area_challenge)LinearLayout mAreaChallenge;
    @BindView(R.id.awesomeShortcut)AwesomeShortcut mAwesomeShortcut;
    @BindView(R.id.breakingPanel)BreakingPanel mBreakingPanel;
    @BindView(R.id.brushpalette)BrushPalette mBrushPalette;
    @BindView(R.id.brushShortcut)BrushShortcut mBrushShortcut;
    @BindView(R.id.canvasview)CanvasView mCanvasView;
    @BindView(R.id.challengeBookButton)ImageButton mChallengeBookButton;
    @BindView(R.id.challengeBookWithLayerButton)ImageButton mChallengeBookWithLayerButton;
    @BindView(R.id.challengeBookWithMaterialButton)ImageButton mChallengeBookWithMaterialButton;
    /**
     * Challenge panel opened and closed by the three challenge buttons. On phones its visibility
     * decides which of those buttons updateChallengeButtons shows.
     */
    @BindView(R.id.challenge_window)ChallengePanel mChallengeWindow;
    @BindView(R.id.commandMenu)CommandMenu mCommandMenu;
    @BindView(R.id.floatingMenu)FloatingMenu mFloatingMenu;
    @BindView(R.id.layerpalette)LayerPalette mLayerPalette;
    @BindView(R.id.materialpalette)MaterialPalette mMaterialPalette;
    /**
     * Status label shared by several features: width or opacity while a shortcut slider is
     * dragged, and the zoom percentage during a canvas transform. Drag-end and rotate-end handlers
     * fade it out and set it INVISIBLE.
     */
    @BindView(R.id.textView_circle_seek_bar_status)TextView mTextViewCircleSeekBarStatus;
    @BindView(R.id.toolMenu)ToolMenu mToolMenu;
    /**
     * Child 0 stays on screen until a load callback switches to child 1, which holds the drawing
     * view. hasUnsavedChanges reports nothing to save while any child other than 1 is shown.
     */
    @BindView(R.id.viewanimator)ViewAnimator mViewAnimator;

    /**
     * Text-tool settings last returned through applyTextInfo. Each pointer-down passes them into
     * TextEditDialogFragment.newInstanceForCreate. The field is null until the first text dialog
     * reports back.
     */
    private TextToolInfo textToolInfo;
    /**
     * One button per annotation, in the same order as AnnotationRepository.getAnnotations().
     * updateCommentButtonStates pairs button i with list entry i, so the list must not be
     * reordered while the buttons exist. The field is null until comment mode is entered with at
     * least one annotation.
     */
    private ImageButton[] commentButtons;
    /**
     * Tablet-only container for the colour, layer and material palettes. It stays null on phones,
     * so each use sits behind a WindowUtils.isPhone test or a null check.
     */
    private LinearLayout sidePanel;
    /**
     * Picks which palette the tablet side panel shows: child 0 colour, 1 layer, 2 material. These
     * match the state numbers passed to mCommandMenu.setSidePanelState, where -1 means no side
     * panel.
     */
    private ViewAnimator sidePanelAnimator;

    /**
     * Most recent progress dialog. showProgress replaces it and hideProgress dismisses it. The
     * save paths read isShowing to refuse a second save while one is still running.
     */
    private ProgressDialog progressDialog;
    /**
     * PaintModel listener installed by bindSessionCallbacks. It is kept so that onDetach removes
     * the singleton's listener only if this fragment's listener is still the one installed.
     */
    private PaintModel.PaintListener sessionListener;

	/**
	 * Polling task from the latest connectSonarPen call; each retry replaces it with a new task.
	 */
	private DelayTask connectionTask;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; unbinding clears the bound view
     * fields.
     */
    private Unbinder unbinder;

	// The halftone resolution warning is shown only once
	private boolean halftoneDpiWarningShown = false;

    /**
     * True from onResume to onPause. showDialog and showBrushDialogFragment return without showing
     * anything while it is false. onActivityResult sets it true itself, because activity results
     * arrive before onResume.
     */
    private boolean isResumed = false;

	/**
	 * Created on first use by ensureSonarPenController and null until then. Lifecycle, key and
	 * disconnect methods all test for null before using it.
	 */
	private SonarPenHelper sonarPenController = null;
	/**
	 * Set true only when s() receives state 2 or 3, and cleared whenever a connection starts or
	 * stops. connectSonarPen reports success only when this flag and the controller's isSonarReady
	 * are both true.
	 */
	private boolean sonarPenReady = false;
	/**
	 * Counts failed readiness checks. It goes back to 0 on success and on final failure. The
	 * failure branch runs once the count exceeds 10: checks at counts 0 through 10 retry, and the
	 * twelfth check gives up.
	 */
	private int connectionRetryCount = 0;

    /**
     * Gives the saved bundle to the PaintModel singleton before the superclass call. The bundle is
     * passed on unchanged, so it is null on a fresh start.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Retrieve the state
        PaintModel.getInstance().restoreState(savedInstanceState, getActivity().getApplicationContext());

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only the superclass writes state here; the document's own state comes back through
     * PaintModel.restoreState in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates and binds the layout, applies preferences, then attaches every listener;
     * bindSessionCallbacks dereferences the bound views, so binding must come first. Brush lists
     * are initialised only when savedInstanceState is null, so a recreated fragment does not load
     * them twice. If the Sonar Pen was connected the last time the app ran, its permission check,
     * and possibly a reconnect, starts at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_paint, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The loading child shows until onLoadCompleted, onRestartReady or onReadOnlyLoaded
        // switches to the canvas child.
        mViewAnimator.setDisplayedChild(0);

        applyPreferences(view);

        bindSessionCallbacks(view);

		if (savedInstanceState == null) {
			this.initializeBrushList();
		}

        // All three challenge buttons start with the off image; their selected state is managed
        // separately by the click handler and updateChallengeButtons.
        mChallengeBookButton.setImageResource(R.drawable.ic_challenge_panel_off);
        mChallengeBookWithLayerButton.setImageResource(R.drawable.ic_challenge_panel_off);
        mChallengeBookWithMaterialButton.setImageResource(R.drawable.ic_challenge_panel_off);

		// A successful connection writes true to this preference, and a disconnect or a final
		// failed attempt writes false.
		boolean sonarPenUsed = Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_last_sonarpen_used", false);
		if (sonarPenUsed) {
			checkSonarPenPermissions();
		}

        return view;
    }

	/**
	 * Applies user settings to the layout and canvas. It runs when the view is created and again
	 * when the settings screen returns with request code 288, so each step must be safe to repeat.
	 * The status bar move, menu ordering and canvas options all read current preferences each
	 * time.
	 */
	private void applyPreferences(View view) {
        int orientation = getResources().getConfiguration().orientation;

		boolean isCommandMenuRight = Prefs.getBooleanPref(
                getActivity().getApplicationContext(),
                "pref_show_command_menu_right",
				false
		);

		// Only phone landscape layouts move the command menu. Index 0 is the left end; addView
		// without an index appends at the right end, so each branch moves the menu only when it
		// sits on the wrong side.
		if (WindowUtils.isPhone(getActivity().getApplicationContext()) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// If layout_container is not a LinearLayout in the current configuration, the cast
			// throws and the menu is left where the layout put it.
			try {
                LinearLayout layoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);
                int commandMenuIndex = layoutContainer.indexOfChild(mCommandMenu);
				if (isCommandMenuRight && commandMenuIndex == 0) {
					layoutContainer.removeView(mCommandMenu);
					layoutContainer.addView(mCommandMenu);
				}
				if (!isCommandMenuRight && commandMenuIndex == 1) {
					layoutContainer.removeView(mCommandMenu);
					layoutContainer.addView(mCommandMenu, 0);
				}
			} catch (ClassCastException e) {
				// Do nothing
			}
		}

        mCommandMenu.reorderButtons();
        mFloatingMenu.applyLayout();

		// Makes sure the tmp folder under internal files exists. hasUnsavedChanges later looks for
		// cash.mdp in the same folder.
		PaintFileUtils.ensureDirectory(getActivity().getApplicationContext().getFilesDir().toString() + "/tmp/");

        // The interval is stored as a string of minutes, and "0" turns auto backup off. For "5",
        // the interval is 5 * 60 * 1000 = 300000 ms. A value that is not a number would make
        // parseLong throw.
        String backupIntervalMinutes = Prefs.getStringPref(getActivity().getApplicationContext(), "pref_auto_backup_interval", getString(R.string.backup_minutes));
        mCanvasView.setAutoBackup( ! backupIntervalMinutes.equals("0"));
        mCanvasView.setAutoBackupInterval(Long.parseLong(backupIntervalMinutes) * 60L * 1000L);
        // Starts the canvas save clock at now. Load, save and backup callbacks later overwrite it
        // with the model's last save time.
        mCanvasView.setLastSaveTime(System.currentTimeMillis());

        // Each canvas option falls back to a default when the preference is missing. Only
        // two-finger-tap undo defaults to on.
        boolean showZoom = Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_zoom_magnification_display", false);
        boolean useGestureRotate = Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_use_gesture_rotate", false);
        boolean showBrushCursor = Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_use_brush_cursor", false);
        boolean longTapToDroper = Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_change_to_spoit_on_long_tap", false);
        boolean useTwoFingerTapUndo = Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_undo_on_two_finger_tap", true);
        mCanvasView.setGestureRotate(useGestureRotate);
        mCanvasView.setZoomMagnification(showZoom);
        mCanvasView.setBrushCursor(showBrushCursor);
        mCanvasView.setUndoOnTwoFingerTap(useTwoFingerTapUndo);
        mCanvasView.setIsDropperChangeable(longTapToDroper);
    }

	/**
	 * Attaches the listeners of PaintModel, the brush shortcut, command menu, tool menu, brush,
	 * layer and material palettes, canvas, floating menu, breaking panel, quick shortcut bar,
	 * annotation repository and challenge controls. Listeners on the PaintModel and
	 * AnnotationRepository singletons outlive the view, so onDetach takes them back. Everything
	 * here must run after ButterKnife.bind.
	 */
	private void bindSessionCallbacks(final View view) {
        // Assigning the field in the same expression lets onDetach later compare the singleton's
        // listener with this exact instance.
        PaintModel.getInstance().setListener(sessionListener = new PaintModel.PaintListener() {
            @Override
            public void onBrushesLoadFailed() {
                // A failed brush load only closes the progress dialog; the palette keeps whatever
                // lists it already had.
                hideProgress();
            }

            // Above API 19 the dialog uses the canvas theme, and older versions use the default
            // theme; most dialogs in this class repeat that choice. The dialog cannot be cancelled
            // and its only button finishes the activity, so the user cannot stay on a file the
            // model rejected.
            @Override
            public void onUnsupported() {
                (Build.VERSION.SDK_INT > 19
                        ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
                        : new AlertDialog.Builder(getActivity()))
                        .setMessage(R.string.message_unsupported_file)
                        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finishActivity();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onError() {
                // Any model error ends the screen through finishActivity, which clears caches and
                // cancels running tasks first.
                finishActivity();
            }

            @Override
            public void onLargeFile(File file) {
                // The model stops before loading a large file; showFileSizeWarning either
                // continues the load or finishes the activity.
                showFileSizeWarning(file);
            }

            @Override
            public void onChallengeLoaded() {
                // The progress dialog was opened by the challenge button's first click. Clicking
                // the button again now finds the challenge URLs filled in, so it takes the branch
                // that opens the panel instead of loading again.
                hideProgress();
                mChallengeBookButton.callOnClick();

            }

            @Override
            public void onBackupDone(Intent intent, int requestCode) {
                mCanvasView.setLastSaveTime(PaintModel.getInstance().getPaintInfo().getLastSaveTime());
                hideProgress();
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onLoadFailed() {
                (Build.VERSION.SDK_INT > 19
                        ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
                        : new AlertDialog.Builder(getActivity()))
                        .setMessage(R.string.message_file_destroy)
                        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finishActivity();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onSaveCompleted(String string) {
                mCanvasView.setLastSaveTime(PaintModel.getInstance().getPaintInfo().getLastSaveTime());
                Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                hideProgress();
                PaintActivity.nClearEditOffset();
            }

            @Override
            public void onNewCanvas() {
                // A new canvas returns to the loading child until one of the load callbacks shows
                // the drawing view again.
                mViewAnimator.setDisplayedChild(0);
            }

            @Override
            public void onRestartReady() {
                mBrushPalette.refreshNativeBrush();
                mLayerPalette.refreshLayerState();
                mBrushShortcut.setWidth(mBrushPalette.getBrushWidth());
                mBrushShortcut.setAlpha(mBrushPalette.getBrushOpaque());
                mBrushShortcut.setColor(mBrushPalette.getColor());
                mAwesomeShortcut.updateVisibility(
                        mCanvasView.getCurrentToolType(),
                        mBrushPalette.getCurrentBrush());
                // view flipper index 1 contains the main drawing view
                mViewAnimator.setDisplayedChild(1);
                mCanvasView.repaintCanvas();
                showSaveRequestDialog();
            }

            @Override
            public void onSaveFailed(String string) {
                Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                hideProgress();
            }

            @Override
            public void onChallengeFailed(String string) {
                Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBrushesLoaded(List brushList, List multiBrushList) {
                mBrushPalette.setBrushLists(brushList, multiBrushList, true);
                boolean defaultDownloaded = Prefs.getBooleanPref(
                        getActivity().getApplicationContext(),
                        "pref_download_default_materials",
                        false);
                if (defaultDownloaded) {
                    hideProgress();
                } else {
                    hideProgress();
                    Toast.makeText(getActivity(), R.string.message_start_downloading, Toast.LENGTH_LONG).show();
                    PaintModel.getInstance().downloadDefaultMaterials(getActivity().getApplicationContext());
                }
            }

            @Override
            public void onTutorialSaved(String string) {
                addBrushFromFile(string);
            }

            @Override
            public void onMaterialsDownloaded() {
                hideProgress();
            }

            @Override
            public void onFailure(String s) {
                Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadCompleted() {
                mBrushPalette.refreshNativeBrush();
                mLayerPalette.refreshLayerState();
                mBrushShortcut.setWidth(mBrushPalette.getBrushWidth());
                mBrushShortcut.setAlpha(mBrushPalette.getBrushOpaque());
                mBrushShortcut.setColor(mBrushPalette.getColor());
                mAwesomeShortcut.updateVisibility(
                        mCanvasView.getCurrentToolType(),
                        mBrushPalette.getCurrentBrush());
                // view flipper index 1 contains the main drawing view
                mViewAnimator.setDisplayedChild(1);
                mCanvasView.repaintCanvas();
                showChallengeShowcase();
            }

            @Override
            public void onBackupCompleted(String string) {
                mCanvasView.setLastSaveTime(PaintModel.getInstance().getPaintInfo().getLastSaveTime());
                Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
                hideProgress();
            }

            @Override
            public void onReadOnlyLoaded() {
                mBrushPalette.refreshNativeBrush();
                mLayerPalette.refreshLayerState();
                mBrushShortcut.setWidth(mBrushPalette.getBrushWidth());
                mBrushShortcut.setAlpha(mBrushPalette.getBrushOpaque());
                mBrushShortcut.setColor(mBrushPalette.getColor());
                mAwesomeShortcut.updateVisibility(
                        mCanvasView.getCurrentToolType(),
                        mBrushPalette.getCurrentBrush());
                // view flipper index 1 contains the main drawing view
                mViewAnimator.setDisplayedChild(1);
                mCanvasView.repaintCanvas();
                mCanvasView.setAutoBackup(false);
                (Build.VERSION.SDK_INT > 19
                        ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
                        : new AlertDialog.Builder(getActivity()))
                        .setMessage(R.string.cloud_open_need_writer_permission)
                        .setPositiveButton(R.string.close, null)
                        .show();
            }
        });

		// Tablet-only wiring. Tapping the space to the left of the side panel closes it and sets
		// the command menu's side-panel state to -1.
		if (!WindowUtils.isPhone(getActivity().getApplicationContext())) {
    		sidePanelAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimatorSidePanel);
    		sidePanel = (LinearLayout) view.findViewById(R.id.linearLayoutSidePanel);
            view.findViewById(R.id.viewLeftSpaceOfSidePanel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sidePanel.setVisibility(View.GONE);
                    mCommandMenu.setSidePanelState(-1);
                }
            });
        }

        // Each change from the shortcut bar is applied to the brush palette first and then read
        // back. The bar and the status text therefore show the value the palette kept, not the raw
        // slider value.
        mBrushShortcut.setListener(new BrushShortcut.BrushShortcutListener() {
            @Override
            public void onOpaqueChanged(int progress) {
                mBrushPalette.setBrushOpaque(progress);
                mBrushShortcut.setAlpha(mBrushPalette.getBrushOpaque());
                // Status text is the guide message, a newline, then the opacity label and its
                // value, for example the guide line followed by "<clarity> 40 %".
                String str = getString(R.string.message_circle_seek_bar_guide) +
                        "\n" + getString(R.string.clarity) + " " +
                        mBrushPalette.getBrushOpaque() + " %";
                mTextViewCircleSeekBarStatus.setText(str);
            }

            @Override
            public void onColorChanged(int color) {
                mBrushPalette.setColor(color);
            }

            @Override
            public void onWidthChanged(int progress) {
                // Above width 50 the new value keeps a distance of at least 2 from zero in its own
                // sign. Progress 1 becomes 2, 0 becomes 2, -1 becomes -2, while 7 and -5 pass
                // unchanged. At width 50 or below, progress is passed straight through.
                if (mBrushPalette.getBrushWidth() > 50) {
                    if (progress < 0) {
                        mBrushPalette.setBrushWidth(Math.min(progress, -2));
                    } else {
                        mBrushPalette.setBrushWidth(Math.max(progress, 2));
                    }
                } else {
                    mBrushPalette.setBrushWidth(progress);
                }
                mBrushShortcut.setWidth(mBrushPalette.getBrushWidth());
                String str = getString(R.string.message_circle_seek_bar_guide) +
                        "\n" + getString(R.string.width) + " " +
                        mBrushPalette.getBrushWidth() + " px";
                mTextViewCircleSeekBarStatus.setText(str);
            }

            @Override
            public void onWidthDragStart() {
                // Shows the current width before any change so the label is visible from the first
                // touch of the slider.
                String str = getString(R.string.message_circle_seek_bar_guide) +
                        "\n" + getString(R.string.width) + " " +
                        mBrushPalette.getBrushWidth() + " px";
                mTextViewCircleSeekBarStatus.setText(str);
                mTextViewCircleSeekBarStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void onOpaqueDragStart() {
                String str = getString(R.string.message_circle_seek_bar_guide) +
                        "\n" + getString(R.string.clarity) + " " +
                        mBrushPalette.getBrushOpaque() + " %";
                mTextViewCircleSeekBarStatus.setText(str);
                mTextViewCircleSeekBarStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWidthDragEnd() {
                // When a drag ends the label fades and is set INVISIBLE, so it keeps its layout
                // space for the next drag.
                mTextViewCircleSeekBarStatus.startAnimation(AnimationUtils.loadAnimation(
                        getActivity().getApplicationContext(), R.anim.fade_out_short));
                mTextViewCircleSeekBarStatus.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onOpaqueDragEnd() {
                mTextViewCircleSeekBarStatus.startAnimation(AnimationUtils.loadAnimation(
                        getActivity().getApplicationContext(), R.anim.fade_out_short));
                mTextViewCircleSeekBarStatus.setVisibility(View.INVISIBLE);
            }
        });

        // Command menu actions. Undo and redo share a refresh step after the switch; file-menu
        // items, panel toggles and category commands each have their own handler below.
        mCommandMenu.setListener(new CommandMenu.CommandMenuListener() {
			// Local alias for applyTransform, where 0 is zoom, 1 is free and 2 is mesh.
			private void startTransform(int type) {
				applyTransform(type);
			}

            @Override
            public boolean isCommentAllowed() {
                // Comments follow the same rule as save-as-new: both need the document to be
                // outside local mode.
                return isSaveNewAllowed();
            }

            @Override
            public boolean isSaveNewAllowed() {
                return !PaintModel.getInstance().getPaintInfo().isLocalMode();
            }

            @Override
            public void onButtonClick(int buttonId) {
                // Redo and undo break out to the shared refresh: layer state, the bucket-brush
                // control-key check and shortcut visibility. The dropper toggle and unknown ids
                // return early and skip it.
                switch (buttonId) {
                    case R.id.button_command_redo:
                        mCanvasView.redo();
                        break;

                    case R.id.button_command_spoil:
                        // Toggles the dropper. When another tool is active, the dropper is
                        // selected and both menus highlight it. When the dropper is already
                        // active, restoreFloatingMenu returns to the tool it replaced, or to the
                        // pen if the canvas refuses that tool.
                        if (!mCanvasView.getCurrentToolType().equals(ToolType.SPOIT_TOOL)) {
                            mCanvasView.trySetTool(ToolType.SPOIT_TOOL);
                            mFloatingMenu.setDropperActive();
                            mCommandMenu.highlightSpoilButton();
                        } else {
                            restoreFloatingMenu();
                            mFloatingMenu.setDropperInactive();
                            mCommandMenu.resetSpoilButton();
                        }
                        return;

                    case R.id.button_command_undo:
                        mCanvasView.undo();
                        break;

                    default:
                        return;
                }
                mLayerPalette.refreshLayerState();
                handleControlKeyDown();
                mAwesomeShortcut.updateVisibility(
                        mCanvasView.getCurrentToolType(),
                        mBrushPalette.getCurrentBrush());
            }

            @Override
            public void onFileMenuItemSelected(int buttonId) {
                switch (buttonId) {
                    case R.id.popup_export:
                        // Export needs mounted storage and, from API 23, the storage permission. A
                        // missing permission is requested with code 768, and this call stops
                        // there; onRequestPermissionsResult calls exportImage after a grant.
                        boolean isPermissionGranted = true;
                        boolean isExternalStorageWriteable = PaintFileUtils.checkStorageMounted(
                                getActivity().getApplicationContext(),
                                R.string.message_externalstorage_not_found_cannot_use);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!PaintFileUtils.hasStoragePermission(getActivity().getApplicationContext())) {
                                isPermissionGranted = false;
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 768);
                            }
                        }
                        if (isExternalStorageWriteable && isPermissionGranted){
                            exportImage();
                        }
                        break;

                    case R.id.popup_file_help:

						// Help list rows by index: 0 opens the help URL and returns, 1 and 2 open
						// the walkthrough with argument 0 or 1, 3 opens the movie list. Any other
						// index returns without starting an activity.
						String[] helpArray = new String[]{
                                getString(R.string.help_website),
								getString(R.string.quick_tour),
                                getString(R.string.lets_draw),
								getString(R.string.making_movie)
                        };
                        (Build.VERSION.SDK_INT > 19
                                ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
                                : new AlertDialog.Builder(getActivity()))
                        	.setTitle(getString(R.string.help))
                        	.setItems(helpArray, new DialogInterface.OnClickListener() {
			                    @Override
			                    public void onClick(DialogInterface dialog, int which) {

                                    Fragment targetFragment;
                                    Intent intent;
									switch (which) {
                                        case 0:
                                            BrowserLauncher.openUrl(
                                                    PaintFragment.this.getActivity(),
                                                    PaintFragment.this.getString(R.string.help_url)
                                            );
                                            return;
										case 1:
                                            targetFragment = PaintFragment.this;
                                            intent = WalkthroughActivity.createIntent(
                                                    PaintFragment.this.getActivity(),
                                                    0
                                            );
											break;
										case 2:
                                            targetFragment = PaintFragment.this;
                                            intent = WalkthroughActivity.createIntent(
                                                    PaintFragment.this.getActivity(),
                                                    1
                                            );
											break;
										case 3:
                                            targetFragment = PaintFragment.this;
                                            intent = new Intent(PaintFragment.this.getActivity(), MovieListActivity.class);
											break;
										default:
											return;

									}
                                    targetFragment.startActivity(intent);
			                    }
			                })
			                .setNegativeButton(R.string.cancel, null)
			                .show();
						break;

                    case R.id.popup_paint_finish:
                        finishPainting();
                        break;

                    case R.id.popup_save_new:
                        // Save as new is refused for readers, while a save task runs, and while a
                        // progress dialog is already showing, so a second tap cannot start a
                        // second save. The model switches to local mode before the save starts.
                        Permission requesterPermission = PaintModel.getInstance().getPaintInfo().getRequesterPermission();
                        if (Permission.READER.equals(requesterPermission)) {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    R.string.message_read_only,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (PaintModel.getInstance().hasRunningSaveTask()) {
                            break;
                        }
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            break;
                        }
                        showProgress(R.string.saving);
                        PaintModel.getInstance().switchToLocalMode((getActivity().getApplicationContext()));
                        PaintModel.getInstance().save((getActivity().getApplicationContext()), false);
                        break;

                    case R.id.popup_file_canvas_comment:
                        // Enters comment mode: buttons are drawn for the loaded annotations, then
                        // breaking panel child 9 fits the view and selects the comment tool.
                        showCommentButtons();
                        showBreakingPanel(9);
                        break;

                    case R.id.popup_file_login:
                        // Request code 256; when the user comes back logged in, onActivityResult
                        // clears the list cache.
                        Intent loginIntent = new Intent(getActivity(), WelcomeActivity.class);
                        startActivityForResult(loginIntent, 256);
                        break;

                    case R.id.popup_file_save:
                        // Same guards as save-as-new, but the document keeps its current mode.
                        // Both menu saves pass false to save, while the exit dialog passes true.
                        Permission permission = PaintModel.getInstance().getPaintInfo().getRequesterPermission();
                        if (Permission.READER.equals(permission)) {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    R.string.message_read_only,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (PaintModel.getInstance().hasRunningSaveTask()) {
                            break;
                        }
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            break;
                        }
                        showProgress(R.string.saving);
                        PaintModel.getInstance().save((getActivity().getApplicationContext()), false);
                        break;

                    case R.id.popup_file_settings:
						// Request code 288 makes onActivityResult re-apply preferences and
						// shortcuts and repaint.
						Intent intent = new Intent(getActivity(), SettingsActivity.class);
						startActivityForResult(intent, 288);
                        break;

                    case R.id.popup_file_sync:
                        // Sync needs a login; without one the user sees a message and the login
                        // screen opens with request code 256.
                        boolean login = ApiRequests.isLoggedIn(getActivity().getApplicationContext());
                        if (login) {
                            DialogFragment syncFragment = new SyncDialogFragment();
                            showDialog(syncFragment);
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.message_you_need_to_login, Toast.LENGTH_LONG).show();
                            Intent loginIntent2 = new Intent(getActivity(), WelcomeActivity.class);
                            startActivityForResult(loginIntent2, 256);
                        }
                        break;
					case R.id.popup_sonar_pen_start:
						checkSonarPenPermissions();
						break;
					case R.id.popup_sonar_pen_stop:
						disconnectSonarPen();
						break;
					case R.id.popup_sonar_pen_calibration:
						// Calibration needs the audio permission. Without it the full permission
						// check runs instead, and a later grant starts a connection rather than a
						// calibration.
						if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
							checkSonarPenPermissions();
							break;
						}
						ensureSonarPenController();
						sonarPenController.startSonar();
						break;
                    default:
                        break;
                }
            }

            @Override
            public void onPanelToggled(int resourceId, boolean b) {
                if (!WindowUtils.isPhone(getActivity().getApplicationContext())) {
                    switch (resourceId) {
                        case R.id.button_command_tool_panel:
                            mToolMenu.setVisibility((b ? View.VISIBLE : View.GONE));
                            break;

                        case R.id.button_command_color_panel:
                            sidePanelAnimator.setDisplayedChild(0);
                            // The side-panel state is set only when a panel opens; closing hides
                            // the panel and leaves the state as it was.
                            if (b) {
                                mCommandMenu.setSidePanelState(0);
                            }
                            sidePanel.setVisibility((b ? View.VISIBLE : View.GONE));
                            break;

                        case R.id.button_command_layer_panel:
                            sidePanelAnimator.setDisplayedChild(1);
                            if (b) {
                                mCommandMenu.setSidePanelState(1);
                            }
                            sidePanel.setVisibility((b ? View.VISIBLE : View.GONE));
                            break;

                        case R.id.button_command_material_panel:
                            sidePanelAnimator.setDisplayedChild(2);
                            if (b) {
                                mCommandMenu.setSidePanelState(2);
                            }
                            sidePanel.setVisibility((b ? View.VISIBLE : View.GONE));
                            break;

                        default:
                            break;
                    }

                } else {

                    switch (resourceId) {
                        case R.id.button_command_tool_panel:
                            mToolMenu.setVisibility((b ? View.VISIBLE : View.GONE));
                            break;

                        case R.id.button_command_color_panel:
                            mBrushPalette.setVisibility((b ? View.VISIBLE : View.GONE));
                            break;

                        // On phones the layer and material palettes are mutually exclusive:
                        // opening one hides the other and unselects its command button.
                        case R.id.button_command_layer_panel:
                            mLayerPalette.setVisibility((b ? View.VISIBLE : View.GONE));
                            if (b && mMaterialPalette.getVisibility() == View.VISIBLE) {
                                mMaterialPalette.setVisibility(View.GONE);
                                mCommandMenu.setButtonSelected(R.id.button_command_material_panel, false);
                            }
                            break;

                        case R.id.button_command_material_panel:
                            mMaterialPalette.setVisibility((b ? View.VISIBLE : View.GONE));
                            if (b && mMaterialPalette.getVisibility() == View.VISIBLE) {
                                mLayerPalette.setVisibility(View.GONE);
                                mCommandMenu.setButtonSelected(R.id.button_command_layer_panel, false);
                            }
                            break;

                        default:
                            break;
                    }
                    // Runs after every phone toggle because the visible challenge button depends
                    // on which palette is now showing.
                    updateChallengeButtons();
                }
            }

            @Override
            public void onCommandSelected(CommandCategory category, int commandId) {

                if (category == CommandCategory.EDIT) {
					switch (commandId) {
                        case R.drawable.ic_command_copy:
                            mCanvasView.copySelection();
                            mLayerPalette.refreshLayerState();
                            mCanvasView.repaintCanvas();
                            break;

                        case R.drawable.ic_command_cut:
                            mCanvasView.cutSelection();
                            mLayerPalette.refreshLayerState();
                            mCanvasView.repaintCanvas();
                            break;

                        case R.drawable.ic_command_reverse:
                            // Makes each layer active in turn and calls nLayerFlip(1) on it, then
                            // restores the layer that was active. With three layers and layer 1
                            // active, layers 0, 1 and 2 are flipped and layer 1 becomes active
                            // again.
                            int activeLayer = PaintActivity.nGetActiveLayer();
                            for (int i = 0; i < PaintActivity.nGetLayerNum(); i++) {
                                PaintActivity.nSetActiveLayer(i);
                                PaintActivity.nLayerFlip(1);
                            }
                            PaintActivity.nSetActiveLayer(activeLayer);
                            mLayerPalette.refreshLayerState();
                            mCanvasView.repaintCanvas();
                            break;

                        case R.drawable.ic_command_paste:
                            mCanvasView.pasteSelection();
                            mLayerPalette.refreshLayerState();
                            mCanvasView.repaintCanvas();
                            break;

                        case R.drawable.ic_settings:
                            // Canvas settings list by index: 0 size, 1 resolution, 2 background
                            // colour, 3 comic guide. Each dialog reports back through the matching
                            // callback, which repaints the canvas.
                            String[] items = new String[]{
                                    getString(R.string.canvas_size),
                                    getString(R.string.resolution),
                                    getString(R.string.canvas_background_color),
                                    getString(R.string.comic_guide_setting)
                            };
                            AlertDialog.Builder builder = Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity());
                            builder
                                    .setTitle(getString(R.string.canvas_setting))
                                    .setItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0:
                                                    showDialog(CanvasSizeDialog.newInstance());
                                                    break;
                                                case 1:
                                                    showDialog(ResolutionDialog.newInstance());
                                                    break;
                                                case 2:
                                                    showDialog(BackgroundColorDialog.newInstance());
                                                    break;
                                                case 3:
                                                    showDialog(ComicGuideSettingDialogFragment.newInstance());
                                                    break;

												default:
                                            }
                                        }
                                    })
                                    .show();

                            break;

                        case R.drawable.ic_command_image_rotate_right:
                            mCanvasView.rotateRight();
                            mLayerPalette.refreshLayerState();
                            mCanvasView.repaintCanvas();
                            break;

                        case R.drawable.ic_command_image_rotate_left:
                            mCanvasView.rotateLeft();
                            mLayerPalette.refreshLayerState();
                            mCanvasView.repaintCanvas();
                            break;

                        case R.drawable.ic_command_canvas_crop:
                            // The palettes refresh and the canvas repaints only when trimCanvas
                            // reports success.
                            if (mCanvasView.trimCanvas()) {
                                mLayerPalette.refreshLayerState();
                                mCanvasView.repaintCanvas();
                            }
                            break;

                        default:
                            break;
                    }
                }

                if (category == CommandCategory.SELECT) {
                    switch (commandId) {

                        case R.drawable.ic_tool_transform_free:
                            // Free transform is type 1 and zoom is type 0; mesh first asks for the
                            // grid size and then uses type 2.
                            startTransform(1);
                            break;

                        case R.drawable.ic_tool_transform_zoom:
                            startTransform(0);
                            break;

						case R.drawable.ic_tool_transform_mesh:
                            showMeshTransformDialog();
							break;

                        case R.drawable.ic_command_select_drawarea:
                            // Builds a selection from the active layer, then recomputes shortcut
                            // visibility, as the select-all and clear cases do.
                            PaintActivity.nSelectDrawingAlpha(PaintActivity.nGetActiveLayer());
                            mAwesomeShortcut.updateVisibility(
                                    mCanvasView.getCurrentToolType(),
                                    mBrushPalette.getCurrentBrush());
                            mCanvasView.repaintCanvas();
                            break;

						case R.drawable.ic_command_line_over_select:
                            // Filling the selection border needs a selection; without one a
                            // warning is shown and no dialog opens.
                            if (PaintActivity.nSelectExists()) {
                                showDialog(FillBorderDialogFragment.newInstance());
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(),
                                        R.string.message_warning_select_exist, Toast.LENGTH_LONG).show();
                            }
                            break;

                        case R.drawable.ic_command_select_all:
                            // The old selection is cleared before selecting everything.
                            PaintActivity.nSelectClear();
                            PaintActivity.nSelectAll();
                            mAwesomeShortcut.updateVisibility(
                                    mCanvasView.getCurrentToolType(),
                                    mBrushPalette.getCurrentBrush());
                            mCanvasView.repaintCanvas();
                            break;
                        case R.drawable.ic_command_select_clear:
                            PaintActivity.nSelectClear();
                            mAwesomeShortcut.updateVisibility(
                                    mCanvasView.getCurrentToolType(),
                                    mBrushPalette.getCurrentBrush());
                            mCanvasView.repaintCanvas();
                            break;

                        case R.drawable.ic_command_select_inverse:
                            PaintActivity.nSelectInverse();
                            mCanvasView.repaintCanvas();
                            break;

                        default:
                            break;
                    }
                }
                if (category == CommandCategory.DISPLAY) {
                    // Display commands change only the view, so no layer refresh follows them.
                    switch (commandId) {
                        case R.drawable.ic_command_image_rotate_right:
                            mCanvasView.rotateClockwise();
                            break;
                        case R.drawable.ic_command_image_rotate_left:
                            mCanvasView.rotateCounterClockwise();
                            break;
                        case R.drawable.ic_command_reverse:
                            mCanvasView.reverseView();
                            break;
                        case R.drawable.ic_command_reset_size:
                            mCanvasView.resetView();
                            break;
                        default:
                            break;

                    }
                }
            }
        });

        // Tool menu actions: tool switches, snap handling and the panel split dialog.
        mToolMenu.setListener(new ToolMenu.ToolMenuListener() {
            @Override
            public void addKoma() {
                // The split dialog's result comes back through onSplitConfirmed, which repaints.
                DialogFragment newFragment = new AutoSplitDialogFragment();
                showDialog(newFragment);
            }

            @Override
            public void onToolChanged(ToolType newTool) {
                ToolType oldTool = mCanvasView.getCurrentToolType();
                // Selecting the tool that is already active does nothing. Any other tool is set on
                // the canvas and palette, the dropper highlight is cleared, and the command menu
                // icon changes.
                if (newTool.equals(oldTool)) {
                    return;
                }
                mCanvasView.trySetTool(newTool);
                mBrushPalette.setTool(newTool);
                mFloatingMenu.setDropperInactive();
                mCommandMenu.resetSpoilButton();
                mCommandMenu.setToolIcon(newTool);
            }

            @Override
            public void onSnapSaved(String defaultName) {
                String string = getString(R.string.message_file_save_complete) + " : " + defaultName;
                Toast.makeText(getActivity().getApplicationContext(),
                        string, Toast.LENGTH_LONG).show();
            }

            @Override
            public void performSnapAction(final int action) {
                // action 0 loads the chosen snap, 1 deletes it
                (Build.VERSION.SDK_INT > 19
                        ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
                        : new AlertDialog.Builder(getActivity()))
                        .setAdapter(new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1,
                                PaintSettings.getSnapList(getActivity())), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (action == 0) {
                                    PaintActivity.nLoadSnap(which);
                                    mToolMenu.restoreSnapMode(which);
                                } else {
                                    PaintActivity.nDeleteSnap(which);
                                }
                                mCanvasView.repaintCanvas();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }

            @Override
            public void onSnapModeChanged() {
                // Works only while the snap setting tool is active. It switches back to the
                // drawing tool chosen in the tool menu; any other radio selection leaves the snap
                // setting tool in place.
                if (! ToolType.SNAP_SETTING_TOOL.equals(mCanvasView.getCurrentToolType())) {
                    return;
                }

                if (mToolMenu.getActiveToolId() == R.id.radioButton_tool_pen) {
                    mCanvasView.trySetTool(ToolType.PEN_TOOL);
                } else if (mToolMenu.getActiveToolId() == R.id.radioButton_tool_eraser) {
                    mCanvasView.trySetTool(ToolType.ERASER_TOOL);
                } else if (mToolMenu.getActiveToolId() == R.id.radioButton_tool_select_pen) {
                    mCanvasView.trySetTool(ToolType.SELECT_PEN_TOOL);
                } else if (mToolMenu.getActiveToolId() == R.id.radioButton_tool_select_eraser) {
                    mCanvasView.trySetTool(ToolType.SELECT_ERASER_TOOL);
                } else {
                    return;
                }
            }

            @Override
            public void refreshCanvas() {
                mCanvasView.repaintCanvas();
            }
        });

        // Brush palette events keep the shortcut bar in step and open the matching brush dialogs.
        mBrushPalette.setListener(new BrushPalette.BrushPaletteListener() {
            @Override
            public void onOpacityChanged(int alpha) {
                mBrushShortcut.setAlpha(alpha);
            }

            @Override
            public void onWidthChanged(int width) {
                mBrushShortcut.setWidth(width);
            }

            @Override
            public void onBrushCopied(int i, Brush brush) {
                // A copied brush opens with target -1, so onBrushUpdated adds it as a new brush
                // instead of replacing one.
                showBrushDialog(-1, brush);
            }

            @Override
            public void onBrushEdited(int viewId, Brush brush) {
				// viewId -1 means a brand-new brush. NewBrushDialog reports through
				// onBrushCreated, which then opens the type-specific dialog.
				if (viewId == -1) {
					DialogFragment newBrushDialog = new NewBrushDialog();
					newBrushDialog.setTargetFragment(PaintFragment.this, 0);
					newBrushDialog.show(getFragmentManager(), null);
				} else {
					showBrushDialog(viewId, brush);
				}
            }

            @Override
            public void onDrawModeChanged(int cleanness) {
                mCanvasView.setCleannessState(cleanness);
            }

            @Override
            public void onBrushChanged(Brush brush) {
                // The control-key state is released first, then the current tool is set again so
                // it picks up the new brush.
                mCanvasView.onControlKeyUp();
                // Brush type 5 is the eraser brush
                if (ToolType.PEN_TOOL.equals(mCanvasView.getCurrentToolType())
                        || ToolType.ERASER_TOOL.equals(mCanvasView.getCurrentToolType())) {
                    // Inside the pen and selection-pen families, brush type 5 selects the eraser
                    // variant and any other type the pen variant. Figure tools are set to
                    // themselves. All other tools return early without the shortcut refresh and
                    // repaint.
                    if (5 == brush.mType) {
                        mCanvasView.trySetTool(ToolType.ERASER_TOOL);
                    } else {
                        mCanvasView.trySetTool(ToolType.PEN_TOOL);
                    }
                } else if (ToolType.SELECT_PEN_TOOL.equals(mCanvasView.getCurrentToolType())
                        || ToolType.SELECT_ERASER_TOOL.equals(mCanvasView.getCurrentToolType())) {
                    if (5 == brush.mType) {
                        mCanvasView.trySetTool(ToolType.SELECT_ERASER_TOOL);
                    } else {
                        mCanvasView.trySetTool(ToolType.SELECT_PEN_TOOL);
                    }
                } else if (ToolType.DRAW_LINE_TOOL.equals(mCanvasView.getCurrentToolType())
                        || ToolType.DRAW_POLYLINE_TOOL.equals(mCanvasView.getCurrentToolType())
                        || ToolType.DRAW_CURVE_TOOL.equals(mCanvasView.getCurrentToolType())
                        || ToolType.DRAW_RECT_TOOL.equals(mCanvasView.getCurrentToolType())
                        || ToolType.DRAW_ELLIPSE_TOOL.equals(mCanvasView.getCurrentToolType())
                        || ToolType.DRAW_POLYGON_TOOL.equals(mCanvasView.getCurrentToolType())) {
                    mCanvasView.trySetTool(mCanvasView.getCurrentToolType());
                } else {
                    return;
                }
                mAwesomeShortcut.updateVisibility(
                        mCanvasView.getCurrentToolType(),
                        brush);
                mCanvasView.repaintCanvas();
            }

            @Override
            public void onColorChanged(int color, int alpha) {
                mBrushShortcut.setColor(color);
                mBrushShortcut.setAlpha(alpha);
            }

            @Override
            public void onFavoriteColorsChanged() {
                mBrushShortcut.resetColorPicker();
            }
        });

        // Layer palette requests: dialogs for effects, names and colours, breaking-panel children
        // for alpha, blend and filters, and delete confirmation.
        mLayerPalette.setListener(new LayerPalette.LayerActionListener() {
            @Override
            public void addHalftoneLayer() {
                // The halftone dialog's result comes back through applyHalftone.
                DialogFragment newFragment = LayerEffectDialog.newInstanceWithType(true, 1);
                newFragment.setTargetFragment(PaintFragment.this, 0);
                newFragment.show(getFragmentManager(), null);
            }

            @Override
            public void showLayerMenu(int layerId) {
                String[] items = new String[]{
                        getString(R.string.layer_effect_none),
                        getString(R.string.layer_name_mask),
                        getString(R.string.layer_name_stencil)
                };

                // Native mask type 0 preselects item 1 (mask), type 1 preselects item 2 (stencil),
                // and anything else preselects item 0 (none). The OK handler maps back the same
                // way.
                int maskType = PaintActivity.nGetLayerMaskType(PaintActivity.nGetActiveLayer());
                int defaultValue = 0;
                if (maskType == 0) {
                    defaultValue = 1;
                } else if (maskType == 1) {
                    defaultValue = 2;
                }

                // A one-element list holds the choice because the anonymous listeners can only
                // capture effectively final locals. It starts with the current type, so pressing
                // OK without a tap keeps that type.
                final List<Integer> selection = new ArrayList<>();
                selection.add(defaultValue);

                //mask type select dialog
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.layer_prop_mask_stencil)
                        .setSingleChoiceItems(items, defaultValue, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selection.clear();
                                selection.add(which);
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!selection.isEmpty()) {
                                    int activeLayer = PaintActivity.nGetActiveLayer();
                                    switch (selection.get(0)) {
                                        case 0://none
                                            PaintActivity.nSetLayerMaskType(activeLayer, false, -1);
                                            break;
                                        case 1://mask layer
                                            PaintActivity.nSetLayerMaskType(activeLayer, true, 0);
                                            break;
                                        case 2://stencil layer
                                            PaintActivity.nSetLayerMaskType(activeLayer, true, 1);
                                            break;
                                    }
                                    mCanvasView.repaintCanvas();
                                    mLayerPalette.refreshLayerState();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }

            @Override
            public void editLayerEffect() {
                showDialog(LayerEffectDialog.newInstance());
            }

            @Override
            public void editLayerProperties(int color, String name) {
                showDialog(ColorPickerDialog.newLayerInstance(color, name));
            }

            @Override
            public void addImageLayer(int viewId) {
                addLayerFromSource(viewId);
            }

            @Override
            public void editLayerAlpha() {
                // Layer alpha is edited on breaking panel child 7.
                showBreakingPanel(7);
            }

            @Override
            public void showFolderOptions() {
                // Opens the text dialog in edit mode with the current native font.
                DialogFragment textToolDialog = TextEditDialogFragment.newInstanceForEdit(PaintActivity.nGetFont());
                showDialog(textToolDialog);
            }

            @Override
            public void confirmDeleteLayer() {
                View view = getActivity().getLayoutInflater().inflate(R.layout.layout_confirm_layer_delete, null);
                final CheckBox deleteConfirmBox = (CheckBox)view.findViewById(R.id.checkbox_layer_delete);
				AlertDialog.Builder builderLayerDeleteConfirm = Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity());
				builderLayerDeleteConfirm.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.message_agree_delete))
        			.setView(view)
					.setPositiveButton(getActivity().getApplicationContext().getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
                            // A checked box stores false under pref_delete_layer_confirm. The
                            // layer is deleted either way once Delete is pressed.
                            if(deleteConfirmBox.isChecked()){
                                Prefs.putBooleanPref(
										getActivity().getApplicationContext(),
										"pref_delete_layer_confirm",
										false);
                            }
                            mLayerPalette.deleteCurrentLayer();
						}
                    })
                    .setNegativeButton(getActivity().getApplicationContext().getResources().getString(R.string.cancel), null)
                    .show();
            }

            @Override
            public void refresh() {
                mCanvasView.repaintCanvas();

            }

            @Override
            public void applyFilter(int layerEffectId, int param) {
                // Filter ids map to breaking panel children: Gauss 4, HSV 3, mosaic 5, line art 6,
                // filter list 10. Line art first sets add-layer to true, and the material-fix path
                // sets it to false.
                switch (layerEffectId) {
                    case R.id.textViewFilterGauss:
                        showBreakingPanel(4);
                        break;

                    case R.id.textViewFilterHsv:
                        showBreakingPanel(3);
                        break;
                    case R.id.textViewFilterMosaic:
                        showBreakingPanel(5);
                        break;
                    case R.id.textViewFilterLineart:
                        mBreakingPanel.setAddLayer(true);
                        showBreakingPanel(6);
                        break;
                    case R.id.textViewLayerFilterAll:
                        showBreakingPanel(10);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void editLayerBlend() {
                // Layer blend mode is edited on breaking panel child 8.
                showBreakingPanel(8);
            }

            @Override
            public void showLayerNameDialog(String layerName) {
                showDialog(LayerNameDialog.newInstance(layerName));
            }

            @Override
            public void showClippingWarning(){
                // Repaints first so the canvas already shows the changed folder before the warning
                // appears.
                mCanvasView.repaintCanvas();
                showMessageDialog(R.string.message_clip_folder_blend_through);
            }

            @Override
            public void showNoticeDialog(int resourceId, boolean addAtActiveParent) {
                // Only mask and stencil additions have notices; the canvas is repainted before the
                // stencil notice but not before the mask notice.
                switch (resourceId) {
                    case R.id.popup_add_layer_mask:
                        showMaskLayerNotice();
                        break;

                    case R.id.popup_add_layer_stencil:
                        mCanvasView.repaintCanvas();
                        showStencilLayerNotice();
                        break;

                    default:
                        break;
                }
            }
        });

        // Material palette actions: an item tap needs the terms agreement, a type choice switches
        // tools or panels, and camera and add start image imports.
        mMaterialPalette.setListener(new MaterialPalette.MaterialActionListener() {
            @Override
            public void onItemSelected(int index, JumpCategory category) {
                showMaterialAgreement(index, category);
            }

            @Override
            public void onTypeSelected(MaterialType materialType) {
                applyMaterialType(materialType);
            }

            @Override
            public void onCameraClicked() {
                launchCamera();
            }

            @Override
            public void onAddClicked() {
                pickImage();
            }
        });

        // Canvas events: text and comment placement, tool and colour changes, backup ticks,
        // transform and zoom feedback, and stroke completion.
        mCanvasView.setListener(new CanvasView.Listener() {
            @Override
            public int getWandOptionId() {
                return mToolMenu.getActiveWandOptionId();
            }

            @Override
            public void onPointerDown(float x, float y) {
                // Opens text creation at the touched canvas point, carrying over the last text
                // settings.
                DialogFragment textToolDialog = TextEditDialogFragment.newInstanceForCreate(x, y, textToolInfo);
                showDialog(textToolDialog);
            }

            @Override
            public void onPointerMove(float x, float y) {

                // Places a new comment at the touched point. It needs the annotation repository
                // ready and not busy; otherwise the touch is ignored.
                if (! AnnotationRepository.getInstance().isReady()) {
                    return;
                }

                if (AnnotationRepository.getInstance().isBusy()) {
                    return;
                }

                //Convert px to %
                final float relX = x / PaintActivity.nWidth();
                // x = 500 on a 1000-px-wide canvas gives 0.5. showCommentButtons multiplies the
                // stored value back by the canvas width, so comments keep their place if the
                // canvas size changes.
                final float relY = y / PaintActivity.nHeight();

                //Show edit text and pass coordinates
        		final EditText messageText = new EditText(PaintFragment.this.getActivity());
				AlertDialog.Builder builderSendMessage = Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity());
				builderSendMessage.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.message_input_message))
        			.setView(messageText)
					.setPositiveButton(getActivity().getApplicationContext().getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The comment input is hidden and a loading indicator shown. The
                            // annotation listener's onLoaded or onFailure hides the indicator
                            // again.
                            mBreakingPanel.hideCommentInput();
							mBreakingPanel.showCommentLoading();
                            PaintInfo paintInfo = PaintModel.getInstance().getPaintInfo();
                            // Illustrations attach the annotation to the artwork id, and other
                            // content types to the page id; both use the document version.
                            if (Type.ILLUSTRATION.equals(paintInfo.getContentsType())) {
                                AnnotationRepository.getInstance().createAnnotation(
                                        getActivity().getApplicationContext(),
                                        paintInfo.getArtworkId(),
                                        paintInfo.getVersion(),
                                        relX,
                                        relY,
                                        messageText.getText().toString());
                            } else {
                                AnnotationRepository.getInstance().createAnnotation(
                                        getActivity().getApplicationContext(),
                                        paintInfo.getPageId(),
                                        paintInfo.getVersion(),
                                        relX,
                                        relY,
                                        messageText.getText().toString());
                            }
                        }
                     })
                     .setNegativeButton(getActivity().getApplicationContext().getResources().getString(R.string.cancel), null)
                     .show();
            }

            @Override
            public void onToolChanged(ToolType toolType) {
                updateShortcutsForTool(toolType);
            }

            @Override
            public void onToolEvent(int color) {
                // The dropper reports the picked colour. Its highlight is cleared and setColor
                // applies the colour to both the palette and the shortcut bar.
                mFloatingMenu.setDropperInactive();
                mCommandMenu.resetSpoilButton();
                setColor(color);
            }

            @Override
            public void onViewportChanged(int color, int width) {
                // The picker's result comes back through onMaterialColorSelected.
                showDialog(ColorPickerDialog.newMaterialInstance(color, width));
            }

            @Override
            public void onTouchUp() {
                if (mFloatingMenu != null) {
                    if (mFloatingMenu.getVisibility() == View.VISIBLE){
                        mFloatingMenu.hidePopup();
                    }
                }
                mLayerPalette.refreshLayerState();
                mAwesomeShortcut.updateVisibility(
                        mCanvasView.getCurrentToolType(),
                        mBrushPalette.getCurrentBrush());
                if (PaintActivity.nGetSnapMode() == 0) {
                    mToolMenu.selectSnapOff();
                }
            }

            @Override
            public int getSelectOptionId() {
                return mToolMenu.getActiveSelectOptionId();
            }

            @Override
            public void onFinish() {
                mLayerPalette.refreshLayerState();
            }

            @Override
            public void onAutoBackup() {
                // Readers cannot back up, so the clock is reset and auto backup disabled so the
                // timer stops firing. While a save or backup runs, this tick is skipped. Auto
                // backup passes no follow-up intent (null, 0), unlike startBackupThenIntent.
                Permission requesterPermission = PaintModel.getInstance().getPaintInfo().getRequesterPermission();
                if (Permission.READER.equals(requesterPermission)) {
                    mCanvasView.setLastSaveTime(System.currentTimeMillis());
                    mCanvasView.setAutoBackup(false);
                    return;
                }
                if (PaintModel.getInstance().hasRunningSaveTask()) {
                    return;
                }
                showProgress(R.string.backup_saving);
                PaintModel.getInstance().backup((getActivity().getApplicationContext()), false, null, 0);
            }

            @Override
            public void onTransformEnd() {
                // Comment buttons are rebuilt at the positions that match the new view.
                resetCommentMode();
            }

            @Override
            public void onTransformStart() {
                // Zoom 1.5 shows "150 %"; the int cast truncates, so 1.234 shows "123 %".
                String str = (int)(PaintActivity.nViewZoom() * 100.0F) + " %";
				if (mTextViewCircleSeekBarStatus != null) {
					mTextViewCircleSeekBarStatus.setText(str);
					mTextViewCircleSeekBarStatus.setVisibility(View.VISIBLE);
				}

                // Buttons are removed during the gesture because they were placed for the old
                // view; onTransformEnd rebuilds them.
                clearCommentButtons();
            }

            @Override
            public void onFrameTick() {
                // Frame ticks can arrive after the views are unbound, so the menu is tested for
                // null.
                if (mCommandMenu != null) {
                    mCommandMenu.updateUndoRedoColors();
                }
            }

            @Override
            public void onRotateChanged(boolean finished) {
                // A finished rotation fades the label at once. Otherwise the fade is scheduled
                // through DelayTask with 1000, and the callback tests the view for null again
                // because it may be unbound by then.
                if (finished) {
					if (mTextViewCircleSeekBarStatus != null) {
						mTextViewCircleSeekBarStatus.startAnimation(AnimationUtils.loadAnimation(
								getActivity().getApplicationContext(), R.anim.fade_out_short));
						mTextViewCircleSeekBarStatus.setVisibility(View.INVISIBLE);
					}
				} else {
					// Hide the zoom indicator after a delay
					new DelayTask(new DelayTask.DelayListener() {
						@Override
						public void onSuccess() {
							if (mTextViewCircleSeekBarStatus != null) {
								mTextViewCircleSeekBarStatus.startAnimation(AnimationUtils.loadAnimation(
										getActivity().getApplicationContext(), R.anim.fade_out_short));
								mTextViewCircleSeekBarStatus.setVisibility(View.INVISIBLE);
							}
						}
					}).execute(1000L);
				}
            }

            @Override
            public void onUndoPoint() {
                // An undo point also opens the text dialog in edit mode with the current native
                // font.
                DialogFragment tooltipDialog = TextEditDialogFragment.newInstanceForEdit(PaintActivity.nGetFont());
                showDialog(tooltipDialog);
            }

            @Override
            public void onLongPress() {
                // A long press switches to the dropper unless it is already active; the dropper's
                // result returns through onToolEvent.
                if (! ToolType.SPOIT_TOOL.equals(mCanvasView.getCurrentToolType())) {
                    mCanvasView.trySetTool(ToolType.SPOIT_TOOL);
                    mFloatingMenu.setDropperActive();
                    mCommandMenu.highlightSpoilButton();
                }
            }

            @Override
            public void onZoomChanged(float factor) {
                // Shows the zoom the gesture will reach: native zoom 1.5 times factor 1.2 gives
                // "180 %".
                String str = (int)(PaintActivity.nViewZoom() * factor * 100.0F) + " %";
                if(mTextViewCircleSeekBarStatus != null) {
                    mTextViewCircleSeekBarStatus.setText(str);
                }
            }
		});

        // The floating menu forwards its buttons to the command menu, layer palette and tool menu,
        // so those widgets keep one handler for each action.
        mFloatingMenu.setListener(new FloatingMenu.FloatingMenuListener() {
            @Override
            public void onCommandClicked(int resourceId) {
                mCommandMenu.handleFloatingButton(resourceId);
            }

            @Override
            public void onLayerCommandClicked(int resourceId) {
                mLayerPalette.onFloatingButtonClick(resourceId);
            }

            @Override
            public void onToolClicked(int resourceId) {
                mToolMenu.selectFloatingTool(resourceId);
            }
        });

        // Breaking-panel events: repaint requests, comment mode changes and the OK and cancel
        // buttons of each child.
        mBreakingPanel.setListener(new BreakingPanel.BreakingPanelListener() {
            @Override
            public void onRefreshRequested() {
                if(mCanvasView != null) {
                    mCanvasView.repaintCanvas();
                }
            }

            @Override
            public void onViewChanged() {
                resetCommentMode();
            }

            @Override
            public void onCommentClosed() {
				clearCommentState();
                restoreMainPanels();
            }

            @Override
            public void onLayoutChanged() {
				// Waits for the next layout pass so comment buttons are placed using the panel's
				// new height, then removes itself so it runs only once.
				// removeGlobalOnLayoutListener is the name used before API 16.
				mBreakingPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        resetCommentMode();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							mBreakingPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
							mBreakingPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }

            @Override
            public void onButtonClicked(int buttonId) {
                // Alpha and blend OK only close the panel. Line-art and material buttons also
                // settle the layers they created.
                switch (buttonId) {

                    case R.id.button_ok_layer_alpha:
                        restoreMainPanels();
                        mLayerPalette.refreshLayerState();
                        break;

                    case R.id.button_ok_layer_blend:
                        restoreMainPanels();
                        break;

                    case R.id.button_add_picture_layer_lineart_cancel:
                        restoreMainPanels();
                        mCanvasView.repaintCanvas();
                        mLayerPalette.refreshLayerState();
                        break;

                    case R.id.button_add_picture_layer_lineart_fix:
                        restoreMainPanels();
                        AlertDialog.Builder builder = Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.message_ondraw_lineart).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes adds a new layer and locks the line-art layer, which was
                                // active before nAddLayer.
                                int lineartLayerIndex = PaintActivity.nGetActiveLayer();
                                PaintActivity.nAddLayer();
                                PaintActivity.nSetLayerLocked(lineartLayerIndex, true);
                                mCanvasView.repaintCanvas();
                                mLayerPalette.refreshLayerState();
                            }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCanvasView.repaintCanvas();
                                mLayerPalette.refreshLayerState();
                            }
                        }).setCancelable(false).show();
                        break;
                    case R.id.button_add_picture_layer_material_cancel:
                        // Cancelling a picture import deletes the layer that onActivityResult
                        // added for it before the panels return.
                        PaintActivity.nDeleteLayer();
                        restoreMainPanels();
                        mCanvasView.repaintCanvas();
                        mLayerPalette.refreshLayerState();
                        break;

                    case R.id.button_add_picture_layer_material_fix:
                        // After the picture is fixed, the user is offered line-art extraction;
                        // add-layer is set to false before child 6 opens.
                        restoreMainPanels();
                        mCanvasView.repaintCanvas();
                        mLayerPalette.refreshLayerState();
                        (Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity()))
                                .setMessage(R.string.message_lineart).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBreakingPanel.setAddLayer(false);
                                showBreakingPanel(6);
                            }
                        }).setNegativeButton(R.string.no, null).setCancelable(false).show();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onClosed() {
                restoreMainPanels();
                mCanvasView.repaintCanvas();
            }

            @Override
            public void onLayerChanged() {
                mCanvasView.repaintCanvas();
                mLayerPalette.refreshLayerState();
            }

            @Override
            public void onFailure(String s) {
                Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
            }

        });

        // Quick shortcut bar: selection and layer clears go through the same handlers as the
        // floating menu; the other buttons act on the current tool.
        mAwesomeShortcut.setListener(new AwesomeShortcut.ShortcutListener() {
            @Override
            public void onSelectClear(int resourceId) {
                mCommandMenu.handleFloatingButton(resourceId);
            }

            @Override
            public void onLayerClear(int resourceId) {
                mLayerPalette.onFloatingButtonClick(resourceId);
            }

            @Override
            public void onShortcutClick(int resourceId) {
                switch (resourceId) {

                    case R.id.button_clear_edge_keep:
                        mCanvasView.onControlKeyUp();
                        break;

                    case R.id.button_set_edge_keep:
                        mCanvasView.onControlKeyDown();
                        break;

                    case R.id.button_clear_mark_point:
                        PaintActivity.nScriptMarkPoint(-1.0f, -1.0f);    //no mark
                        mCanvasView.repaintCanvas();
                        mAwesomeShortcut.updateVisibility(
                                mCanvasView.getCurrentToolType(),
								mBrushPalette.getCurrentBrush());
                        break;

                    case R.id.button_set_mark_point:
                        mCanvasView.startScriptBrushMark();
                        break;

                    case R.id.button_awesome_fix_line:
                        // Fixing a figure is refused on folder or special layers, locked layers
                        // and hidden layers, and when the tool has no points yet. Each refusal
                        // returns before the visibility update at the end.
                        if(PaintActivity.isActiveLayerFolderOrType4()) {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_invalid_layer, Toast.LENGTH_SHORT).show();
                            return;
                        } else if(PaintActivity.isActiveLayerLocked()) {
							Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_locked_layer, Toast.LENGTH_SHORT).show();
							return;
						} else if(PaintActivity.isActiveLayerHidden()) {
							Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_invisible_layer, Toast.LENGTH_SHORT).show();
							return;
						} else if(mCanvasView.isToolReady()) {
                            mCanvasView.resetTool();
							mLayerPalette.refreshLayerState();
						} else {
							Toast.makeText(getActivity().getApplicationContext(), R.string.message_add_draw_figure_point, Toast.LENGTH_SHORT).show();
							return;
						}
                        break;
                    case R.id.button_awesome_undo_line:
                        mCanvasView.invokeToolAction();
                        mLayerPalette.refreshLayerState();
                        break;

                    case R.id.button_add_koma:
                        mCanvasView.repaintCanvas();
                        mLayerPalette.refreshLayerState();
						break;

                    default:
                        break;
                }

                mAwesomeShortcut.updateVisibility(
						mCanvasView.getCurrentToolType(),
						mBrushPalette.getCurrentBrush());
            }
        });

		// Comment loading ends here: success rebuilds comment buttons and both outcomes hide the
		// loading indicator.
		AnnotationRepository.getInstance().setListener(new AnnotationRepository.AnnotationListener() {
			@Override
			public void onLoaded() {
				resetCommentMode();
				mBreakingPanel.hideCommentLoading();
			}

            @Override
            public void onFailure(String s) {
                Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
				mBreakingPanel.hideCommentLoading();
            }
        });

        mChallengeBookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                AnalyticsTracker.trackChallengeIconClick();
				// The three buttons' selected state follows the panel's state before this click;
				// the panel itself is toggled further down.
				if(mChallengeWindow.getVisibility() == View.GONE) {
					mChallengeBookButton.setSelected(true);
                    mChallengeBookWithLayerButton.setSelected(true);
                    mChallengeBookWithMaterialButton.setSelected(true);
				} else {
					mChallengeBookButton.setSelected(false);
                    mChallengeBookWithLayerButton.setSelected(false);
                    mChallengeBookWithMaterialButton.setSelected(false);
				}
				// When either challenge URL is missing, the challenge is loaded first, and
				// onChallengeLoaded clicks this button again to open the panel.
				if (TextUtils.isEmpty(PaintModel.getInstance().getPaintInfo().getChallengeUrl())
			            || TextUtils.isEmpty(PaintModel.getInstance().getPaintInfo().getChallengeImageUrl())) {
					showProgress(R.string.message_processing);
                    PaintModel.getInstance().loadChallenge((getActivity().getApplicationContext()));
                } else {
                    // The panel is filled only once, when it has no sample URL yet. On phones it
                    // is sized to the screen minus the command menu: a 1920-px-wide landscape
                    // screen with a 160-px menu gives a width of 1760.
                    if (TextUtils.isEmpty(mChallengeWindow.getSampleUrl())) {
                        mChallengeWindow.setTextUrl(PaintModel.getInstance().getPaintInfo().getChallengeUrl());
                        mChallengeWindow.setSampleUrl(PaintModel.getInstance().getPaintInfo().getChallengeImageUrl());
                        mChallengeWindow.switchContent(0);
						if (WindowUtils.isPhone(getActivity().getApplicationContext())) {
                            Display display= getActivity().getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            if (PaintFragment.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                mChallengeWindow.setRealScreenWidth(size.x - mCommandMenu.getWidth());
                            } else {
                                mChallengeWindow.setRealScreenHeight(size.y -  mCommandMenu.getHeight());
                            }
                        }
                    }
                    if (mChallengeWindow.getVisibility() == View.VISIBLE) {
                        mChallengeWindow.setVisibility(View.GONE);
                    } else {
                        mChallengeWindow.setVisibility(View.VISIBLE);
                    }
                    updateChallengeButtons();
                }
            }
        });

        // The layer and material variants of the challenge button forward to the main button, so
        // all three share one handler.
        mChallengeBookWithLayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChallengeBookButton.callOnClick();
            }
        });

        mChallengeBookWithMaterialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChallengeBookButton.callOnClick();
            }
        });

		// Outside challenge mode the main challenge button stays hidden.
		mChallengeBookButton.setVisibility((PaintModel.getInstance().isChallengeMode(getActivity().getApplicationContext()) ? View.VISIBLE : View.GONE));
        mChallengeWindow.setListener(new ChallengePanel.ChallengeListener() {
            @Override
            public void onFullScreenChanged(boolean show) {
                // Full screen shifts the panel with translationX. In portrait, a real screen width
                // of 1080 with the panel's right edge at 900 gives a shift of 180, which puts the
                // panel's right edge on the screen edge. In landscape the command menu's position
                // is included in the shift.
                if (show) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getRealSize(size);
                    if(PaintFragment.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                        if (Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_show_command_menu_right", false)) {
                            mChallengeWindow.setTranslationX(mCommandMenu.getLeft() - mChallengeWindow.getRight());
                        } else {
                            mChallengeWindow.setTranslationX(size.x - (mChallengeWindow.getRight() + mCommandMenu.getRight()));
                        }
                    }else{
                        mChallengeWindow.setTranslationX(size.x - mChallengeWindow.getRight());
                    }
                    mChallengeWindow.setY(0.0F);
                }
            }

            @Override
            public void onButtonClick(int i) {
                switch (i) {
                    case R.id.challengeBookInPanelButton:
                        mChallengeWindow.setVisibility(View.GONE);
                        updateChallengeButtons();
                        break;
                    case R.id.challenge_panel_full_btn:
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // Toggling full screen uses the current display size, then both
                        // translations return to 0.
                        mChallengeWindow.toggleFullScreen(size.x, size.y);
                        mChallengeWindow.setTranslationX(0.0F);
                        mChallengeWindow.setTranslationY(0.0F);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Widgets drop the listeners and colour picker they hold before unbind, which clears the
        // bound fields.
        super.onDestroyView();

        mBrushShortcut.releaseListeners();
        mBrushPalette.resetColorPicker();
        mLayerPalette.setListener(null);

        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // the next paint screen may have set its listener already
        if (PaintModel.getInstance().getListener() == sessionListener) {
            PaintModel.getInstance().setListener(null);
        }
        // The annotation repository is a singleton, so its state and listener are cleared when the
        // fragment leaves the activity.
        AnnotationRepository.getInstance().reset();
        AnnotationRepository.getInstance().setListener(null);
        super.onDetach();
    }

    @Override
    public void onResume() {
        // The canvas redraw timer runs only while the fragment is resumed.
        if(mCanvasView != null) {
            mCanvasView.startRedrawTimer();
        }

        // If the breaking panel was left on child 6 (line art) or child 1 (picture placement),
        // that work resumes.
        if (mBreakingPanel != null
                && mBreakingPanel.getVisibility() == View.VISIBLE
                && mBreakingPanel.getDisplayedChild() == 6) {
            mBreakingPanel.resumeLineart();
        }
        if (mBreakingPanel != null
                && mBreakingPanel.getVisibility() == View.VISIBLE
                && mBreakingPanel.getDisplayedChild() == 1) {
            mBreakingPanel.resumeAddPicture();
        }
        isResumed = true;

		if (sonarPenController != null) {
			sonarPenController.resumeSonar();
		}
		super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the redraw timer and pauses the Sonar Pen. isResumed becomes false, so dialogs
        // requested while paused are dropped.
        if(mCanvasView != null) {
            mCanvasView.stopRedrawTimer();
        }
        isResumed = false;

		if (sonarPenController != null) {
			sonarPenController.pauseSonar();
		}
		super.onPause();
    }

	public boolean onSonarPenKey(KeyEvent keyEvent) {
		// Returns false when no controller exists so the activity can handle the key itself.
		if (sonarPenController == null) {
			return false;
		}
		return sonarPenController.handleKeyEvent(keyEvent);
	}

	/**
	 * Creates the Sonar Pen controller on first use.
	 */
	private void ensureSonarPenController() {
		// The controller is created once, attached to the canvas and given this fragment as its
		// listener, so states come back through s().
		if (sonarPenController == null) {
			sonarPenController = new SonarPenHelper(getActivity());
			sonarPenController.attachView(mCanvasView);
			sonarPenController.setListener(this);
		}
	}

	@Override
	public void applyBrushes(List brushList, List multiBrushList, boolean isDefault) {
		// The brush list from a dialog replaces the palette's lists; isDefault is passed through
		// unchanged.
		mBrushPalette.setBrushLists(brushList, multiBrushList, isDefault);
	}

	@Override
	public void onImageRequested(int requestCode) {
		// A brush dialog asked for an image. The document is backed up first, then the picker
		// opens with the dialog's request code, which onActivityResult routes.
		Intent include = new Intent(Intent.ACTION_GET_CONTENT);
		include.setType("image/*");
		startBackupThenIntent(include, requestCode);
	}

	/**
	 * Receives state changes of the Sonar Pen library.
	 *
	 * @param stateCode state code reported by the library
	 */
	@Override
	public void s(int stateCode) {
		String state;
		// Turns each state code into a readable label. Only codes 2 and 3 change fragment state,
		// by marking the pen ready for connectSonarPen's poll. Any other code is labelled with its
		// number.
		switch (stateCode) {
			case -3:
				state = "Audio Volume Can't Change";
				break;
			case -2:
				state = "Audio Chnnel Fail to Open";
				break;
			case -1:
				state = "Library Initization fail";
				break;
			case 0:
				state = "Library Initization";
				break;
			case 1:
				state = "Start Calibrate Preparation";
				break;
			case 2:
                sonarPenReady = true;
				state = "SonarPen point not press";
				break;
			case 3:
                sonarPenReady = true;
				state = "SonarPen point pressed";
                break;
			case 4:
				state = "Stop Library";
				break;
			case 5:
				state = "Waiting Headset plug online";
				break;
			case 6:
				state = "Start Calibrate Sonar Pen";
				break;
			case 7:
				state = "Plugged device is not SonarPen";
				break;
			case 8:
				state = "By Passed detect logic fail";
				break;
			default:
				state = "Unknown :" + stateCode;
		}

		String message = "Sonar pen state changed: " + state;
	}

    public boolean handleBackPressed() {
        // Closes one overlay per call in a fixed order: challenge panel, tablet side panel, tool
        // menu. Returns true when something was closed and false when nothing was open, so the
        // caller can handle back itself.
        if(mChallengeWindow.getVisibility() == View.VISIBLE) {
            mChallengeWindow.setVisibility(View.GONE);
            updateChallengeButtons();
            return true;
        }

        // The side panel exists only on tablets
        if(sidePanel != null && sidePanel.getVisibility() == View.VISIBLE) {
            sidePanel.setVisibility(View.GONE);
            mCommandMenu.setSidePanelState(-1);
            return true;
        }

        if(mToolMenu.getVisibility() == View.VISIBLE) {
            mToolMenu.setVisibility(View.GONE);
            mCommandMenu.setButtonSelected(R.id.button_command_tool_panel, false);
            return true;
        }

        return false;
    }

	public void clearCommentButtons(){
		// A null array means comment mode was never entered, so there is nothing to remove.
		if (commentButtons == null)	return;
		if (commentButtons.length > 0) {
			View view = null;
            // Removes buttons from the container showCommentButtons chose: the relative container
            // on phones outside portrait, layout_container otherwise. Listeners are cleared as
            // each button is removed.
            int orientation = getResources().getConfiguration().orientation;
            if (WindowUtils.isPhone(getActivity().getApplicationContext())
					&& orientation != Configuration.ORIENTATION_PORTRAIT) {
				view = getView().findViewById(R.id.layout_container_relative);
			} else {
				view = getView().findViewById(R.id.layout_container);
			}
            RelativeLayout layout = (RelativeLayout) view;
            for (int i = 0; i < commentButtons.length; i++) {
				commentButtons[i].setOnClickListener(null);
            	layout.removeView(commentButtons[i]);
            }
		}
	}

	/**
	 * Restore the main panels.
	 */
	public void restoreMainPanels() {
		// Undoes showBreakingPanel. The panel is hidden, the menus return, the earlier tool is
		// restored, and only palettes whose command button is still selected reopen. On phones the
		// challenge panel returns if any challenge button is still selected.
		mBreakingPanel.setVisibility(View.GONE);

		mFloatingMenu.setVisibility(View.VISIBLE);
		mCommandMenu.setVisibility(View.VISIBLE);

        restoreFloatingMenu();
        if (mCommandMenu.isButtonSelected(R.id.button_command_tool_panel)) {
            mToolMenu.setVisibility(View.VISIBLE);
        }
        if (!WindowUtils.isPhone(getActivity().getApplicationContext())) {
            if (mCommandMenu.isButtonSelected(R.id.button_command_color_panel)
                    || mCommandMenu.isButtonSelected(R.id.button_command_layer_panel)
                    || mCommandMenu.isButtonSelected(R.id.button_command_material_panel)) {
                sidePanel.setVisibility(View.VISIBLE);
            }
            if (PaintModel.getInstance().isChallengeMode(getActivity().getApplicationContext())) {
                mChallengeBookButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mChallengeBookButton.isSelected()
                    || mChallengeBookWithLayerButton.isSelected()
                    || mChallengeBookWithMaterialButton.isSelected()) {
                mChallengeWindow.setVisibility(View.VISIBLE);
            }
            if (mCommandMenu.isButtonSelected(R.id.button_command_color_panel)) {
                mBrushPalette.setVisibility(View.VISIBLE);
            }
            if (mCommandMenu.isButtonSelected(R.id.button_command_layer_panel)) {
                mLayerPalette.setVisibility(View.VISIBLE);
            }
            if (mCommandMenu.isButtonSelected(R.id.button_command_material_panel)) {
                mMaterialPalette.setVisibility(View.VISIBLE);
            }
            updateChallengeButtons();
        }
    }

	/**
	 * Restore the active menu when the breaking panel is gone
	 */
	public void restoreFloatingMenu() {
		mBreakingPanel.setVisibility(View.GONE);

        mFloatingMenu.setVisibility(View.VISIBLE);
		mCommandMenu.setVisibility(View.VISIBLE);

        // getSelection on the current tool gives the tool to return to. If the canvas refuses it,
        // the pen is chosen through the tool menu so the menu and canvas stay in step.
        ToolType originalTool = mCanvasView.getCurrentTool().getSelection();
		if( ! mCanvasView.trySetTool(originalTool)) {
			mToolMenu.selectFloatingTool(R.id.button_floating_tool_pen);
		}
	}

	public void finishPainting(){
		// Asks before leaving only when hasUnsavedChanges finds edits; otherwise the activity
		// finishes at once.
		if(hasUnsavedChanges()){
			showExitConfirmDialog();
		} else {
			finishActivity();
		}
	}

	public void startBackupThenIntent(Intent intent, int requestCode) {
		// Readers, and calls made while a save runs, return without launching the intent.
		// Otherwise the model backs up, and onBackupDone launches the intent with requestCode.
		Permission requesterPermission = PaintModel.getInstance().getPaintInfo().getRequesterPermission();
		if (Permission.READER.equals(requesterPermission)) {
			return;
		}
		if (PaintModel.getInstance().hasRunningSaveTask()) {
			return;
		}

		showProgress(R.string.backup_saving);
		PaintModel.getInstance().backup((getActivity().getApplicationContext()), true, intent, requestCode);
	}

	/**
	 * Handle Undo and Redo
	 * @param keyCode 25 undoes, any other key code redoes
	 */
	public void handleUndoRedo(int keyCode) {
		// Key code 25 undoes and every other code redoes; the bucket-brush control-key check runs
		// after either.
		if (keyCode == 25) {
			mCanvasView.undo();
		} else {
			mCanvasView.redo();
		}
		handleControlKeyDown();
	}

	/**
	 * User pinch zoomed while in comment insertion mode
	 */
	public void resetCommentMode() {
		// Rebuilds comment buttons only while the comment tool is active, for example after a
		// pinch zoom moves the points.
		if (ToolType.ADD_COMMENT_TOOL == mCanvasView.getCurrentToolType()) {
			clearCommentButtons();
			showCommentButtons();
		}
	}

	/**
	 * User navigated the canvas while in comment mode
	 */
	public void updateCommentButtonStates() {
        // A null array means comment mode was never entered.
        if (commentButtons == null)    return;
		if (commentButtons.length > 0) {
			//Checks the status of comments and changes the images
			Long selectedCommentId = AnnotationRepository.getInstance().getCurrentAnnotationId();

			// Image priority: selected, then inactivated, then unread, then read. Unread means the
			// requester has never read the annotation or it was commented on after the last read.
			// Button i must still match list entry i.
			for (int i = 0; i < commentButtons.length; i++) {
                if (commentButtons[i] != null) {
                    Annotation cAnno = (Annotation) AnnotationRepository.getInstance().getAnnotations().get(i);

                    if (selectedCommentId != null
							&& selectedCommentId.equals(cAnno.getId())) {
						commentButtons[i].setImageResource(R.drawable.ic_comment_selected);
					} else if (cAnno.getInactivatedAt() != null) {
						commentButtons[i].setImageResource(R.drawable.ic_comment);
					} else if (cAnno.getRequesterReadAt() == null
							|| cAnno.getLastCommentedAt().compareTo(cAnno.getRequesterReadAt()) > 0) {
						commentButtons[i].setImageResource(R.drawable.ic_comment_unread);
					} else {
						commentButtons[i].setImageResource(R.drawable.ic_comment_read);
					}
                }
			}
		}
	}

	/**
	 * User pressed the comment button to enter comment mode
	 */
	public void showCommentButtons() {
		// Comment mode needs a ready repository. A null or empty annotation list leaves the
		// earlier button array unchanged.
		if (! AnnotationRepository.getInstance().isReady()) {
			return;
		}

		mBreakingPanel.updateCommentPanel();

		final List<Annotation> annotations = AnnotationRepository.getInstance().getAnnotations();
		if (annotations == null || annotations.size() < 1)	return;
		// A new array replaces the old one; callers clear the old buttons first, as
		// resetCommentMode does.
		commentButtons = new ImageButton[annotations.size()];
		// Button side is 40 dp: density 2.0 gives 80 px, and the button is shifted by 40 px so it
		// centres on the comment point.
		int padding = (int) (getActivity().getApplicationContext().getResources().getDisplayMetrics().density * 40.0);

		Point size = new Point(0, 0);

		for (int i = 0; i < annotations.size(); i++) {

			Annotation anno = annotations.get(i);

			// Create a new ImageButton
			ImageButton btn = new ImageButton(getActivity());
			// The id is the list index and the tag is the annotation id; the click handler reads
			// only the tag.
			btn.setId(i);
			btn.setTag(anno.getId());

			//Convert % to px
			float absX = (float) (anno.getX() * PaintActivity.nWidth());
			// Stored fractions go back to canvas pixels, and nImageToClient then maps them to
			// screen coordinates.
			float absY = (float) (anno.getY() * PaintActivity.nHeight());

			//Convert coordinates to canvas view coordinates
			float[] clientsPos = PaintActivity.nImageToClient(absX, absY);
            Display display= getActivity().getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // Buttons off screen, or too low to clear the breaking panel, are added but invisible.
            // With a 1920-px screen, a 400-px panel and 80-px buttons, a point below y 1440 is
            // hidden.
            if(	clientsPos[0] < 0.0f || clientsPos[0] > size.x ||
					clientsPos[1] < 0.0f || (clientsPos[1] + padding) > (size.y - mBreakingPanel.getHeight())) {
				btn.setVisibility(View.INVISIBLE);
			}

			//Move button to position
			btn.setX(clientsPos[0] - (padding / 2));
			btn.setY(clientsPos[1] - (padding / 2));

			//Checks the status of comments and changes the images
			Long selectedCommentId = AnnotationRepository.getInstance().getCurrentAnnotationId();

            if (selectedCommentId != null
					&& anno.getId().equals(selectedCommentId)) {
				btn.setImageResource(R.drawable.ic_comment_selected);
			} else if (anno.getInactivatedAt() != null) {
				btn.setImageResource(R.drawable.ic_comment);
			} else if (anno.getRequesterReadAt() == null
					|| anno.getLastCommentedAt().compareTo(anno.getRequesterReadAt()) > 0) {
				btn.setImageResource(R.drawable.ic_comment_unread);
			} else {
				btn.setImageResource(R.drawable.ic_comment_read);
			}
			btn.setBackgroundResource(R.drawable.bg_button_comment_point);

			//Set click listener
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Long tag = (Long)v.getTag();
					int commentId = v.getId();

					// Tapping the selected comment deselects it; tapping another selects it.
					// Images and the panel are then refreshed.
					if (tag.equals(AnnotationRepository.getInstance().getCurrentAnnotationId())) {
						AnnotationRepository.getInstance().setCurrentAnnotationId(null);
					} else {
						AnnotationRepository.getInstance().setCurrentAnnotationId(tag);
					}
					PaintFragment.this.updateCommentButtonStates();
					mBreakingPanel.updateCommentPanel();
				}
			});

			commentButtons[i] = btn;

			//Add button
			View view = null;
            int orientation = getResources().getConfiguration().orientation;
            if (WindowUtils.isPhone(getActivity().getApplicationContext())
					&& orientation != Configuration.ORIENTATION_PORTRAIT) {
				view = getView().findViewById(R.id.layout_container_relative);
			} else {
				view = getView().findViewById(R.id.layout_container);
			}
            RelativeLayout layout = (RelativeLayout) view;
            // Each button is added at 80 by 80 px in the example above, in the same container
            // clearCommentButtons later searches.
            layout.addView(commentButtons[i], padding, padding);
        }
	}

	public void updateShortcutsForTool(ToolType toolType) {
        // Both shortcut bars are updated for the tool; the quick bar also considers the current
        // brush.
        mBrushShortcut.updateForTool(toolType);
		mAwesomeShortcut.updateVisibility(
				mCanvasView.getCurrentToolType(),
				mBrushPalette.getCurrentBrush());
	}

	@Override
	public void onMultiBrushRequested() {
        // Choice 0 imports a brush file through ImportDialogFragment, whose result comes back
        // through onFileSelected. Choice 1 builds the brush from the canvas.
        String[] items = {getString(R.string.select_file), getString(R.string.select_canvas)};
        final List<Integer> selection = new ArrayList<>();
        selection.add(0);
        AlertDialog.Builder builderMultiBrush = (Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity()))
                .setTitle(getString(R.string.brush_multi_title))
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selection.clear();
                        selection.add(which);
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!selection.isEmpty()) {
                            if ("0".equals(selection.get(0).toString())) {
                                DialogFragment newFragment = new ImportDialogFragment();
                                newFragment.setTargetFragment(PaintFragment.this, 0);
                                newFragment.show(getFragmentManager(), "");
                            } else {
                                // Checks whether a multi brush can be made from the canvas
                                String appFilesPath = getActivity().getApplicationContext().getFilesDir().toString() + "/";
                                // If the canvas cannot become a multi brush, a message is shown;
                                // otherwise fetchChallengeInfo is called on the model.
                                if (!PaintActivity.nCanMultiBrushMdp(appFilesPath, "", 0)) {
                                    new AlertDialog.Builder(getActivity()).setMessage(R.string.message_multi_brush_validation).setPositiveButton(R.string.ok, null).show();
                                    return;
                                }
                                PaintModel.getInstance().fetchChallengeInfo((getActivity().getApplicationContext()));
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null);
                builderMultiBrush.show();
    }

	private void addBrushFromFile(String brushName) {
		// Makes a preset brush of type 12, points its bitmap name at mdp_brush/ plus the given
		// file name, and opens the bitmap brush dialog as a new brush (target -1).
		Brush brush = BrushUtils.createPresetBrush(
				getActivity().getApplicationContext(),
				getString(R.string.brush_multi),
				12);

		String path =
				getActivity().getApplicationContext().getFilesDir().toString() +
				"/mdp_brush/";
		brush.mBitmapName = path + brushName;
		showBrushDialogFragment(-1, brush, null, new BitmapBrushDialog());
	}

	@Override
	public void onColorSelected(int color) {
		setColor(color);
	}

	@Override
	public void onLayerColorSelected(int color, String layerName) {
		mLayerPalette.updateLayerColorAndName(color, layerName);
	}

	@Override
	public void onColorPickerDismissed() {}

	@Override
	public void onFileSelected(String filePath) {
		// The chosen file is copied into mdp_brush under a new name such as b<current millis>.mdp.
		// Success is judged by the copied file existing, not by the returned name alone.
		String filesDir = getActivity().getApplicationContext().getFilesDir().toString() + "/";
		String brushDir = getActivity().getApplicationContext().getFilesDir().toString() + "/mdp_brush/";
		String fileName = "b" + System.currentTimeMillis() + ".mdp";
		// If the brush folder cannot be created, a message is shown and nothing is copied.
		if (!PaintFileUtils.ensureDirectory(brushDir)) {
			Toast.makeText(getActivity(), R.string.message_warning_cannot_save_in_device, Toast.LENGTH_LONG).show();
			return;
		}
		String copiedName = PaintFileUtils.copyFileTo(filesDir, brushDir, filePath, fileName);
		if (PaintFileUtils.fileExists(brushDir + copiedName)) {
			addBrushFromFile(copiedName);
			return;
		}
		Toast.makeText(getActivity(), R.string.message_cannot_get_data, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPenEraserToggle() {

		// An active dropper first returns to the tool it replaced, so the toggle below compares
		// pen and eraser, not the dropper.
		if (ToolType.SPOIT_TOOL.equals(mCanvasView.getCurrentToolType())) {
			PaintTool spoitTool = mCanvasView.getCurrentTool();
			mCanvasView.trySetTool(spoitTool.getSelection());
			mFloatingMenu.setDropperInactive();
			mCommandMenu.resetSpoilButton();
        }

		if (ToolType.PEN_TOOL.equals(mCanvasView.getCurrentToolType())) {
			mToolMenu.selectFloatingTool(R.id.button_floating_tool_eraser);
		} else {
			mToolMenu.selectFloatingTool(R.id.button_floating_tool_pen);
		}

    }

	@Override
	public void applyTextInfo(TextToolInfo textToolInfo) {
		// Stores the settings for the next text dialog, then repaints and refreshes layers because
		// applying text can change a layer.
		this.textToolInfo = textToolInfo;
		mCanvasView.repaintCanvas();
		mLayerPalette.refreshLayerState();
    }

	@Override
	public void onTextDialogDismissed() {}

	@Override
	public void onBrushUpdated(int layerId, Brush bM) {
		// Target -1 adds a new brush; any other value replaces the brush at that index.
		if (layerId == -1) {
			mBrushPalette.addBrush(bM);
		} else {
			mBrushPalette.replaceBrush(layerId, bM);
		}
	}

	@Override
	public void onBrushCreated(Brush bM) {
		// A null brush means creation failed, and the user sees a message.
		if (bM != null) {
			showBrushDialog(-1, bM);
		} else {
			Toast.makeText(getActivity().getApplicationContext(), R.string.message_failed_to_create_brush, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBrushDialogDismissed() {
		// The palette pushes its brush to the native side again after a dialog closes.
		mBrushPalette.refreshNativeBrush();
	}

	@Override
    public void applyPalettes(List paletteColorList, boolean isCollecting) {
        // The palette's favourite colours are replaced; isCollecting is passed through unchanged.
        mBrushPalette.setFavoriteColors(paletteColorList, isCollecting);
    }

	@Override
    public void onBackgroundColorConfirmed() {
        mCanvasView.repaintCanvas();
    }

	@Override
	public void onBackgroundDialogDismissed() {}

    public void refreshMaterialPalette() {
        mMaterialPalette.refreshAdjacentPages();
    }

	@Override
    public void onResolutionChanged() {
        mCanvasView.repaintCanvas();
    }

	@Override
    public void onSplitConfirmed() {
        mCanvasView.repaintCanvas();
	}

	@Override
	public void onGuideConfirmed() {
		mCanvasView.repaintCanvas();
	}

	@Override
	public void onCanvasResized() {
		mCanvasView.repaintCanvas();
	}

	@Override
	public void onMaterialColorSelected(int id, int param) {
		// Sets the material property with the id and value from the picker, then repaints.
		PaintActivity.nSetMaterialProp(id, param);
		mCanvasView.repaintCanvas();
	}

	@Override
	public void onBorderSelected(int borderType, int brightness) {
		// Radio ids map to native border codes: on boundary 2, outside 1, anything else 0.
		int border = 0;
		switch(borderType) {
			case R.id.radioButton_on_boundary:
				border = 2;
				break;
			case R.id.radioButton_outside:
				border = 1;
				break;
			default:
				break;
		}
		PaintActivity.nFillSelectBorder(border, brightness);
		mCanvasView.repaintCanvas();
    }

    @Override
    public void applyEffect(int type, int wcPx, int wcPercent) {
        // Percent becomes a 0-255 alpha with integer division: 50 % gives 50 * 255 / 100 = 127,
        // and 100 % gives 255.
        final int wcAlpha = wcPercent * 255 / 100;
        // Only types 0, 1 and 2 are sent to the native side; other types leave the settings
        // unchanged and only repaint.
        switch (type) {
            case 0:
            case 1:
            case 2:
                PaintActivity.nSetEffectWcPx(wcPx);
                PaintActivity.nSetEffectWcAlpha(wcAlpha);
                PaintActivity.nSetEffectType(type);
                break;
            default:
        }

        mCanvasView.repaintCanvas();
        mLayerPalette.refreshLayerState();
	}

	@Override
	public void applyHalftone(int rotate, int halftoneDpi, int filterCode, boolean approximately, boolean intended) {
		// intended adds a new halftone layer; otherwise the active layer's halftone settings
		// change.
		if (intended) {
			PaintActivity.nAddHalftoneLayer(rotate, halftoneDpi, filterCode, approximately);
		} else {
			PaintActivity.nSetHalftoneType(rotate, halftoneDpi, filterCode, approximately);
		}
		mCanvasView.repaintCanvas();
		mLayerPalette.refreshLayerState();

		// Warn once when the canvas resolution is below 350 dpi
		int currentDpi = PaintActivity.nGetDpi();
		// Warns once per fragment instance when the canvas is below 350 dpi; Change sets it to 350
		// and Cancel leaves it.
		if(!halftoneDpiWarningShown && currentDpi < 350) {
			halftoneDpiWarningShown = true;
			AlertDialog.Builder builderHalftoneDpi = Build.VERSION.SDK_INT > 19 ?
					new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) :
					new AlertDialog.Builder(getActivity());
			builderHalftoneDpi.setMessage(R.string.message_halftone_dpi_validate)
					.setPositiveButton(R.string.change, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PaintActivity.nSetDpi(350);
							mCanvasView.repaintCanvas();
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setCancelable(false)
					.show();
		}
	}

	private void exportImage() {
		// The list starts on item 0, so OK without a tap exports the first type. A null from
		// exportImage counts as failure.
		final String[] items = this.getResources().getStringArray(R.array.spinner_export_image_file_type);

		final List<Integer> selection = new ArrayList<>();
		selection.add(0);

		AlertDialog.Builder builderExportImage = Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity());
		builderExportImage
				.setTitle(getString(R.string.output_type))
				.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selection.clear();
						selection.add(which);
					}
				})
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!selection.isEmpty()) {
							if (PaintModel.getInstance().exportImage((getActivity().getApplicationContext()), selection.get(0)) == null) {
								Toast.makeText(
										(getActivity().getApplicationContext()),
										R.string.message_warning_cannot_save_in_device,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										(getActivity().getApplicationContext()),
										R.string.message_finished_processing,
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	public void clearCommentState() {
		// Resets the annotation repository and removes the comment buttons.
		AnnotationRepository.getInstance().reset();
		clearCommentButtons();
    }

	public void initializeBrushList() {
		// An empty brush list loads brushes, and onBrushesLoaded later starts the material
		// download if it is still needed. With brushes but no default materials, the download
		// starts directly and onMaterialsDownloaded hides progress. Otherwise nothing runs.
		String brushList = Prefs.getStringPref(getActivity().getApplicationContext(), "brush_list", "");
		boolean defaultDownloaded = Prefs.getBooleanPref(
				getActivity().getApplicationContext(),
				"pref_download_default_materials",
				false);
		if (brushList.isEmpty()) {
			showProgress(R.string.message_initialize);
			PaintModel.getInstance().loadBrushes(getActivity().getApplicationContext());
		} else if (!defaultDownloaded) {
			showProgress(R.string.message_initialize);
			PaintModel.getInstance().downloadDefaultMaterials(getActivity().getApplicationContext());
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult( requestCode, permissions, grantResults);
		// Codes match the requests made elsewhere: 768 export, 816 material image, 832 picture
		// layer, 848 camera layer, 864 camera material, 1536 Sonar Pen. A grant retries the
		// original action.
		switch (requestCode) {
			case 768: {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					exportImage();
					return;
				}
				AlertDialog.Builder afterPermissionTargetDenyBuilder = new AlertDialog.Builder(getActivity());
				// If the system no longer shows a rationale after a denial, the user probably
				// chose not to be asked again, so the dialog's OK opens the app settings instead.
				if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					afterPermissionTargetDenyBuilder
							.setTitle(R.string.permission_title_share)
							.setMessage(R.string.permission_message_share)
							.setPositiveButton(R.string.ok, null);
				} else {
					afterPermissionTargetDenyBuilder
							.setTitle(R.string.permission_title_share)
							.setMessage(getString(R.string.permission_message_share) + "\n" + getString(R.string.permission_message_settings))
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									openAppSettings();
								}
							});
				}
				afterPermissionTargetDenyBuilder
						.setCancelable(false)
						.create()
						.show();
				break;
			}
			case 816: {//Tile or Tone
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					pickImage();
					return;
				}
				showImportPermissionDenied();
				break;
			}
			case 832: {//Add picture layer
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					addLayerFromSource(R.id.popup_add_layer_picture);
					return;
				}
				showImportPermissionDenied();
				break;
			}
			case 848: {//Add camera layer
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					addLayerFromSource(R.id.popup_add_layer_camera);
					return;
				}
				showImportPermissionDenied();
				break;
			}
			case 864: {//Camera material
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					launchCamera();
					return;
				}
				showImportPermissionDenied();
				break;
			}
			case 1536: //sonar pen
				// Below API 30 two permissions were requested, so the second result is read only
				// there; from API 30 audio alone is enough.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && //RECORD_AUDIO
								(Build.VERSION.SDK_INT >= 30 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) { //WRITE_EXTERNAL
					startSonarPenConnection();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Explains why an import needs the storage permission.
	 */
	private void showImportPermissionDenied() {
		AlertDialog.Builder afterPermissionTargetDenyBuilder;
		// Same rationale rule as export, with import wording.
		if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			afterPermissionTargetDenyBuilder = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.permission_title_import)
					.setMessage(getString(R.string.permission_message_import) + "\n" + getString(R.string.permission_message_settings))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							openAppSettings();
						}
					});
		} else {
			afterPermissionTargetDenyBuilder = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.permission_title_import)
					.setMessage(R.string.permission_message_import)
					.setPositiveButton(R.string.ok, null);
		}
		afterPermissionTargetDenyBuilder
				.setCancelable(false)
				.create()
				.show();
	}

	/**
	 * Launches the settings view for the application
	 *
	 */
	private void openAppSettings() {
		// Document info is saved before the app's system settings page opens.
		PaintModel.getInstance().savePaintInfo(getActivity().getApplicationContext());
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null));
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Settings (288) and login (256) are handled before the result code check, so they run
		// even when the screen returns without RESULT_OK.
		if (requestCode == 288 && getView() != null) {
			applyPreferences(getView());
            updateShortcutsForTool(mCanvasView.getCurrentToolType());
            mCanvasView.repaintCanvas();
        } else if (requestCode == 256 && getView() != null
				&& ApiRequests.isLoggedIn(getActivity().getApplicationContext())) {
			// the project list is loaded again after logging in
            ListCache.getInstance().clearAll();
		}

		// Every result below needs RESULT_OK. A missing data URI gives an empty string for the
		// brush cases.
		if (resultCode != Activity.RESULT_OK)
			return;
		Uri uri = null;
		if (data != null)
			uri = data.getData();
		String uriString = uri == null ? "" : uri.toString();

		switch (requestCode) {
			case 304: { //Attach image to bitmap brush
				Brush brush = BrushUtils.createPresetBrush(
						getActivity().getApplicationContext(),
						getString(R.string.bitmap),
						4);

				// isResumed is set here because results arrive before onResume, and
				// showBrushDialogFragment would otherwise drop the dialog. The same holds for each
				// brush case.
				isResumed = true;
				BrushDialog newFragment = new BitmapBrushDialog();
				showBrushDialogFragment(-1, brush, uriString, newFragment);
				break;
			}

			case 320: { //Attach image to scatter brush
				Brush brush = BrushUtils.createPresetBrush(
						getActivity().getApplicationContext(),
						getString(R.string.scatter),
						5);

				isResumed = true;
				BrushDialog newFragment = new ScatterBrushDialog();
				showBrushDialogFragment(-1, brush, uriString, newFragment);
				break;
			}

			case 336: { //Attach image to scatter watercolor brush
				Brush brush = BrushUtils.createPresetBrush(
						getActivity().getApplicationContext(),
						getString(R.string.scatter_watercolor),
						6);

				isResumed = true;
				BrushDialog newFragment = new WatercolorScatterDialog();
				showBrushDialogFragment(-1, brush, uriString, newFragment);
				break;
			}
			case 624: //Take camera photo and add as image layer
				// The camera writes to the EXTRA_OUTPUT URI, so the URI stored before launch is
				// read back, then the gallery branch runs.
				uri = Uri.parse(PaintModel.getInstance().getPaintInfo().getImageUri());
				// fall through
			case 608: { //Import image from gallery and add as image layer
				Bitmap bmp = PaintFileUtils.decodeUriBitmap((getActivity().getApplicationContext()), uri);
				if (bmp == null) {
					Toast.makeText(getActivity().getApplicationContext(), R.string.message_cannot_get_data, Toast.LENGTH_LONG).show();
					break;
				}

				// A new layer is added and the picture pasted at the canvas centre: a 2000 by 1000
				// canvas gives 1000, 500. The fit percentage sets the panel's size slider, and
				// child 1 opens to place the picture.
				PaintActivity.nAddLayer();
				mLayerPalette.onLayerChanged();
				mLayerPalette.refreshLayerState();

				PaintActivity.nSetIdentity(uri.getPath());
				PaintActivity.nSetMaterialImage32(bmp, uri.getPath(), false);
				PaintActivity.nMaterialPasteStart(PaintActivity.nWidth() / 2,
						PaintActivity.nHeight() / 2);
				BigDecimal seekBarProgress = BrushUtils.getFitZoomPercent(bmp);
				mCanvasView.repaintCanvas();
				bmp.recycle();
				mLayerPalette.refreshLayerState();

				mBreakingPanel.setSeekBarAddPictureSizeProgress(seekBarProgress.intValue());
				showBreakingPanel(1);
				break;

			}
			case 592: //Take camera photo as material
				// Same as 624, with the stored camera URI used for a material import.
				uri = Uri.parse(PaintModel.getInstance().getPaintInfo().getImageUri());
				// fall through
			case 384: { //Import image as material
				MaterialType materialType = mMaterialPalette.getMaterialType();
				// Imports into the material type now open in the palette and refreshes the page
				// only on success.
				if (MaterialStore.importImage((getActivity().getApplicationContext()), uri, materialType)) {
					mMaterialPalette.refreshCurrentPage();
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.message_warning_cannot_save_in_device,
							Toast.LENGTH_LONG).show();
				}
				break;
			}
			case 656: { //Attach image to watercolor brush
				Brush brush = BrushUtils.createPresetBrush(
						getActivity().getApplicationContext(),
						getString(R.string.bitmap_watercolor),
						10);

				isResumed = true;
				BrushDialog newFragment = new BitmapBrushDialog();
				showBrushDialogFragment(-1, brush, uriString, newFragment);
				break;
			}
			case 800: { //Attach image to pattern brush
				Brush brush = BrushUtils.createPresetBrush(
						getActivity().getApplicationContext(),
						getString(R.string.pattern),
						11);

				isResumed = true;
				BrushDialog newFragment = new PatternBrushDialog();
				showBrushDialogFragment(-1, brush, uriString, newFragment);
				break;
			}
			default:
				break;
		}
    }

    /**
     * Shows the setting dialog that matches the brush type.
     * @param target     index of the touched brush
     * @param brushModel the touched brush
     */
    private void showBrushDialog(int target, Brush brushModel) {
        // Brush type decides the dialog. Types 3, 4, 6, 11 and 12 load their bitmap from internal
        // files first. Type 9 opens the script dialog directly, bypassing the isResumed check. An
        // unknown type opens nothing.
        BrushDialog newFragment;
        switch (brushModel.mType) {
            case 0:
                newFragment = new PenBrushDialog();
                break;

            case 1:
                newFragment = new WatercolorBrushDialog();
                break;

            case 2:
                newFragment = new AirBrushDialog();
                break;

			case 3:
				brushModel.mBitmap = PaintFileUtils.loadInternalBitmap((getActivity().getApplicationContext()), brushModel.mBitmapName);
				newFragment = new BitmapBrushDialog();
				break;

			case 4:
				brushModel.mBitmap = PaintFileUtils.loadInternalBitmap((getActivity().getApplicationContext()), brushModel.mBitmapName);
				newFragment = new ScatterBrushDialog();
				break;

			case 5:
				newFragment = new EraserBrushDialog();
				break;

			case 6:
				brushModel.mBitmap = PaintFileUtils.loadInternalBitmap((getActivity().getApplicationContext()), brushModel.mBitmapName);
				newFragment = new WatercolorScatterDialog();
				break;

            case 7:
				newFragment = new SpreadBrushDialog();
				break;

            case 8:
                newFragment = new AirBrushDialog();
                break;

            case 9: {
                DialogFragment multiBrushDialog = BrushScriptDialog.newInstance(target, brushModel);
                multiBrushDialog.setTargetFragment(this, 0);
                multiBrushDialog.show(getFragmentManager(), "");
                return;
            }

            case 10:
                newFragment = new BucketBrushDialog();
                break;

			case 11:
				brushModel.mBitmap = PaintFileUtils.loadInternalBitmap((getActivity().getApplicationContext()), brushModel.mBitmapName);
				newFragment = new BitmapBrushDialog();
				break;

            case 12:
                brushModel.mBitmap = PaintFileUtils.loadInternalBitmap((getActivity().getApplicationContext()), brushModel.mBitmapName);
                newFragment = new PatternBrushDialog();
                break;

			default:
				return;
		}
		this.showBrushDialogFragment(target, brushModel, null, newFragment);
	}

    private void showBrushDialogFragment(int target, Brush brushModel, String attachedFileUri,
										 DialogFragment newFragment) {
		// Drops the request while the fragment is not resumed. Otherwise setup is called on the
		// dialog, this fragment becomes its target for callbacks, and the dialog is shown.
		if (!isResumed)
            return;
		BrushDialog.setup(target, brushModel, attachedFileUri, newFragment);
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "");
    }

	/**
	 * Clears the kept edge when the bucket brush (type 10) is used with the control key held.
	 */
	private void handleControlKeyDown() {
		// Applies only to the pen and the selection pen with brush type 10, and only while the
		// native control key is down.
		if((ToolType.PEN_TOOL == mCanvasView.getCurrentToolType()
				|| ToolType.SELECT_PEN_TOOL == mCanvasView.getCurrentToolType())
				&& 10 == mBrushPalette.getCurrentBrush().mType
				&& PaintActivity.nIsControlKeyDown()){
			mCanvasView.onControlKeyUp();
		}
	}

	/**
	 * Locks the screen orientation while a progress dialog is shown.
	 */
    private void lockOrientation() {
		// Tablets are fixed to portrait. Phones lock their current orientation from API 18, and
		// older phones are left as they are.
		if (getActivity() == null) {
			return;
		}

		if (!WindowUtils.isPhone(getActivity().getApplicationContext())) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				return;
			}
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}
    }

	private void resetOrientation() {
		if (getActivity() == null) {
			return;
		}

		// Tablets stay in portrait; phones go back to following the sensor and user setting.
		if (!WindowUtils.isPhone(getActivity().getApplicationContext())) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

	}

	private void hideProgress() {
		// Any exception from dismiss, including a null progressDialog when none was shown, is
		// printed; the canvas is repainted either way.
		try {
			resetOrientation();
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mCanvasView.repaintCanvas();
	}

	private void finishActivity() {
        // Clears file and list caches and cancels model tasks before finishing, so no task reports
        // back to a closed screen.
        PaintFileUtils.clearCache(getActivity().getApplicationContext());
		ListCache.getInstance().clearAll();
		PaintModel.getInstance().cancelRunningTasks();

		getActivity().finish();
	}

	private boolean hasUnsavedChanges() {
        // Readers and screens not yet on the drawing child report no changes. Otherwise a cash.mdp
        // file in tmp or the native changed flag counts as unsaved.
        Permission requesterPermission = PaintModel.getInstance().getPaintInfo().getRequesterPermission();
        if (Permission.READER.equals(requesterPermission)) {
            return false;
        }
		if ((mViewAnimator.getDisplayedChild() != 1)) {
			return false;
		}
        String cashDirectory = getActivity().getApplicationContext().getFilesDir().toString() + "/tmp/";
		if(PaintFileUtils.fileExists(cashDirectory + "cash.mdp")
				|| PaintActivity.nChanged()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Show the window that asks the user how they want to exit
	 */
	private void showExitConfirmDialog() {
		String[] actionMenu = getResources().getStringArray(R.array.text_exit_menu);

		AlertDialog.Builder builderExitConfirm = Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity());
		builderExitConfirm
				.setTitle(this.getString(R.string.message_confirm_finish))
				.setItems(actionMenu, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 saves with true under the same guards as the menu saves, item 1
						// finishes without saving, and any other item only closes the list.
						switch (which) {
							case 0: //overwrite and exit
								Permission requesterPermission = PaintModel.getInstance().getPaintInfo().getRequesterPermission();
								if (Permission.READER.equals(requesterPermission)) {
									Toast.makeText(
											getActivity().getApplicationContext(),
											R.string.message_read_only,
											Toast.LENGTH_SHORT).show();
									break;
								}
								if (PaintModel.getInstance().hasRunningSaveTask()) {
									break;
								}
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									break;
								}
								showProgress(R.string.saving);
								PaintModel.getInstance().save(
										(getActivity().getApplicationContext()),
										true);
								break;
							case 1: //abandon and exit
								finishActivity();
								break;
							default: //cancel
								break;
						}
					}
				})
				.show();
	}

	/**
	 * Shows the terms agreement dialog before a material download.
	 * @param loadIndex index of the material to download
	 * @param jumpCategory jump or ribon
	 */
	private void showMaterialAgreement(final int loadIndex, final JumpCategory jumpCategory) {

		View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_material_agree, null);

		TextView jumpTitle = ((TextView)dialogView.findViewById(R.id.material_agree_jump_title));
		TextView jumpText = ((TextView)dialogView.findViewById(R.id.material_agree_jump_text));
		TextView ribonTitle = ((TextView)dialogView.findViewById(R.id.material_agree_ribon_title));
		TextView ribonText = ((TextView)dialogView.findViewById(R.id.material_agree_ribon_text));
		// The JUMP value shows the first title and text pair, and any other category shows the
		// second pair.
		if (jumpCategory.equals(JumpCategory.JUMP)) {
			jumpTitle.setVisibility(View.VISIBLE);
            jumpText.setVisibility(View.VISIBLE);
			ribonTitle.setVisibility(View.GONE);
			ribonText.setVisibility(View.GONE);
		} else {
			ribonTitle.setVisibility(View.VISIBLE);
			ribonText.setVisibility(View.VISIBLE);
			jumpTitle.setVisibility(View.GONE);
			jumpText.setVisibility(View.GONE);
		}

		final CheckBox checkAgree = (CheckBox)dialogView.findViewById(R.id.checkbox_agree);

		androidx.appcompat.app.AlertDialog.Builder builderMaterialAgreement = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
		builderMaterialAgreement.setView(dialogView);
		builderMaterialAgreement.setPositiveButton(R.string.ok,null);
		builderMaterialAgreement.setNegativeButton(R.string.cancel, null);

		// Button listeners are set after show because getButton returns the buttons only once the
		// dialog exists. Setting the listener this way also stops OK from closing the dialog by
		// itself.
		final androidx.appcompat.app.AlertDialog dialog = builderMaterialAgreement.show();
		final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

		checkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				positiveButton.setEnabled(isChecked);
			}
		});
		// OK starts disabled and follows the checkbox. The click handler checks the box again,
		// stores the agreement, closes the dialog and loads the material at loadIndex.
		positiveButton.setEnabled(false);

		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( ! checkAgree.isChecked()) {
					return;
				}
				Prefs.putBooleanPref(
						(getActivity().getApplicationContext()),
						"pref_use_materials_agree",
						true);

				dialog.dismiss();

				mMaterialPalette.setCurrentPageProgress(loadIndex);

			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
    }

	private void showMeshTransformDialog(){
		View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_mesh_transeform_setting, null);

		final ImageButton btnSplitXPlus = (ImageButton)dialogView.findViewById(R.id.image_button_split_x_plus);
		final ImageButton btnSplitXMinus = (ImageButton)dialogView.findViewById(R.id.image_button_split_x_minus);
		final TextView textSplitX = (TextView)dialogView.findViewById(R.id.text_split_x);
		final ImageButton btnSplitYPlus = (ImageButton)dialogView.findViewById(R.id.image_button_split_y_plus);
		final ImageButton btnSplitYMinus = (ImageButton)dialogView.findViewById(R.id.image_button_split_y_minus);
		final TextView textSplitY = (TextView)dialogView.findViewById(R.id.text_split_y);

		btnSplitXPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Split counts stay within 1 to 10: plus acts only at 9 or below, minus only at 2
				// or above.
				int j = new Integer(textSplitX.getText().toString());
				if (j <= 9) {
					j = ++j;
				}

				textSplitX.setText(String.valueOf(j));
			}
		});
		btnSplitXMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int j = new Integer(textSplitX.getText().toString());
				if (j >= 2) {
					j = --j;
				}

				textSplitX.setText(String.valueOf(j));
			}
		});

		btnSplitYPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int j = new Integer(textSplitY.getText().toString());
				if (j <= 9) {
					j = ++j;
				}

				textSplitY.setText(String.valueOf(j));
			}
		});

		btnSplitYMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int j = new Integer(textSplitY.getText().toString());
				if (j >= 2) {
					j = --j;
				}

				textSplitY.setText(String.valueOf(j));
			}
		});


		new AlertDialog.Builder(getActivity())
				.setTitle(this.getString(R.string.mesh_transform))
				.setView(dialogView)
				.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The counts are passed plus one, so 3 by 2 becomes nSetMeshTransParam(4,
						// 3), then a mesh transform (type 2) starts.
						int i = new Integer(textSplitX.getText().toString());
						int j = new Integer(textSplitY.getText().toString());
						PaintActivity.nSetMeshTransParam(i + 1, j + 1);
						applyTransform(2);
					}
				})
				.setNegativeButton(this.getString(R.string.cancel), null)
				.show();
	}

	/**
	 * Starts a transform of the active layer.
	 *
	 * @param transformType 0 zoom, 1 free, 2 mesh
	 */
	private void applyTransform(int transformType) {
		// Hidden, folder and locked active layers are refused with a message. The control tool
		// also refuses. Otherwise the transform tool starts in the given mode.
		if (PaintActivity.isActiveLayerHidden()) {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.message_warning_invisible_layer,
					Toast.LENGTH_SHORT).show();
		} else if (PaintActivity.isActiveLayerFolder()) {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.message_warning_invalid_layer,
					Toast.LENGTH_SHORT).show();
		} else if (PaintActivity.isActiveLayerLocked()) {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.message_warning_locked_layer,
					Toast.LENGTH_SHORT).show();
		} else {
			switch (mCanvasView.getCurrentToolType()) {
				case CONTROL_TOOL:
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.message_warning_cannot_transform,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					mCanvasView.trySetTool(ToolType.TRANSFORM_TOOL);
					TransformTool tool = (TransformTool)
							mCanvasView.getCurrentTool();
					tool.setMode(transformType);
					tool.startTransform(mCanvasView);
                    // Free mode (1) shows the first extra panel option and mesh (2) the second;
                    // zoom (0) shows neither. Child 0 keeps the transform tool because
                    // showBreakingPanel sets no tool for it.
                    if (transformType == 1) {
                        mBreakingPanel.setVisibleTransFormParse(true);
                        mBreakingPanel.setVisibleTransFormLink(false);
                    } else if (transformType == 2) {
                        mBreakingPanel.setVisibleTransFormParse(false);
                        mBreakingPanel.setVisibleTransFormLink(true);
                    } else {
                        mBreakingPanel.setVisibleTransFormParse(false);
                        mBreakingPanel.setVisibleTransFormLink(false);
                    }
                    showBreakingPanel(0);
			}
		}
	}

	private void addLayerFromSource(int viewId) {
		// Without the storage permission the request uses 832 for picture and 848 for camera, and
		// the grant handler calls this method again.
		boolean isPermissionGranted = true;
		boolean isExternalStorageWriteable = PaintFileUtils.checkStorageMounted(
				getActivity().getApplicationContext(),
				R.string.message_externalstorage_not_found_cannot_use);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!PaintFileUtils.hasStoragePermission(getActivity().getApplicationContext())) {
				isPermissionGranted = false;
				if (viewId == R.id.popup_add_layer_picture) {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 832);
				} else {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 848);
				}
			}
		}
		if (! isExternalStorageWriteable || ! isPermissionGranted)	return;
		Uri outputFileUri;
		Intent intent;
		int requestCode;
		switch (viewId) {
			case R.id.popup_add_layer_camera:
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera output URI is stored in the document info and saved, so
				// onActivityResult 624 can read it back after the camera returns.
				outputFileUri = BrowserLauncher.createImageUri(getActivity().getApplicationContext());
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				PaintInfo paintInfo = PaintModel.getInstance().getPaintInfo();
				paintInfo.setImageUri(outputFileUri.toString());
				PaintModel.getInstance().setPaintInfo(paintInfo);
				PaintModel.getInstance().savePaintInfo(getActivity().getApplicationContext());
				requestCode = 624;
				break;
			case R.id.popup_add_layer_picture:
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				requestCode = 608;
				break;
			default:
				return;
		}

		// The document is backed up before leaving for the picker or camera; the intent runs from
		// onBackupDone.
		startBackupThenIntent(intent, requestCode);
	}


	private void applyMaterialType(MaterialType materialType) {
		// Items switch to the control tool and close the tablet side panel; tones and tiles open
		// breaking panel child 2; other types do nothing.
		switch (materialType) {
			case ITEM:
				mToolMenu.selectControlTool();
				mCanvasView.repaintCanvas();
				if( !WindowUtils.isPhone( getActivity().getApplicationContext() ) ) {
					sidePanel.setVisibility(View.GONE);
					mCommandMenu.setSidePanelState(-1);
				}
				mLayerPalette.refreshLayerState();
				break;
			case TONE:
			case TILE:
				showBreakingPanel(2);
				mCanvasView.repaintCanvas();
				break;
			default:
				break;
		}
	}

	private void showDialog(DialogFragment fragment){
		// Dialogs requested while paused are dropped. This fragment becomes the target so the
		// dialog's callback interfaces reach it.
		if (!isResumed) return;
		fragment.setTargetFragment(this, 0);
		fragment.show(getFragmentManager(), "");
	}

	private void showFileSizeWarning(final File file) {
		// Continue loads the file anyway and Cancel finishes the activity; the dialog cannot be
		// dismissed another way.
		AlertDialog.Builder builderFileSize = Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity());
        builderFileSize.setMessage(R.string.message_warning_file_size)
        	.setPositiveButton(R.string.continuation, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			PaintModel.getInstance().loadSourceFile((getActivity().getApplicationContext()), file);
        		}
        	})
        	.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
		            finishActivity();
        		}
        	})
        	.setCancelable(false)
        	.show();
	}

	private void showSaveRequestDialog() {
		(Build.VERSION.SDK_INT > 19 ? new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog) : new AlertDialog.Builder(getActivity()))
				.setMessage(R.string.message_request_save)
				.setPositiveButton(R.string.close, null)
				.setCancelable(false)
				.show();
	}

	/**
	 * Points the user at the challenge button.
	 */
	private void showChallengeShowcase() {
		// Back is disabled while the showcase is up and enabled again when it has fully hidden.
		// The title depends on PaintActivity.isNativeReady.
		if (PaintModel.getInstance().isChallengeMode(getActivity().getApplicationContext())) {
			PaintActivity.isBackDisabled = true;
			ViewTarget target = new ViewTarget(mChallengeBookButton);
			int title = PaintActivity.isNativeReady ? R.string.message_navigation_challenge_ribon_title
					: R.string.message_navigation_challenge_title;
			ShowcaseView.Builder showcaseBuilder = new ShowcaseView.Builder(getActivity());
			showcaseBuilder.withMaterialShowcase();
			showcaseBuilder.setTarget(target);
			showcaseBuilder.setContentTitle(title);
			showcaseBuilder.setContentText(R.string.message_navigation_challenge_text);
			showcaseBuilder.setStyle(R.style.CustomShowcaseTheme);
			showcaseBuilder.hideOnTouchOutside();
			showcaseBuilder.setShowcaseEventListener(new OnShowcaseEventListener() {
				@Override
				public void onShowcaseViewTouchBlocked(MotionEvent event) {}

				@Override
				public void onShowcaseViewHide(ShowcaseView showcaseView) {}

				@Override
				public void onShowcaseViewShow(ShowcaseView showcaseView) {}

				@Override
				public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
					PaintActivity.isBackDisabled = false;
				}
			});
			showcaseBuilder.build().show();
		}
	}

	private void showMaskLayerNotice() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_with_checkbox, null);
		final CheckBox checkBox = (CheckBox)view.findViewById(R.id.check_with_dialog);
		checkBox.setText(getString(R.string.remember_text));
		new AlertDialog.Builder(getActivity())
				.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.message_mask_layer_notice))
				.setView(view)
				.setPositiveButton(getActivity().getApplicationContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A checked box stores false under pref_mask_layer_notice; an unchecked
						// box changes nothing.
						if(checkBox.isChecked()){
							Prefs.putBooleanPref(
									getActivity().getApplicationContext(),
									"pref_mask_layer_notice",
									false);
						}
					}
				})
				.show();
	}

	private void showStencilLayerNotice() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_with_checkbox, null);
		final CheckBox checkBox = (CheckBox)view.findViewById(R.id.check_with_dialog);
		checkBox.setText(getString(R.string.remember_text));
		new AlertDialog.Builder(getActivity())
				.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.message_stencil_layer_notice))
				.setView(view)
				.setPositiveButton(getActivity().getApplicationContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same pattern as the mask notice, stored under pref_stencil_layer_notice.
						if(checkBox.isChecked()){
							Prefs.putBooleanPref(
									getActivity().getApplicationContext(),
									"pref_stencil_layer_notice",
									false);
						}
					}
				})
				.show();

	}

	private void showProgress(int title) {
		// Orientation is locked first so rotating the device does not recreate the screen under
		// the dialog. The dialog cannot be cancelled, so only hideProgress closes it.
		lockOrientation();
		progressDialog = ProgressDialog.show(getActivity(), null, getString(title), false, false);
		progressDialog.show();
	}

	private void showMessageDialog(int message){
		new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	private void checkSonarPenPermissions() {
		// Below API 30 both audio and storage permissions are needed, and from API 30 only audio.
		// Any missing permission triggers request 1536; otherwise the connection starts at once.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
				|| (Build.VERSION.SDK_INT < 30
				&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
			requestPermissions(Build.VERSION.SDK_INT < 30
					? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}
					: new String[]{Manifest.permission.RECORD_AUDIO}, 1536);
		} else {
			startSonarPenConnection();
		}
	}

	private void startSonarPenConnection() {
		ensureSonarPenController();
		// Clears the ready flag so only a state report after this start counts, then shows
		// progress and starts polling.
		sonarPenReady =  false;
		showProgress(R.string.sonar_pen_connecting);
		sonarPenController.start();
		connectSonarPen();
	}

	/**
	 * Disconnect Sonar Pen
	 *
	 */
	private void disconnectSonarPen() {
		// The stylus flags and the stored preference are cleared even when no controller exists.
		// The controller stop and the message happen only when one was created.
		sonarPenReady = false;
		PenTool.useStylus = false;
		SnapStrokeTool.useStylusPressure = false;
		PaintModel.getInstance().setRestored(false);
		Prefs.putBooleanPref(
				getActivity().getApplicationContext(),
				"pref_last_sonarpen_used",
				false);
		if (sonarPenController == null)	return;
		sonarPenController.stop();
		Toast.makeText(
				getActivity().getApplicationContext(),
				"\u63a5\u7d9a\u3092\u89e3\u9664\u3057\u307e\u3057\u305f",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Polls the Sonar Pen connection, retrying up to ten more times.
	 */
	private void connectSonarPen() {
		// Each check waits through DelayTask, then succeeds only when the controller exists and
		// both ready signals agree. Success enables stylus pressure and stores the preference.
		// Twelve failed checks stop the controller and clear the same flags; each earlier failure
		// increments the counter and schedules another check.
		connectionTask = new DelayTask(
				new DelayTask.DelayListener() {
					@Override
					public void onSuccess() {
						if (sonarPenController != null &&
								sonarPenController.isSonarReady() &&
								sonarPenReady) {
							Prefs.putBooleanPref(
									getActivity().getApplicationContext(),
									"pref_last_sonarpen_used",
									true);
							PenTool.useStylus = true;
							SnapStrokeTool.useStylusPressure = true;
							PaintModel.getInstance().setRestored(true);
							connectionRetryCount = 0;
							hideProgress();
							Toast.makeText(
									getActivity().getApplicationContext(),
									"\u63a5\u7d9a\u3057\u307e\u3057\u305f",
									Toast.LENGTH_LONG).show();
						} else {
							if (connectionRetryCount > 10) {
								Prefs.putBooleanPref(
										getActivity().getApplicationContext(),
										"pref_last_sonarpen_used",
										false);
								PenTool.useStylus = false;
								SnapStrokeTool.useStylusPressure = false;
								PaintModel.getInstance().setRestored(false);
								connectionRetryCount = 0;
								if (sonarPenController != null) {
									sonarPenController.stop();
								}
								hideProgress();
								Toast.makeText(
										getActivity().getApplicationContext(),
										"\u63a5\u7d9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f",
										Toast.LENGTH_LONG).show();
							} else {
								connectionRetryCount++;
								connectSonarPen();
							}
						}
					}
				}

		);
		connectionTask.execute(CONNECT_TIMEOUT_MS);
    }

	/**
	 * Launches the camera to capture a new photo.
	 *
	 */
	private void launchCamera() {
		boolean isPermissionGranted = true;
		// Same permission flow as addLayerFromSource with code 864. The output URI is saved for
		// onActivityResult 592, and the intent runs after a backup.
		boolean isExternalStorageWriteable = PaintFileUtils.checkStorageMounted(
				getActivity().getApplicationContext(),
				R.string.message_externalstorage_not_found_cannot_use);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!PaintFileUtils.hasStoragePermission(getActivity().getApplicationContext())) {
				isPermissionGranted = false;
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 864);
			}
		}
		if (! isExternalStorageWriteable || ! isPermissionGranted)	return;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri outputFileUri = BrowserLauncher.createImageUri(getActivity().getApplicationContext());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		PaintInfo paintInfo = PaintModel.getInstance().getPaintInfo();
		paintInfo.setImageUri(outputFileUri.toString());
		PaintModel.getInstance().setPaintInfo(paintInfo);
		PaintModel.getInstance().savePaintInfo(getActivity().getApplicationContext());
        startBackupThenIntent(intent, 592);
    }

	/**
	 * Launches the system image picker
	 */
	private void pickImage() {
		boolean isPermissionGranted = true;
		// Same permission flow with code 816; the picker result comes back with code 384 and
		// imports a material.
		boolean isExternalStorageWriteable = PaintFileUtils.checkStorageMounted(
				getActivity().getApplicationContext(),
				R.string.message_externalstorage_not_found_cannot_use);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!PaintFileUtils.hasStoragePermission(getActivity().getApplicationContext())) {
				isPermissionGranted = false;
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 816);
			}
		}
		if (! isExternalStorageWriteable || ! isPermissionGranted)	return;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
        startBackupThenIntent(intent, 384);
    }

	/**
	 * Update visibility of challenge buttons
	 */
	private void updateChallengeButtons() {
		// Outside challenge mode all three buttons are hidden and unselected.
		if (!PaintModel.getInstance().isChallengeMode(getActivity().getApplicationContext())) {
            mChallengeBookButton.setVisibility(View.GONE);
            mChallengeBookWithLayerButton.setVisibility(View.GONE);
            mChallengeBookWithMaterialButton.setVisibility(View.GONE);
            mChallengeBookButton.setSelected(false);
            mChallengeBookWithLayerButton.setSelected(false);
            mChallengeBookWithMaterialButton.setSelected(false);
			return;
		}

		// On phones exactly one variant shows, matching the open palette: layer, material or
		// neither. All three hide while the challenge panel is open, and their selected state
		// follows it.
		if (WindowUtils.isPhone(getActivity().getApplicationContext())) {
            boolean selectedFlag = false;
            if (mChallengeWindow.getVisibility() == View.VISIBLE) {
				mChallengeBookButton.setVisibility(View.GONE);
                mChallengeBookWithLayerButton.setVisibility(View.GONE);
                mChallengeBookWithMaterialButton.setVisibility(View.GONE);
                selectedFlag = true;
			} else if (mLayerPalette.getVisibility() == View.VISIBLE) {
            	mChallengeBookButton.setVisibility(View.GONE);
                mChallengeBookWithLayerButton.setVisibility(View.VISIBLE);
                mChallengeBookWithMaterialButton.setVisibility(View.GONE);
            } else if (mMaterialPalette.getVisibility() == View.VISIBLE) {
            	mChallengeBookButton.setVisibility(View.GONE);
                mChallengeBookWithLayerButton.setVisibility(View.GONE);
                mChallengeBookWithMaterialButton.setVisibility(View.VISIBLE);
            } else {
                mChallengeBookButton.setVisibility(View.VISIBLE);
                mChallengeBookWithLayerButton.setVisibility(View.GONE);
                mChallengeBookWithMaterialButton.setVisibility(View.GONE);
            }
            mChallengeBookButton.setSelected(selectedFlag);
            mChallengeBookWithLayerButton.setSelected(selectedFlag);
            mChallengeBookWithMaterialButton.setSelected(selectedFlag);
        } else {
            // Tablets use only the main button, hidden while the panel is open.
            if (mChallengeWindow.getVisibility() == View.VISIBLE) {
                mChallengeBookButton.setVisibility(View.GONE);
            } else {
                mChallengeBookButton.setVisibility(View.VISIBLE);
            }
            mChallengeBookWithLayerButton.setVisibility(View.GONE);
            mChallengeBookWithMaterialButton.setVisibility(View.GONE);
			}
	}

	private void showBreakingPanel(int displayedChild) {
		// Shows the chosen panel child and hides menus, palettes and challenge controls. The
		// command menu becomes INVISIBLE, so it keeps its space. restoreMainPanels reverses this.
		mBreakingPanel.setVisibility(View.VISIBLE);
		mBreakingPanel.setDisplayedChild(displayedChild);
		mBreakingPanel.prepare();
        mBreakingPanel.setFilterList(false);

        mToolMenu.setVisibility(View.GONE);

		if (!WindowUtils.isPhone(getActivity().getApplicationContext())) {
            sidePanel.setVisibility(View.GONE);
            mChallengeBookButton.setVisibility(View.GONE);
        } else {
        	mBrushPalette.setVisibility(View.GONE);
            mLayerPalette.setVisibility(View.GONE);
            mMaterialPalette.setVisibility(View.GONE);

            mChallengeBookButton.setVisibility(View.GONE);
            mChallengeBookWithLayerButton.setVisibility(View.GONE);
            mChallengeBookWithMaterialButton.setVisibility(View.GONE);
		}

		mChallengeWindow.setVisibility(View.GONE);
		mFloatingMenu.setVisibility(View.GONE);
		mCommandMenu.setVisibility(View.INVISIBLE);

		ToolType tooltype;
		// Children map to tools: 1 and 2 material, 3 to 5 filter without zoom, 7 and 8 filter.
		// Children 6, 9 and 10 set their own tool and start their mode, then return. Child 0 and
		// unknown children leave the current tool unchanged.
		switch (displayedChild) {
            case 1:
            case 2:
                tooltype = ToolType.MATERIAL_TOOL;
                break;

            case 3:
            case 4:
            case 5:
                tooltype = ToolType.FILTER_NO_ZOOM_TOOL;
                break;

			case 6:
				mCanvasView.trySetTool(ToolType.LINEART_TOOL);
				mBreakingPanel.startLineart();
				mCanvasView.repaintCanvas();
                return;

            case 7:
            case 8:
                tooltype = ToolType.FILTER_TOOL;
                break;

			case 9:
                mCanvasView.fitView();
				mCanvasView.trySetTool(ToolType.ADD_COMMENT_TOOL);
				mBreakingPanel.startComment();
                return;
            // Only lets the user choose from the filter list
            case 10:
                mCanvasView.trySetTool(ToolType.FILTER_NO_ZOOM_TOOL);
                mBreakingPanel.showFilterList();
                mBreakingPanel.setFilterList(true);
                return;
            default:
                return;
        }
        mCanvasView.trySetTool(tooltype);
    }

    /**
     * @return the canvas view
     */
    public CanvasView getPaintView() {
        return mCanvasView;
    }

    /**
     * @return the command menu
     */
    public CommandMenu getCommandMenu() {
        return mCommandMenu;
    }

    /**
     * @return the tool menu
     */
    public ToolMenu getToolMenu() {
        return mToolMenu;
    }

    /**
     * @return the colour panel of the brush shortcut
     */
    public View getColorShortcutPanel() {
        return mBrushShortcut.getSmartColorPicker();
    }

    /**
     * @return the brush width seek bar of the brush shortcut
     */
    public CircleSeekBar getBrushWidthSeekBar() {
        return mBrushShortcut.getCircleSeekBarBrushWidth();
    }

    /**
     * @return the floating tool panel
     */
    public View getFloatingToolPanel() {
        return mFloatingMenu;
    }

    /**
     * @return the panel of the interrupting operations
     */
    public BreakingPanel getBreakingPanel() {
        return mBreakingPanel;
    }

    /**
     * Sets the drawing colour.
     *
     * @param color the colour (ARGB)
     */
    public void setColor(int color) {
        // Keeps the palette and the shortcut bar on the same colour.
        mBrushPalette.setColor(color);
        mBrushShortcut.setColor(color);
    }

    /**
     * @return true while the tutorial is shown
     */
    public boolean isTutorialShowing() {
        // True while a fragment tagged tutorial_fragment is in this fragment's manager.
        return getFragmentManager().findFragmentByTag("tutorial_fragment") != null;
    }
}
