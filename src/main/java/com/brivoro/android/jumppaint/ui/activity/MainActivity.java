/*
 * Acts as the home screen: it hosts the home fragment and a navigation drawer, routes drawer
 * selections to other screens, logout, help pages and the paint tutorial, and runs one-time setup
 * at creation. onCreate copies tutorial files, applies preference defaults or migrations keyed on
 * a stored version code, and shows walkthrough, forced-logout and startup-tutorial prompts. The
 * tutorial flow shares state through TutorialStateStore: a drawer selection marks it running
 * before opening PaintActivity, and onResume turns that mark into a suspend dialog, then clears
 * it. Ten logo taps, counted in urlChangeTapCount, unlock a URL-change dialog on long-pressing
 * settings.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.BrowserLauncher;
import app.util.Prefs;
import util.TutorialFiles;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.LogoutTask;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;
import com.brivoro.android.jumppaint.service.RemoteConfigCheckerService;
import com.brivoro.android.jumppaint.ui.fragment.HomeFragment;
import com.brivoro.android.jumppaint.ui.fragment.NavigationDrawerFragment;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.io.File;
import java.util.Locale;

import app.brush.dialog.UrlChangeDialog;

import event.AppEventBus;

import app.tutorial.StartupTutorialFragment;

import app.tutorial.SuspendTutorialFragment;

/**
 * ホーム画面用Activity
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, UrlChangeDialog.UrlChangeListener, HomeFragment.DraftCallbacks {

    /**
     * The drawer fragment is found in the support fragment manager, while the home fragment lives
     * in the framework fragment manager under the tag "home_fragment".
     */
    private NavigationDrawerFragment drawerFragment;
    private DrawerLayout drawerLayout;
    private View navigationDrawerView;
    /**
     * Kept so onDetachedFromWindow can cancel a logout that is still running.
     */
    private LogoutTask logoutTask;
    /**
     * Counts logo taps since the last onCreate; at 10 or more, a long press on the settings item
     * opens the URL change dialog.
     */
    private int urlChangeTapCount = 0;

    /**
     * Intentを準備する
     * @param context       参照元Context
     * @param homeStatus    ホーム画面で使用するステータス
     * @param imageId       画像のリソースID
     * @return              Intent
     */
    public static Intent newIntent(Context context, int homeStatus, int imageId) {
        // Both factories use the extra keys that onCreate reads: "home_status" (2 forces logout,
        // default 1) and "image_id" for the home fragment image.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("home_status", homeStatus);
        intent.putExtra("image_id", imageId);
        return intent;
    }

    /**
     * Intentを準備する
     * @param context       参照元Context
     * @param homeStatus    ホーム画面で使用するステータス
     * @param imageId       画像のリソースID
     * @param destination   開きべき画面を明示的に指定する
     * @param categoryId    カテゴリID
     * @return              Intent
     */
    public static Intent newIntentWithDestination(Context context, int homeStatus, int imageId, String destination, String categoryId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("home_status", homeStatus);
        intent.putExtra("image_id", imageId);
        // destination and categoryId are passed unchanged to HomeFragment.newInstance; when
        // absent, onCreate passes null.
        intent.putExtra("destination", destination);
        intent.putExtra("categoryId", categoryId);
        return intent;
    }

    /**
     * デフォルトのショートカット編集、UndoをOnにする
     */
    private void applyDefaultShortcutPrefs() {
        // Runs only when no version code is stored, so these defaults are written once and later
        // user changes are not overwritten. Phones get a shorter set than tablets.
        if (WindowUtils.isPhone(getApplicationContext())) {
            // スマホ

            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_tool_pen", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_tool_eraser", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_command_reset_size", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_use_gesture_rotate", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_use_brush_cursor", false);
            Prefs.putBooleanPref(getApplicationContext(), "pref_change_to_spoit_on_long_tap", false);
            Prefs.putBooleanPref(getApplicationContext(), "pref_undo_on_two_finger_tap", true);

            // The save shortcut is added on phones only when there is room: a smallest width of
            // 360dp gets it, 320dp does not.
            if (WindowUtils.getSmallestScreenWidthDp(getApplicationContext()) >= 340) {
                Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_command_save", true);
            }
        } else {
            // タブレット

            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_command_spoil", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_tool_pen", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_tool_eraser", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_command_save", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_command_select_clear", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_command_rotate_left", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_command_rotate_right", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_shortcut_command_reset_size", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_use_gesture_rotate", true);
            Prefs.putBooleanPref(getApplicationContext(), "pref_use_brush_cursor", false);
            Prefs.putBooleanPref(getApplicationContext(), "pref_change_to_spoit_on_long_tap", false);
            Prefs.putBooleanPref(getApplicationContext(), "pref_undo_on_two_finger_tap", true);
        }
    }

    /**
     * Back first closes an open drawer and consumes the press; only a press with the drawer closed
     * finishes the activity.
     */
    private void handleBackPress() {
        
        // ナビゲーションドロワーが開いていたら閉じる
        if (drawerLayout != null && drawerLayout.isDrawerOpen(navigationDrawerView)) {
            drawerLayout.closeDrawer(navigationDrawerView);
            return;
        }

        finish();
    }

    /**
     * アプリ通知の送信許可についてリクエストする
     */
    private void requestNotificationPermission() {
        // SDKバージョンが33以上のみ可能
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS exists only from API 33, so on older versions there is nothing to
            // request.
            return;
        }

        // すでに許可されていたなら何もする必要はない
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 以前に許可リクエストを表示したことがあるなら２回使用はしない
        if (Prefs.getBooleanPref(this,
                "pref_requested_permission_for_post_notifications",false)) {
            // The flag is written whatever the user chose, so the system prompt is shown from here
            // at most once, even if it was denied.
            return;
        }

        // The Activity Result API requires registering before the activity starts; this method is
        // called from onCreate, which satisfies that.
        ActivityResultLauncher<String> requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isGranted) {

                        // 許可された・されなかったに関わらず、リクエストをしたという事実のみを保持する
                        Prefs.putBooleanPref(MainActivity.this,
                                "pref_requested_permission_for_post_notifications",
                                true);
                    }
                });

        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * ログアウトする
     */
    private void logout() {
        
        // The icon is cleared before the request completes, so it is gone even if logout then
        // fails.
        HomeFragment fragment = (HomeFragment) getFragmentManager().findFragmentByTag("home_fragment");
        if (fragment != null) {
            fragment.clearUserIcon();
        }
        
        logoutTask = new LogoutTask(new LogoutTask.LogoutCallback() {
            
            @Override
            public void onSuccess(String responseString) {
                Toast.makeText(getApplicationContext(), responseString, Toast.LENGTH_LONG).show();

                //ログイン状態をクリアする
                Prefs.putStringPref(getApplicationContext(), "token", "");

                // An empty token is what this class writes for logged out; the drawer is refreshed
                // so its login item reflects the new state.
                drawerFragment.populateItems();
            }
            
            @Override
            public void onFailure(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
            
        });
        // Runs asynchronously; the callbacks show the server response or the error message as a
        // long toast.
        logoutTask.execute(getApplicationContext());
    }

    /**
     * 初回ならウォークスルーを表示する
     */
    private void showWalkthroughIfFirstRun() {
        // Defaults to true, so the walkthrough opens on first launch; the flag is cleared before
        // starting it so it is shown only once.
        if (!Prefs.getBooleanPref(getApplicationContext(), "pref_navigation_home", true)) {
            return;
        }
        
        Prefs.putBooleanPref(getApplicationContext(), "pref_navigation_home", false);
        startActivity(WalkthroughActivity.createIntent(getApplicationContext(), 2));
    }
    
    private void confirmLogout() {
        new AlertDialog.Builder(MainActivity.this)
        .setMessage(getResources().getString(R.string.message_apply_logout))
        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        })
        .setNegativeButton(getResources().getString(R.string.no), null)
        .show();
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onUrlEntered(String url) {
        ApiRequests.saveApiBaseUrl(this, url);
    }

    @Override
    public void onItemLongClicked(int drawable) {
        // Long presses on other items are ignored, and so is this one until the logo has been
        // tapped ten times.
        if (drawable == R.drawable.ic_settings_inverse) {
            if (urlChangeTapCount >= 10) {
                UrlChangeDialog
                        .newInstance(ApiRequests.apiBaseUrl(this))
                        .show(getFragmentManager(), "url_change");
            }
        }
    }

    @Override
    public void onLogoClicked() {
        urlChangeTapCount++;
    }

    @Override
    public void onItemSelected(int drawable) {
        switch (drawable) {
        
        case R.drawable.ic_drawer_login_inverse:
            // Logged-in users get a confirmation dialog before logout; others open WelcomeActivity
            // with request code 256, which onActivityResult answers by reloading the profile.
            if (ApiRequests.isLoggedIn(this)) {
                confirmLogout();
            } else {
                startActivityForResult(new Intent(this, WelcomeActivity.class), 256);
            }
            break;
        case R.drawable.ic_drawer_help_inverse:
            BrowserLauncher.openUrl(this, getString(R.string.help_url));
            break;
        case R.drawable.ic_drawer_rate_app_inverse:
            BrowserLauncher.openRateApp(this);
            break;
        case R.drawable.ic_drawer_feedback_inverse:
            BrowserLauncher.openUrl(this, getString(R.string.brivoro_feedback_url));
            break;
        case R.drawable.ic_drawer_document_inverse:
            startActivity(new Intent(this, AboutThisAppActivity.class));
            break;
        case R.drawable.ic_settings_inverse:
            startActivity(new Intent(this, MaintenanceActivity.class));
            break;
        case R.drawable.ic_play_inverse:
            startActivity(new Intent(this, MovieListActivity.class));
            break;
        case R.drawable.ic_tutorial:
            // チュートリアル 開始画面呼び出し
            TutorialStepStore stepStore = new TutorialStepStore(this);
            TutorialTypeStore typeStore = new TutorialTypeStore(this);
            // The saved step stays 0 when the tutorial type is neither "jump" nor "ribon", which
            // leads to the start screen.
            int savedStep = 0;

            if (typeStore.getTutorialType().equals("jump")) {
                savedStep = stepStore.getJumpStep();
            } else if (typeStore.getTutorialType().equals("ribon")) {
                savedStep = stepStore.getRibonStep();
            }

            // A step of 0 means the chosen tutorial has not begun, so the start fragment is
            // stacked over the container and back returns to home.
            if (savedStep == 0) {
                // 初期状態の場合は start画面を表示
                getFragmentManager().beginTransaction()
                        .add(R.id.container, StartupTutorialFragment.newInstance(), "TAG_TUTORIAL_DIALOG_FRAGMENT")
                        .addToBackStack(null)
                        .commit();
            } else {
                // 途中ステップの場合は直接PaintActivityを起動
                TutorialStateStore stateStore = new TutorialStateStore(this);
                // Marking the run before launching matters: when the user returns, onResume sees
                // the running state and offers to resume.
                stateStore.setRunningState(true);
                // チュートリアルファイル格納ディレクトリのパスを取得
                SharedPreferences pref = getSharedPreferences("TutorialPreferences", MODE_PRIVATE);
                // Directory stored by onCreate after copying the tutorial files; null if that step
                // failed before saving it.
                String tutorialMdpPath = pref.getString("TutorialMdpPath", null);

                // The base file name is built from the type, e.g. "jump" gives
                // "tutorial_jump_base.mdp", the same name onCreate copies to.
                startActivityForResult(PaintActivity.createTutorialIntent(this,
                        "tutorial_" + typeStore.getTutorialType() + "_base.mdp",
                        true,
                        stateStore.isRunningState(),
                        tutorialMdpPath, null, null,
                        Type.ILLUSTRATION, 0, 0, 0), 400);
            }
            break;
        }
        // Runs after every selection, including drawables not matched by any case.
        drawerLayout.closeDrawer(navigationDrawerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 256 (welcome and login screens launched here) or 560 make the
        // home fragment reload the profile; other request codes are ignored and the result code is
        // not checked.
        if (requestCode == 256 || 560 == requestCode) {
            HomeFragment fragment = (HomeFragment) getFragmentManager().findFragmentByTag("home_fragment");
            if (fragment != null) {
                fragment.loadProfile();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When an existing task is only brought forward, the activity closes before any layout or
        // setup, so nothing below runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            
            // 既存のタスクが前面に出されただけの場合は何もせず終了する
            finish();
            return;
        }
        
        setContentView(R.layout.activity_main);
        
        // Phones are locked to portrait; tablets keep the system orientation.
        if (WindowUtils.isPhone(getApplicationContext())) {
            // スマホのときは縦画面に限定する
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        navigationDrawerView = findViewById(R.id.navigation_drawer);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            
            // Refreshing on every state change keeps items such as login or logout current
            // whenever the drawer moves.
            @Override
            public void onDrawerStateChanged(int newState) {
                
                // ドロワーの状態が変化したら、アイテムを再度表示する
                drawerFragment.populateItems();
            }
            
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
            
            @Override
            public void onDrawerOpened(View drawerView) {
            }
            
            @Override
            public void onDrawerClosed(View drawerView) {
                
            }
        });

        // Back presses go through the dispatcher to handleBackPress while this activity's
        // lifecycle is active.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        // チュートリアル用mdpファイルを配置
        try {
            // アプリの内部ストレージにtutorial_png_tmpフォルダがなかったら作成する
            File tmp = new File(JumpPaintApp.appContext.getFilesDir(), "tutorial_png_tmp");
            if (!tmp.exists()) {
                tmp.mkdir();
            }
            // Tutorial base files are copied on every creation; any exception is only logged so
            // the home screen still opens, but TutorialMdpPath may then stay unset.
            TutorialFiles.copyTutorialFile(this, "tutorial_jump.mdp",
                    "tutorial_files", "tutorial_jump_base.mdp");
            File ribon = TutorialFiles.copyTutorialFile(this, "tutorial_ribon.mdp",
                    "tutorial_files", "tutorial_ribon_base.mdp");
            // チュートリアルファイル格納ディレクトリのパスをSharedPreferenceに保存
            SharedPreferences pref = getSharedPreferences("TutorialPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // The stored path is the parent directory of the copied ribon base file;
            // onItemSelected reads it to locate base files for resumed tutorials.
            editor.putString("TutorialMdpPath", ribon.getParent());

            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only on fresh creation: after recreation the fragment manager restores the existing
        // fragments, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            // The default image is splash_aonohako when the intent carries no image_id.
            HomeFragment homeFragment = (HomeFragment) HomeFragment.newInstance(getIntent().getIntExtra("image_id", R.drawable.splash_aonohako),
                    getIntent().getStringExtra("destination"), getIntent().getStringExtra("categoryId"));
            getFragmentManager().beginTransaction()
            .replace(R.id.container, homeFragment, "home_fragment")
            .commit();

            Configuration configuration = getResources().getConfiguration();
            Locale locale = configuration.locale;
            // The startup tutorial opens automatically only on API 31 or later with a Japanese
            // locale, and only once, since the initial state is cleared right after.
            if (Build.VERSION.SDK_INT >= 31 && locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                TutorialStateStore stateStore = new TutorialStateStore(this);
                if (stateStore.isInitialState()) { // チュートリアル初期状態ならstart画面を表示
                    getFragmentManager().beginTransaction()
                        .add(R.id.container, StartupTutorialFragment.newInstance(), "TAG_TUTORIAL_DIALOG_FRAGMENT")
                        .addToBackStack(null)
                        .commit();
                    stateStore.setInitialState(false);
                }
            }
        }

        Context context = getApplicationContext();

        // A stored version code of 0 means a fresh install, so only defaults are written.
        // Otherwise the old code selects migrations, e.g. a stored 5 turns the brush cursor off,
        // gesture rotate on and, being below 13, two-finger-tap undo on.
        int versionCode = Prefs.getIntPref(context, "version_code", 0);
        if (versionCode == 0){
            applyDefaultShortcutPrefs();
        } else {
            // The stored code is updated now, but versionCode keeps the old value, so the checks
            // below still see it.
            if (versionCode != 26) {
                Prefs.putIntPref(context, "version_code", 26);
            }
            if (versionCode < 6) {
                // バージョン6未満なら、ブラシカーソルをOFFに、ジェスチャーでの回転をONにする
                Prefs.putBooleanPref(getApplicationContext(), "pref_use_brush_cursor", false);
                Prefs.putBooleanPref(getApplicationContext(), "pref_use_gesture_rotate", true);

            }

            // 自動バックアップ間隔が文字列以外で保存されている場合は文字列で上書きする
            boolean flagIsNotString = false;
            // A value saved under another type makes the string read throw ClassCastException; the
            // flag then triggers overwriting it with the default string resource. The read result
            // itself is discarded.
            try {
                Prefs.getStringPref(getApplicationContext(), "pref_auto_backup_interval", getString(R.string.backup_minutes));
            } catch (ClassCastException e) {
                flagIsNotString = true;
            } finally {
                if (flagIsNotString) {
                    Prefs.putStringPref(getApplicationContext(), "pref_auto_backup_interval", getString(R.string.backup_minutes));
                }
            }

            if (versionCode < 13) {
                // バージョン13未満なら、2本指タップでの取り消しをONにする
                Prefs.putBooleanPref(getApplicationContext(), "pref_undo_on_two_finger_tap", true);
            }
        }

        // ウォークスルーは初回起動時のみ表示
        showWalkthroughIfFirstRun();

        // home_status 2 means forced logout: the token is cleared and a non-cancelable dialog
        // offers login (request code 256) or cancel.
        if (getIntent().getIntExtra("home_status", 1) == 2) {
            // 強制ログアウト
            Prefs.putStringPref(getApplicationContext(), "token", "");
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(R.string.message_force_logout)
                    .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = LoginActivity.createIntent(MainActivity.this);
                            startActivityForResult(intent, 256);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(false)
                    .show();
        }

        // Written on every path, fresh installs included, so the next launch takes the migration
        // branch.
        Prefs.putIntPref(context, "version_code", 26);

        // アプリの通知送信についての許可をリクエストする
        requestNotificationPermission();
        // リモート設定のチェックを行う
        startService(new Intent(this, RemoteConfigCheckerService.class));

        // Resetting here means all ten taps must happen within the life of this instance.
        urlChangeTapCount = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        
        // Only a running task is cancelled; pending or finished tasks are left as they are.
        if (logoutTask != null && logoutTask.getStatus() == AsyncTask.Status.RUNNING) {
            logoutTask.cancel(true);
        }
        
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // チュートリアル途中で戻った場合は続きからの場合のダイアログを表示
        TutorialStateStore stateStore = new TutorialStateStore(this);
        // Set when a tutorial was launched from the drawer; seeing it here means the user came
        // back mid-tutorial, so a suspend dialog is stacked over home.
        if (stateStore.isRunningState()) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, SuspendTutorialFragment.newInstance(), "TAG_TUTORIAL_SUSPEND_FRAGMENT")
                    .addToBackStack(null)
                    .commit();
        }
        // Both flags are cleared on every resume, so the suspend dialog appears once per return.
        stateStore.setRunningState(false); // トップ画面に戻った時点で起動中の状態を必ずfalseにする
        stateStore.setTutorialCompleted(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events reach this activity only between start and
        // stop.
        AppEventBus.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppEventBus.getInstance().unregister(this);
    }
}
