/*
 * Walks the user through confirming two accounts, then lists their artworks for a chosen team and
 * publishes one of them. Both account checkboxes must be ticked before Next works, and Next also
 * needs a login. It then shows the loading child and fetches the profile's primary team. Loading
 * that team through the shared ArtworkPublishModel singleton drives everything after it: its
 * callback fills the team spinner and artwork list, switches ViewAnimator children, and on success
 * stores the URL that the post button opens. The callback is installed in setupViews and cleared
 * in onDestroy.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.adapter.ArtworkListAdapter;
import app.util.AnalyticsTracker;
import app.util.BrowserLauncher;
import app.util.Prefs;
import app.util.WindowUtils;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.ProfileFetchTask;
import com.brivoro.android.jumppaint.model.ArtworkPublishModel;
import com.brivoro.android.jumppaint.model.TeamsSpinnerItem;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.auth.api.json.profile.response.ProfileResponse;
import com.brivoro.drive.api.json.resources.ArtworkWithAdditionalMetaInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * View fields are bound by ButterKnife in onCreate and released in onDestroy, so they are only
 * usable between those two calls.
 */
public class RookiePublishGuideActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.chkRookieAccount)
    CheckBox mChkRookieAccount;
    @BindView(R.id.btnCreateRookieAccount)
    Button mBtnCreateRookieAccount;
    @BindView(R.id.btnNext)
    Button mBtnNext;
    @BindView(R.id.chkBrivoroAccount)
    CheckBox mChkBrivoroAccount;
    @BindView(R.id.btnCreateBrivoroAccount)
    Button mBtnCreateBrivoroAccount;
    @BindView(R.id.areaBrivoroAccount)
    LinearLayout mAreaBrivoroAccount;
    @BindView(R.id.viewAnimatorScreen)
    ViewAnimator mViewAnimatorScreen;
    @BindView(R.id.listViewComic)
    ListView mListViewComic;
    @BindView(R.id.btnPostJumpRookie)
    Button mBtnPostJumpRookie;
    @BindView(R.id.textViewErrorMessage)
    TextView mTextViewErrorMessage;
    @BindView(R.id.rookieLogo)
    ImageView mRookieLogo;
    @BindView(R.id.brivoroLogo)
    ImageView mBrivoroLogo;

    /**
     * Kept from ButterKnife.bind so onDestroy can release the bindings.
     */
    private Unbinder unbinder;
    /**
     * Set only by onPublished; the post button returns early while it is null or empty.
     */
    private String jumpUrl;
    /**
     * The team spinner sits inside a list header, so it scrolls with the artwork list and takes
     * list position 0.
     */
    private View headerView;
    private ArrayAdapter teamAdapter;
    private Spinner teamSpinner;
    /**
     * 初期表示の子要素のID値。
     */
    private static final int childInitial = 0;
    /**
     * リストを表示する子要素のID値。
     */
    private static final int childList = 1;
    /**
     * ポストジャンプの結果を表示するビューID値。
     */
    private static final int childDone = 2;
    /**
     * エラーを表示する子要素のID値。
     */
    private static final int childError = 3;
    /**
     * ロード中を表示する子要素のID値。
     */
    private static final int childLoading = 4;
    /**
     * スピナーのイベントの発生回数。(初回の発生分を無視するため)
     */
    private int spinnerEventCount = 0;
    /**
     * ユーザが今選択しているチームのスピナー上の位置。
     */
    private int selectedTeamIndex = -1;
    /**
     * コミックのリストのアダプタ。
     */
    private ArtworkListAdapter comicAdapter;
    /**
     * ログイン中のユーザのプロファイルを取得する。
     */
    private ProfileFetchTask profileTask;
    /**
     * Filled only by the profile fetch; onTeamsLoaded compares each team with it to preselect the
     * user's team, and in the shown flow the team load starts only after it is set.
     */
    private Long primaryTeamId;

    /**
     * この Activity を呼び出す Intent を作成する。
     * @param context       コンテキスト
     * @return Intent       作成した Intent
     */
    public static Intent newIntent(Context context, String initiationCode) {
        Intent intent = new Intent(context, RookiePublishGuideActivity.class);
        // Stored under "initiationCode" and read back from getIntent() for each startPublication
        // call, forced or not.
        intent.putExtra("initiationCode", initiationCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rookie_publish_guide);

        // Must run before setupViews, because every listener wired there uses the bound views.
        unbinder = ButterKnife.bind(this);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Detaching the singleton's callback keeps any later model response from touching this
        // finished Activity's views.
        ArtworkPublishModel.getInstance().setCallback(null);
        ArtworkPublishModel.getInstance().clearAll();
        // Cleared before unbind so the adapter no longer holds a listener tied to this screen.
        comicAdapter.setMenuListener(null);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     *
     * 各ビューの設定をする。
     */
    private void setupViews() {
        // Phones stay portrait for the whole screen; tablets only lock orientation later, when
        // Next starts loading.
        if (WindowUtils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The account area is shown only to logged-out users; the checkbox is ticked while its
        // listener is not yet attached, so the Next button state is untouched here.
        if (!ApiRequests.isLoggedIn(getApplicationContext())) {
            mAreaBrivoroAccount.setVisibility(View.VISIBLE);
        } else {
            // ログイン済みの場合はチェックつけとく
            mChkBrivoroAccount.setChecked(true);
            mAreaBrivoroAccount.setVisibility(View.GONE);
        }

        headerView = getLayoutInflater().inflate(R.layout.list_header_teams, null);
        teamSpinner = (Spinner) headerView.findViewById(R.id.spin_team_list);
        // Passing false makes the header unselectable, and its position 0 is why item clicks
        // subtract one.
        mListViewComic.addHeaderView(headerView, null, false);

        // Starts empty; onTeamsLoaded adds the model's team items in the model's order.
        teamAdapter = new ArrayAdapter(getApplicationContext(), R.layout.layout_simple_spinner_item);
        teamAdapter.setDropDownViewResource(R.layout.layout_simple_spinner_dropdown_item);
        teamSpinner.setAdapter(teamAdapter);
        // チーム切り替え
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The post-increment counts every event, but only the very first one at position 0
                // is dropped. If the first event comes at position 0, the count becomes 1 and
                // nothing loads; if it comes at position 2, the count also becomes 1 but loading
                // proceeds.
                if (spinnerEventCount++ == 0 && position == 0) {
                    return;
                }
                // The team is looked up in the model's list by the spinner position, which matches
                // only because onTeamsLoaded adds that same list in order.
                Long teamId = ((TeamsSpinnerItem)ArtworkPublishModel.getInstance().getTeams().get(position)).getTeamId();
                // onTeamsLoaded sets selectedTeamIndex before calling setSelection, so the event
                // that selection fires stops here instead of reloading.
                if (selectedTeamIndex == position) {
                    return;
                }
                selectedTeamIndex = position;
                // Shows loading and empties the artworks before asking for the new team;
                // onLoadCompleted later switches back to the list child.
                mViewAnimatorScreen.setDisplayedChild(childLoading);
                ArtworkPublishModel.getInstance().clearArtworks();
                ArtworkPublishModel.getInstance().loadIfNeeded(getApplicationContext(), teamId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtnCreateRookieAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackCreateRookieAccountClick();

                // Only the exact value "internal" opens the in-app WebViewActivity; any other
                // value, null included, goes to the external browser.
                if ("internal".equals(AppView.getInstance().getRookieSignup().getUrlOpenAs())) {
                    startActivity(WebViewActivity.createIntent(
                            RookiePublishGuideActivity.this,
                            AppView.getInstance().getRookieSignup().getUrl(),
                            getString(R.string.brivoro_title)));
                } else {
                    BrowserLauncher.openUrl(RookiePublishGuideActivity.this, AppView.getInstance().getRookieSignup().getUrl());
                }
            }
        });

        mBtnCreateBrivoroAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackCreateBrivoRoAccountClick();

                // ログイン／新規登録画面を開く
                Intent intent = new Intent(RookiePublishGuideActivity.this, WelcomeActivity.class);
                // Request code 256 is the one onActivityResult checks for a completed login or
                // signup.
                RookiePublishGuideActivity.this.startActivityForResult(intent, 256);
            }
        });

        // Next is enabled only while both checkboxes are ticked, and the other checkbox's listener
        // mirrors this logic. Example: ticking this one while the other is unticked leaves Next
        // disabled but still disables this signup button.
        mChkRookieAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mChkBrivoroAccount.isChecked()) {
                        mBtnNext.setEnabled(true);
                        mBtnNext.setSelected(true);
                    } else {
                        mBtnNext.setEnabled(false);
                        mBtnNext.setSelected(false);
                    }
                    // 新規登録を無効化
                    mBtnCreateRookieAccount.setEnabled(false);
                    mBtnCreateRookieAccount.setSelected(false);
                } else {
                    // 次へを無効化
                    mBtnNext.setEnabled(false);
                    mBtnNext.setSelected(false);
                    // 新規登録を有効化
                    mBtnCreateRookieAccount.setEnabled(true);
                    mBtnCreateRookieAccount.setSelected(true);
                }
            }
        });

        mRookieLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling through setChecked fires the checkbox listener above, so a logo tap
                // updates the buttons exactly like a checkbox tap.
                mChkRookieAccount.setChecked(!mChkRookieAccount.isChecked());
            }
        });

        // Same rule from the other side: a tick enables Next only if the rookie box is already
        // ticked, and it disables this box's own signup button.
        mChkBrivoroAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mChkRookieAccount.isChecked()) {
                        mBtnNext.setEnabled(true);
                        mBtnNext.setSelected(true);
                    } else {
                        mBtnNext.setEnabled(false);
                        mBtnNext.setSelected(false);
                    }
                    mBtnCreateBrivoroAccount.setEnabled(false);
                    mBtnCreateBrivoroAccount.setSelected(false);
                } else {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setSelected(false);
                    mBtnCreateBrivoroAccount.setEnabled(true);
                    mBtnCreateBrivoroAccount.setSelected(true);
                }
            }
        });
        mBrivoroLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChkBrivoroAccount.setChecked(!mChkBrivoroAccount.isChecked());
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ticks are rechecked here even though Next is disabled otherwise, so a click
                // that reaches this point without them does nothing.
                if (!mChkRookieAccount.isChecked()) {
                    return;
                }

                if (!mChkBrivoroAccount.isChecked()) {
                    return;
                }

                // The second checkbox can be ticked by hand without a login, so the session is
                // checked again; the dialog cannot be cancelled and its OK opens the same login
                // screen with code 256.
                if (!ApiRequests.isLoggedIn(getApplicationContext())) {
                    // ログインしていないので、ログインを促すダイアログを表示
                    new AlertDialog.Builder(RookiePublishGuideActivity.this)
                            .setMessage(R.string.message_you_need_to_login)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ログイン／新規登録画面を開く
                                    Intent intent = new Intent(RookiePublishGuideActivity.this,
                                            WelcomeActivity.class);
                                    RookiePublishGuideActivity.this.startActivityForResult(intent, 256);
                                }
                            }).setCancelable(false).show();
                    return;
                }

                // ローディング状態にする
                mViewAnimatorScreen.setDisplayedChild(childLoading);

                // Tablets lock their current orientation from here on; phones are already fixed to
                // portrait in setupViews.
                if (!WindowUtils.isPhone(getApplicationContext())) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                }

                // The profile fetch sets primaryTeamId and starts the model load, whose callbacks
                // move the screen off the loading child.
                fetchPrimaryTeam(getApplicationContext());
            }
        });

        mBtnPostJumpRookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackRookieClick();

                // Nothing happens until onPublished has stored a URL; after opening it, the screen
                // finishes.
                if (StringUtils.isEmpty(jumpUrl)) {
                    return;
                }

                BrowserLauncher.openUrl(RookiePublishGuideActivity.this, jumpUrl);
                finish();
            }
        });

        // Created here, after the header is added, and only filled by onArtworksLoaded.
        comicAdapter = new ArtworkListAdapter(getApplicationContext(), false, false);
        mListViewComic.setAdapter(comicAdapter);
        mListViewComic.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Paging is skipped while the model is busy or the adapter holds fewer than 3
                // artworks.
                if (ArtworkPublishModel.getInstance().isBusy() ||
                        comicAdapter.getCount() < 3) {
                    // ロード中またはリストの要素が少ない
                    return;
                }
                if (ArtworkPublishModel.getInstance().isAllLoaded()) {
                    return;
                }
                // Loads the next batch once at most 5 rows remain past the visible ones. With a
                // total of 20, first 10 and visible 6, 15 > 16 is false, so it loads; with first
                // 5, 15 > 11 is true and it returns. The total includes the header row.
                if (totalItemCount - 5 > firstVisibleItem + visibleItemCount) {
                    // 末尾までまだ5個より多く残っている
                    return;
                }
                // No paging before the spinner has any selected position.
                if (teamSpinner.getSelectedItemPosition() < 0) {
                    return;
                }

                // Passes null instead of a team id, unlike the spinner path, which passes an
                // explicit team.
                ArtworkPublishModel.getInstance().reloadArtworks(getApplicationContext(), null);
            }
        });
        mListViewComic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 選択された作品を取得(ヘッダー分を差し引く)
                ArtworkWithAdditionalMetaInfo selected = (ArtworkWithAdditionalMetaInfo) comicAdapter.getItem(position - 1);
                String initiationCode = getIntent().getStringExtra("initiationCode");
                // The final false asks for a normal, non-forced publication; a conflict reply
                // leads to a retry with true.
                ArtworkPublishModel.getInstance().startPublication(getApplicationContext(), selected.getId(), "jumprookie", initiationCode, false);
                // Stays on loading until onPublished, onPublishError or onPublishConflict answers.
                mViewAnimatorScreen.setDisplayedChild(childLoading);
            }
        });

        ArtworkPublishModel.getInstance().setCallback(new ArtworkPublishModel.ArtworkPublishCallback() {
            @Override
            public void onTeamsLoaded(List teams) {
                // Only the first team list fills the spinner; once a team is chosen, later
                // deliveries are ignored.
                if (selectedTeamIndex >= 0) {
                    // 既にチームを選択済みなら入れ直さない
                    return;
                }
                // Turning notification off for clear and back on before addAll makes ArrayAdapter
                // refresh once, after the new items are in.
                teamAdapter.setNotifyOnChange(false);
                teamAdapter.clear();
                teamAdapter.setNotifyOnChange(true);
                teamAdapter.addAll(teams);
                // Reset so the first selection event after refilling is again dropped if it lands
                // on position 0.
                spinnerEventCount = 0;
                for (int i = 0; i < teams.size(); ++i) {
                    TeamsSpinnerItem team = (TeamsSpinnerItem) teams.get(i);
                    // Long is compared with equals, by value; if no team matches,
                    // selectedTeamIndex stays -1 and the next delivery refills the spinner.
                    if (primaryTeamId.equals(team.getTeamId())) {
                        // 初期選択をログインしたユーザのデフォルトチームに合わせる
                        selectedTeamIndex = i;
                        teamSpinner.setSelection(i);
                    }
                }
            }

            @Override
            public void onPublished(String jumpUrl) {
                RookiePublishGuideActivity.this.jumpUrl = jumpUrl;
                // The done child holds the post button, which needs the jumpUrl stored just above.
                mViewAnimatorScreen.setDisplayedChild(childDone);
                // The guide is shown while the preference is unset or true; it is written false
                // only after the showcase has fully hidden, so the guide appears until it is
                // dismissed once.
                if (Prefs.getBooleanPref(getApplicationContext(), "pref_navigation_rookie_publish", true)) {
                    ViewTarget target = new ViewTarget(mBtnPostJumpRookie);
                    new ShowcaseView.Builder(RookiePublishGuideActivity.this)
                            .withMaterialShowcase()
                            .setTarget(target)
                            .setContentTitle(R.string.message_post_jump_completed_title)
                            .setContentText(R.string.message_post_jump_completed)
                            .setStyle(R.style.CustomShowcaseTheme)
                            .hideOnTouchOutside()
                            .setShowcaseEventListener(new OnShowcaseEventListener() {
                                @Override
                                public void onShowcaseViewTouchBlocked(MotionEvent ev) {

                                }

                                @Override
                                public void onShowcaseViewHide(ShowcaseView showcaseView) {

                                }

                                @Override
                                public void onShowcaseViewShow(ShowcaseView showcaseView) {

                                }

                                @Override
                                public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                                    Prefs.putBooleanPref(getApplicationContext(), "pref_navigation_rookie_publish", false);
                                }
                            })
                            .build().show();
                }
            }

            @Override
            public void onPublishError(String message) {
                // The message is written before switching, so the error child never shows stale
                // text for this path.
                mTextViewErrorMessage.setText(message);
                mViewAnimatorScreen.setDisplayedChild(childError);
            }

            @Override
            public void onPublishConflict(Long id, String foundTitle) {
                // The dialog cannot be dismissed without a choice. Yes republishes the conflicting
                // id with force set to true and keeps the loading child; No goes back to the list.
                new AlertDialog.Builder(RookiePublishGuideActivity.this)
                        .setMessage(getString(R.string.message_publish_force))
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String initiationCode = getIntent().getStringExtra("initiationCode");
                                ArtworkPublishModel.getInstance().startPublication(getApplicationContext(), id, "jumprookie", initiationCode, true);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mViewAnimatorScreen.setDisplayedChild(childList);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onArtworksLoaded(List artworks, List usedTeam) {
                // Same single-refresh pattern as the spinner; each call replaces the whole adapter
                // content with the given list.
                comicAdapter.setNotifyOnChange(false);
                comicAdapter.clear();
                comicAdapter.setNotifyOnChange(true);
                comicAdapter.addAll(artworks);
            }

            @Override
            public void onLoadCompleted() {
                // This is the only callback that returns to the list after a load, such as a team
                // switch.
                mViewAnimatorScreen.setDisplayedChild(childList);
            }

            @Override
            public void onFailure(String message) {
                // Switches to the error child without writing a new message, so the error text
                // view keeps its earlier content.
                mViewAnimatorScreen.setDisplayedChild(childError);
            }

            @Override
            public void onDeleted() {

            }
        });

        // Every setup ends on the account-confirmation child; the other children are reached only
        // through the listeners above.
        mViewAnimatorScreen.setDisplayedChild(childInitial);
    }

    /**
     * ログインしたユーザのデフォルトのチームIDを取得する。
     * @param context    コンテキスト
     */
    public void fetchPrimaryTeam(Context context) {
        // Only onLoaded moves the flow forward; onFailure just shows a toast, and onEmpty does
        // nothing.
        profileTask = new ProfileFetchTask(new ProfileFetchTask.ProfileListener() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onLoaded(ProfileResponse response) {
                // primaryTeamId must be set before the load, because onTeamsLoaded matches teams
                // against it.
                primaryTeamId = response.getBody().getPrimaryTeamId();
                // The shared model is cleared before loading, so data left in it from earlier use
                // does not carry into this team's load.
                ArtworkPublishModel.getInstance().clearAll();
                ArtworkPublishModel.getInstance().loadIfNeeded(getApplicationContext(), primaryTeamId);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
        // The task is kept in profileTask and runs with the application context passed in by Next.
        profileTask.execute(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ユーザーがログインまたは会員登録を行ったかチェックする
        if (requestCode == 256 && resultCode == RESULT_OK) {
            // Login is checked again rather than trusting RESULT_OK; ticking the box fires its
            // listener, which enables Next if the rookie box is already ticked.
            if (ApiRequests.isLoggedIn(getApplicationContext())) {
                // ログイン済みの場合はチェックつけとく
                mChkBrivoroAccount.setChecked(true);
            }
        }
    }
}
