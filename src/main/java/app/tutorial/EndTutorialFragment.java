/*
 * Shows the end-of-tutorial screen and sends the user on to the next step. While its view exists
 * it swaps the shared PaintModel listener for its own. That listener mostly dismisses the progress
 * dialog or shows messages, and passes errors and save failures to the listener it replaced;
 * onDestroyView undoes the swap. onViewCreated sizes the text and a character image for compact or
 * regular devices. Once layout has sized the preview, it scales a saved PNG to cover the preview
 * and crops it with a downward shift that depends on tutorial type and device. Three buttons lead
 * to the challenge book list, a new canvas or project, or closing, and each one resets both
 * tutorial step counters.
 */
package app.tutorial;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DeviceUtils;
import app.util.PaintFileUtils;
import app.util.Prefs;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.FontManager;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;
import com.brivoro.android.jumppaint.ui.activity.ArtworkListActivity;
import com.brivoro.android.jumppaint.ui.activity.ChallengeBookListActivity;
import com.brivoro.android.jumppaint.ui.activity.ComicProjectCreateActivity;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.File;

import java.util.List;
import java.util.Objects;

/**
 * チュートリアル終了時のダイアログ
 *
 */
public class EndTutorialFragment extends Fragment{
    /** progerss dialog */
    private ProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    /**
     * Created in onCreateView and used by the challenge-book and new-canvas buttons to set both
     * step counters to 0; the close button builds its own instance instead.
     */
    private TutorialStepStore stepStore;
    /** 外れる時に戻すペイント画面のリスナー */
    private PaintModel.PaintListener paintListener;
    /**
     * The listener this fragment installs, kept so onDestroyView can check whether PaintModel
     * still holds it before restoring or clearing.
     */
    private PaintModel.PaintListener endListener;

    /**
     * Close progress dialog.
     */
    private void dismissProgress() {
        // Exceptions are caught and printed rather than thrown; if showProgress never ran,
        // progressDialog is null and the NullPointerException ends here, so callbacks may call
        // this whether or not a dialog is up.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show progress dialog.
     *
     * @param textId Text displayed in progress dialog.
     */
    private void showProgress(@StringRes int textId) {
        // Shown with no title, the indeterminate flag false and not cancelable, so it stays up
        // until dismissProgress runs from a listener callback.
        progressDialog = ProgressDialog.show(
                getActivity(),
                null,
                getString(textId),
                false, false);
        progressDialog.show();
    }

    //bitmap画像を切り取る
    public Bitmap cropBitmap(Bitmap bitmap, int desiredWidth, int desiredHeight, int bottomMarginHeight) {
        // Takes a window of at most the desired size, centered horizontally, pushed down by
        // bottomMarginHeight pixels from vertical center and clamped to stay inside the bitmap.
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        // Clamping to the source size keeps createBitmap in range when the bitmap is smaller than
        // the target.
        int resultWidth = Math.min( desiredWidth, srcWidth );
        int resultHeight = Math.min( desiredHeight, srcHeight );

        int x = Math.max( ( srcWidth - resultWidth ) / 2, 0 );
        // Example: a 400x800 bitmap cropped to 400x400 with margin 120 gives x = 0 and y = (800 -
        // 400) / 2 + 120 = 320, so rows 320 to 719 are kept instead of the centered 200 to 599.
        int y = Math.max( ( srcHeight - resultHeight ) / 2 + bottomMarginHeight, 0);
        // If the shift runs past the bottom, the window is pinned to the last rows; with a 400x400
        // source and the same margin, y starts at 120 and is reset to 0.
        if ( y + resultHeight > srcHeight ) {
            y = srcHeight - resultHeight;
        }
        return Bitmap.createBitmap( bitmap, x, y, resultWidth, resultHeight );
    }

    //bitmap画像を拡大縮小
    public Bitmap scaleBitmap(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        // Scales uniformly by the larger of the two ratios so the result covers the desired box in
        // both directions, leaving the overflow for cropBitmap to trim.
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // Example: a 500x1000 source into 400x400 gives max(0.8, 0.4) = 0.8, so 400x800; a
        // 1000x500 source also gives 0.8, so 800x400.
        float scale = Math.max( desiredWidth / (float) srcWidth, desiredHeight / (float) srcHeight );
        int scaledWidth =Math.round( scale * srcWidth );
        int scaledHeight = Math.round( scale * srcHeight );

        // The true argument turns on filtering while scaling.
        return Bitmap.createScaledBitmap( bitmap, scaledWidth, scaledHeight, true );
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        fragmentManager = getFragmentManager();
        //チュートリアルステップを保持するためのデータ
        stepStore = new TutorialStepStore(getContext());


        // The current listener, normally the paint screen's, is saved before being replaced so
        // errors and save failures can be forwarded to it and onDestroyView can put it back.
        paintListener = PaintModel.getInstance().getListener();
        // Installed in onCreateView, so it is active from before the view exists until
        // onDestroyView; callbacks with empty bodies simply ignore those events while this screen
        // is up.
        PaintModel.getInstance().setListener(endListener = new PaintModel.PaintListener() {

            @Override
            public void onLoadCompleted() {

            }

            @Override
            public void onNewCanvas() {

            }

            @Override
            public void onBrushesLoadFailed() {
                dismissProgress();
            }

            @Override
            public void onChallengeLoaded() {

                dismissProgress();

            }

            @Override
            public void onMaterialsDownloaded() {

                dismissProgress();



            }

            @Override
            public void onTutorialSaved(String message) {

            }

            @Override
            public void onBrushesLoaded(List brushes, List materials) {
                // While the default-materials preference is false, a toast is shown and the
                // default materials download starts, and onMaterialsDownloaded later dismisses the
                // dialog; either branch first dismisses any dialog already showing.
                if (!Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_download_default_materials", false)) {
                    dismissProgress();
                    Toast.makeText(getActivity(), R.string.message_start_downloading, Toast.LENGTH_LONG).show();
                    PaintModel.getInstance().downloadDefaultMaterials(getActivity().getApplicationContext());
                } else {
                    dismissProgress();

                }
            }

            @Override
            public void onUnsupported() {

                // The button handler is empty; it only closes the non-cancelable dialog.
                new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog).setMessage(R.string.message_unsupported_file).setPositiveButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false).show();

            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadFailed() {
                new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog).setMessage(R.string.message_file_destroy).setPositiveButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(false).show();
            }

            @Override
            public void onError() {
                // Errors and save failures are handed to the listener saved in onCreateView rather
                // than handled here.
                paintListener.onError();
            }

            @Override
            public void onReadOnlyLoaded() {

            }

            @Override
            public void onBackupCompleted(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                dismissProgress();
            }

            @Override
            public void onChallengeFailed(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLargeFile(File file) {

            }

            @Override
            public void onSaveCompleted(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                dismissProgress();

                // After a successful save the paint activity's edit offset is cleared through its
                // static call.
                PaintActivity.nClearEditOffset();
            }

            @Override
            public void onSaveFailed(String message) {
                paintListener.onSaveFailed(message);
            }

            @Override
            public void onRestartReady() {

            }

            @Override
            public void onBackupDone(Intent data, int requestCode){
                dismissProgress();
                // The intent from the backup is started from this fragment, so its result is
                // delivered to this fragment.
                startActivityForResult(data, requestCode);
            }
        });

        // attachToRoot is false: the container only supplies layout params, and the fragment
        // framework adds the view itself.
        return inflater.inflate( R.layout.fragment_tutorial_end, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both save calls run each time the view is created, before the preview image is read in
        // the layout listener below.
        PaintModel.getInstance(). saveWithMode(this.getContext(), false, false);

        PaintModel.getInstance().saveTutorialPng(this.getContext(), 0);

        // The tutorial type, "jump" or "ribon", picks the character image here and the crop shift
        // below; any other value keeps the layout's image and a shift of 0.
        TutorialTypeStore mTutorialTypePrefs = new TutorialTypeStore(this.getContext());


        ImageView characterImage = (ImageView)view.findViewById(R.id.tutorial_end_char);
        ImageView endImage = (ImageView)view.findViewById(R.id.tutorial_end_img);


        // チュートリアル完了表示画像
        if (mTutorialTypePrefs.getTutorialType().equals("jump")) {
            characterImage.setImageResource(R.drawable.ic_tutorial_end_char_jump);
        } else if (mTutorialTypePrefs.getTutorialType().equals("ribon")) {
            characterImage.setImageResource(R.drawable.ic_tutorial_end_char_ribon);
        }

        int charWidth;
        int charHeight;
        TextView text1;
        TextView text3;

        // Compact devices get smaller text (24 and 39 sp instead of 26 and 41), a 45 dp instead of
        // 72 dp top margin, and a 190x187 dp instead of 233x230 dp character.
        if (DeviceUtils.isCompactDevice(JumpPaintApp.appContext)) {

            text1 = (TextView) view.findViewById(R.id.tutorial_introduction_text1);
            text3 = (TextView) view.findViewById(R.id.tutorial_introduction_text3);

            text1.setTextSize(24);
            text3.setTextSize(39);

            // applyDimension turns dp into pixels and the cast truncates: 45 dp at density 2.0 is
            // 90 px, and at 2.625 it is 118.125, cut to 118.
            int topMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) text1.getLayoutParams();
            lp.topMargin = topMargin;
            text1.setLayoutParams(lp);

            charWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getResources().getDisplayMetrics());
            charHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 187, getResources().getDisplayMetrics());

        } else {

            text1 = (TextView) view.findViewById(R.id.tutorial_introduction_text1);
            text3 = (TextView) view.findViewById(R.id.tutorial_introduction_text3);

            text1.setTextSize(26);
            text3.setTextSize(41);

            int topMargin = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) text1.getLayoutParams();
            lp.topMargin = topMargin;
            text1.setLayoutParams(lp);

            charWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 233, getResources().getDisplayMetrics());
            charHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
        }


        // The character size is applied through its layout params so the next layout pass uses it.
        ViewGroup.LayoutParams lp = characterImage.getLayoutParams();
        lp.width = charWidth;
        lp.height = charHeight;

        characterImage.setLayoutParams(lp);

        // Path of the tutorial_png_tmp directory under the app's internal files directory; tmp.png
        // inside it is decoded once the preview has been laid out.
        final String tmpDir = JumpPaintApp.appContext.getFilesDir() .toString() + "/" + "tutorial_png_tmp/";

        int bottomMargin = 0;

        // 表示画像の切り取り位置を下へずらす量
        if (WindowUtils.isPhone(this.getContext())) {
            // Phones use fixed shifts by type and compactness: jump 100 or 120, ribon 90 or 110;
            // cropBitmap takes the value as raw pixels of the scaled bitmap, not as dp.
            if (mTutorialTypePrefs.getTutorialType().equals("jump")) {
                if (DeviceUtils.isCompactDevice(this.getContext())) {
                    bottomMargin = 100;
                } else {
                    bottomMargin = 120;
                }
            } else if (mTutorialTypePrefs.getTutorialType().equals("ribon")) {
                if (DeviceUtils.isCompactDevice(this.getContext())) {
                    bottomMargin = 90;
                } else {
                    bottomMargin = 110;
                }
            }
        } else {
            if (mTutorialTypePrefs.getTutorialType().equals("jump")) {
                // Other devices choose by screen density instead: at 300 dpi or more jump shifts
                // 170 and ribon 200, and below that both shift 120.
                WindowManager wm = (WindowManager) JumpPaintApp.appContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                if(metrics.densityDpi >= 300){
                    bottomMargin = 170;
                } else {
                    bottomMargin = 120;
                }
            } else if (mTutorialTypePrefs.getTutorialType().equals("ribon")) {
                WindowManager wm = (WindowManager) JumpPaintApp.appContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                if(metrics.densityDpi >= 300){
                    bottomMargin = 200;
                } else {
                    bottomMargin = 120;
                }
            }
        }
        // Copied to a final local so the anonymous listener can capture it.
        final int finalFarMargin = bottomMargin;
        // The view's size is only known after layout, so the bitmap work waits for a global layout
        // pass.
        endImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the decode, scale and crop happen once, not on every later
                // layout.
                endImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Bitmap bitmap = BitmapFactory.decodeFile(tmpDir + "tmp" + ".png");
                // A missing or undecodable file yields null, and the layout's own image stays in
                // place.
                if (bitmap != null) {
                    int width = endImage.getWidth();
                    int height = endImage.getHeight();

                    // A zero width or height would give a zero scaled size, which
                    // createScaledBitmap rejects.
                    if(width>0 && height>0) {
                        // Scale to cover first, then crop to the view's exact size with the
                        // downward shift.
                        final Bitmap scaledBitmap = scaleBitmap(bitmap, width, height);
                        final Bitmap resultBitmap = cropBitmap(scaledBitmap, width , height, finalFarMargin);

                        endImage.setImageBitmap(resultBitmap);
                    }
                }
            }
        });


        ImageView closeButton = (ImageView)view.findViewById(R.id.tutorial_header_close_button_icon);
        ImageView btnManga1 = (ImageView)view.findViewById(R.id.tutorial_end_manga_btn1);
        ImageView btnManga2 = (ImageView)view.findViewById(R.id.tutorial_end_manga_btn2);

        //チャレンジブック一覧ボタン
        btnManga2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TutorialTypeStore tutorialPrefs = new TutorialTypeStore(getContext());

                // Both types open the challenge book list, with ribon adding the ChallengeRibon
                // extra, and finish the host activity; Objects.equals also accepts a null type, in
                // which case nothing opens.
                if (Objects.equals(tutorialPrefs.getTutorialType(), "jump")) {
                    startActivityForResult(new Intent(getActivity(), ChallengeBookListActivity.class),
                            1296);
                    getActivity().finish();
                }
                else if (Objects.equals(tutorialPrefs.getTutorialType(), "ribon")) {
                    Intent intent = new Intent(getActivity(), ChallengeBookListActivity.class);
                    intent.putExtra("ChallengeRibon", true);
                    startActivityForResult(intent, 1296);
                    getActivity().finish();
                }

                // These lines still run after finish has been requested, since finish does not end
                // the method, and they also run when no activity was started.
                stepStore.setJumpStep(0);
                stepStore.setRibonStep(0);


            }
        });

        //New canvasボタン
        btnManga1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed-out users go to the artwork list with ON_CLICK set to new_canvas and the
                // host activity is finished; signed-in users open project creation, and the host
                // stays open beneath it.
                if (!ApiRequests.isLoggedIn(getActivity())) {
                    showProgress(R.string.message_processing);

                    Intent intent = ArtworkListActivity.newIntent(getActivity(), null);
                    intent.putExtra( "ON_CLICK", "new_canvas");
                    startActivityForResult(intent, 640);
                    getActivity().finish();
                } else {


                    Intent intent = new Intent(getActivity(), ComicProjectCreateActivity.class);
                    startActivityForResult(intent, 517);

                }

                new TutorialTypeStore(getContext());
                stepStore.setJumpStep(0);
                stepStore.setRibonStep(0);

            }
        });

        //チュートリアル終了ボタン
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new store is built here instead of using the field, with the same effect of
                // setting both steps to 0.
                TutorialStepStore stepStore = new TutorialStepStore(getContext());
                TutorialTypeStore mTutorialTypePrefs1 = new TutorialTypeStore(getContext());

                // チュートリアルステップをリセット
                stepStore.setJumpStep(0);
                stepStore.setRibonStep(0);

                // Before finishing, cached paint files and loaded fonts are cleared and running
                // PaintModel tasks are cancelled.
                PaintFileUtils.clearCache(getActivity().getApplicationContext());
                FontManager.getInstance().clearFonts();
                PaintModel.getInstance().cancelRunningTasks();

                getActivity().finish();
            }
        });


        // The only views whose touches the root touch listener leaves unconsumed.
        View[] views={closeButton,btnManga1,btnManga2};

        // Returning true marks a touch as handled by the root view, so it stops here instead of
        // reaching views beneath this fragment; returning false inside a button's visible area
        // leaves it unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                for(View touchview:views){
                    Rect bounds = new Rect();
                    touchview.getGlobalVisibleRect(bounds);
                    // Each button's visible rectangle is recomputed on every event and compared
                    // with the touch's raw coordinates.
                    if(bounds.contains((int)event.getRawX(),(int)event.getRawY())){
                        return false;
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void onDestroyView() {
        // 自分のリスナーのままなら、外されるときはペイント画面のリスナーに戻し、画面ごと閉じるときは外す
        if (PaintModel.getInstance().getListener() == endListener) {
            // Acts only while PaintModel still holds this fragment's listener, so a listener
            // installed later is left alone; if the fragment itself is being removed, the paint
            // screen's listener comes back, and otherwise the listener is set to null.
            PaintModel.getInstance().setListener(isRemoving() ? paintListener : null);
        }
        super.onDestroyView();
    }
}
