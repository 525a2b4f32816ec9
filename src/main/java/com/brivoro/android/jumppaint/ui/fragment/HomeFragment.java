/*
 * Builds the home screen of the app and routes the user from it to the painting, gallery,
 * challenge, lecture, contest, information, publishing and web screens. onCreateView binds the
 * views, sets the background, "new" badges and banners from the AppView singleton, wires every
 * click handler and starts the profile and headline loads. The headline callbacks fill
 * popularItems and recentItems before registering the tile click handlers that read them, and the
 * device language decides whether the Rookie or the Mpc tiles are used. The "previous canvas"
 * button reads the last PaintInfo JSON from preferences, classifies it with resolveLastPaintType
 * and launches PaintActivity, or for challenges loads the file asynchronously and launches from
 * the ChallengeFile listener. onStart reloads the shared data and, when a readable cash.mdp sits
 * in the tmp folder, offers to reopen it.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.PaintFileUtils;
import app.util.AnalyticsTracker;
import app.util.BrowserLauncher;
import app.util.Prefs;
import app.util.WindowUtils;

import com.github.chuross.AspectRatioImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.OpenWebUrlGetTask;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.ProfileFetchTask;
import com.brivoro.android.jumppaint.api.RookieContentTask;
import com.brivoro.android.jumppaint.model.PaintInfo;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.android.jumppaint.model.challengeBook.Book;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;
import com.brivoro.android.jumppaint.model.challengeFile.ChallengeFile;
import com.brivoro.android.jumppaint.model.rookie.RookieContent;
import com.brivoro.android.jumppaint.model.rookie.RookieContentResponse;
import com.brivoro.android.jumppaint.ui.activity.AccountInfoActivity;
import com.brivoro.android.jumppaint.ui.activity.ArtworkListActivity;
import com.brivoro.android.jumppaint.ui.activity.ChallengeBookListActivity;
import com.brivoro.android.jumppaint.ui.activity.ComicProjectCreateActivity;
import com.brivoro.android.jumppaint.ui.activity.ContestListActivity;
import com.brivoro.android.jumppaint.ui.activity.InformationListActivity;
import com.brivoro.android.jumppaint.ui.activity.JumpSpecialArticleListActivity;
import com.brivoro.android.jumppaint.ui.activity.JumpSpecialCategoryListActivity;
import com.brivoro.android.jumppaint.ui.activity.LectureListActivity;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.activity.PublishActivity;
import com.brivoro.android.jumppaint.ui.activity.RookieContentWebViewActivity;
import com.brivoro.android.jumppaint.ui.activity.RookiePublishGuideActivity;
import com.brivoro.android.jumppaint.ui.activity.WebViewActivity;
import com.brivoro.android.jumppaint.ui.activity.WelcomeActivity;
import com.brivoro.android.jumppaint.ui.widget.ObservableScrollView;
import com.brivoro.auth.api.json.profile.response.ProfileResponse;
import com.brivoro.auth.api.json.profile.response.ProfileResponseBody;
import com.brivoro.drive.api.json.resources.enums.Type;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * ホーム画面の表示などを行います。
 */
public class HomeFragment extends Fragment {

    /**
     * Log tag for this class; read only in the profile failure callback.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Host activity cast in onAttach and cleared in onDetach, so it is null while detached; the
     * toolbar navigation handler checks for null before using it.
     */
    private DraftCallbacks draftCallback;

    @BindView(R.id.observableScrollView)
    ObservableScrollView mObservableScrollView;
    @BindView(R.id.show_contest_list_btn)
    FrameLayout mShowContestListBtn;
    @BindView(R.id.image_new_contests)
    ImageView imageNewContests;
    @BindView(R.id.how_to_jump_btn)
    FrameLayout mHowToJumpBtn;
    @BindView(R.id.image_new_lecture) ImageView mImageNewLecture;
    @BindView(R.id.challenge_book_btn) FrameLayout mChallengeBookBtn;
    @BindView(R.id.challenge_ribon_book_btn) FrameLayout mChallengeRibonBookBtn;
    @BindView(R.id.image_new_challenge) ImageView mImageNewChallenge;
    @BindView(R.id.image_new_challenge_ribon) ImageView mImageNewChallengeRibon;
    @BindView(R.id.jump_special_btn) FrameLayout mJumpSpecialBtn;
    @BindView(R.id.image_new_jump_special) ImageView mImageNewJumpSpecial;
    @BindView(R.id.show_information_list_btn) FrameLayout mShowInformationListBtn;
    @BindView(R.id.image_new_information) ImageView mImageNewInformation;
    @BindView(R.id.areaDeviceGallery) FrameLayout mAreaDeviceGallery;
    @BindView(R.id.buttonCreateNewCanvas) Button mButtonCreateNewCanvas;
    @BindView(R.id.buttonPreviousCanvas) Button mButtonPreviousCanvas;
    @BindView(R.id.button_rookie_post) FrameLayout mButtonRookiePost;
    @BindView(R.id.button_brivoro_post) FrameLayout mButtonBrivoroPost;
    @BindView(R.id.background_image) ImageView mBackgroundImage;
    @BindView(R.id.area_promotion_1) FrameLayout mAreaPromotion1;
    @BindView(R.id.area_promotion_2) FrameLayout mAreaPromotion2;
    @BindView(R.id.area_promotion_3) FrameLayout mAreaPromotion3;
    @BindView(R.id.banner_promotion_1) AspectRatioImageView mBannerPromotion1;
    @BindView(R.id.banner_promotion_2) AspectRatioImageView mBannerPromotion2;
    @BindView(R.id.banner_promotion_3) AspectRatioImageView mBannerPromotion3;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases the bound views through it.
     */
    private Unbinder unbinder;

    /**
     * プロフィール情報のロードタスク
     */
    private ProfileFetchTask profileLoader;
    /**
     * Headline task for either the Rookie or the Mpc endpoint, chosen in loadHeadlineContents by
     * the device language.
     */
    private RookieContentTask headlineLoader;

    @BindView(R.id.image_user_icon) CircleImageView mImageUserIcon;
    /**
     * Id of the signed-in user, set by applyProfile and reset to an empty string by clearUserIcon.
     * While it is empty, tapping the user icon opens the welcome screen even when a login token
     * exists.
     */
    private String userId;

    /**
     * Rookie headline views; used when the device language is Japanese and hidden otherwise.
     */
    @BindView(R.id.rookie_content_new_area) LinearLayout mRookieContentNewArea;
    @BindView(R.id.rookie_content_rank_area) LinearLayout mRookieContentRankArea;
    @BindView(R.id.areaRookieContentNew1) FrameLayout mAreaRookieContentNew1;
    @BindView(R.id.areaRookieContentNew2) FrameLayout mAreaRookieContentNew2;
    @BindView(R.id.areaRookieContentNew3) FrameLayout mAreaRookieContentNew3;
    @BindView(R.id.areaRookieContentRank1) FrameLayout mAreaRookieContentRank1;
    @BindView(R.id.areaRookieContentRank2) FrameLayout mAreaRookieContentRank2;
    @BindView(R.id.areaRookieContentRank3) FrameLayout mAreaRookieContentRank3;
    @BindView(R.id.imageViewRookieNew1) ImageView mImageViewRookieNew1;
    @BindView(R.id.imageViewRookieNew2) ImageView mImageViewRookieNew2;
    @BindView(R.id.imageViewRookieNew3) ImageView mImageViewRookieNew3;
    @BindView(R.id.imageViewRookieRank1) ImageView mImageViewRookieRank1;
    @BindView(R.id.imageViewRookieRank2) ImageView mImageViewRookieRank2;
    @BindView(R.id.imageViewRookieRank3) ImageView mImageViewRookieRank3;
    @BindView(R.id.textRookieNewMore) TextView mTextRookieNewMore;
    @BindView(R.id.textRookieRankMore) TextView mTextRookieRankMore;
    @BindView(R.id.textRookieAuthorNew1) TextView mTextRookieAuthorNew1;
    @BindView(R.id.textRookieAuthorNew2) TextView mTextRookieAuthorNew2;
    @BindView(R.id.textRookieAuthorNew3) TextView mTextRookieAuthorNew3;
    @BindView(R.id.textRookieAuthorRank1) TextView mTextRookieAuthorRank1;
    @BindView(R.id.textRookieAuthorRank2) TextView mTextRookieAuthorRank2;
    @BindView(R.id.textRookieAuthorRank3) TextView mTextRookieAuthorRank3;
    @BindView(R.id.textRookieTitleNew1) TextView mTextRookieTitleNew1;
    @BindView(R.id.textRookieTitleNew2) TextView mTextRookieTitleNew2;
    @BindView(R.id.textRookieTitleNew3) TextView mTextRookieTitleNew3;
    @BindView(R.id.textRookieTitleRank1) TextView mTextRookieTitleRank1;
    @BindView(R.id.textRookieTitleRank2) TextView mTextRookieTitleRank2;
    @BindView(R.id.textRookieTitleRank3) TextView mTextRookieTitleRank3;
    @BindView(R.id.text_rookie_content_rank1) TextView mTextRookieContentRank1;
    @BindView(R.id.text_rookie_content_rank2) TextView mTextRookieContentRank2;
    @BindView(R.id.text_rookie_content_rank3) TextView mTextRookieContentRank3;

    /**
     * Mpc headline views; used for any language other than Japanese and hidden for Japanese.
     */
    @BindView(R.id.mpc_content_new_area) LinearLayout mMpcContentNewArea;
    @BindView(R.id.mpc_content_rank_area) LinearLayout mMpcContentRankArea;
    @BindView(R.id.areaMpcContentNew1) FrameLayout mAreaMpcContentNew1;
    @BindView(R.id.areaMpcContentNew2) FrameLayout mAreaMpcContentNew2;
    @BindView(R.id.areaMpcContentNew3) FrameLayout mAreaMpcContentNew3;
    @BindView(R.id.areaMpcContentRank1) FrameLayout mAreaMpcContentRank1;
    @BindView(R.id.areaMpcContentRank2) FrameLayout mAreaMpcContentRank2;
    @BindView(R.id.areaMpcContentRank3) FrameLayout mAreaMpcContentRank3;
    @BindView(R.id.imageViewMpcNew1) ImageView mImageViewMpcNew1;
    @BindView(R.id.imageViewMpcNew2) ImageView mImageViewMpcNew2;
    @BindView(R.id.imageViewMpcNew3) ImageView mImageViewMpcNew3;
    @BindView(R.id.imageViewMpcRank1) ImageView mImageViewMpcRank1;
    @BindView(R.id.imageViewMpcRank2) ImageView mImageViewMpcRank2;
    @BindView(R.id.imageViewMpcRank3) ImageView mImageViewMpcRank3;
    @BindView(R.id.textMpcNewMore) TextView mTextMpcNewMore;
    @BindView(R.id.textMpcRankMore) TextView mTextMpcRankMore;
    @BindView(R.id.textMpcAuthorNew1) TextView mTextMpcAuthorNew1;
    @BindView(R.id.textMpcAuthorNew2) TextView mTextMpcAuthorNew2;
    @BindView(R.id.textMpcAuthorNew3) TextView mTextMpcAuthorNew3;
    @BindView(R.id.textMpcAuthorRank1) TextView mTextMpcAuthorRank1;
    @BindView(R.id.textMpcAuthorRank2) TextView mTextMpcAuthorRank2;
    @BindView(R.id.textMpcAuthorRank3) TextView mTextMpcAuthorRank3;
    @BindView(R.id.textMpcTitleNew1) TextView mTextMpcTitleNew1;
    @BindView(R.id.textMpcTitleNew2) TextView mTextMpcTitleNew2;
    @BindView(R.id.textMpcTitleNew3) TextView mTextMpcTitleNew3;
    @BindView(R.id.textMpcTitleRank1) TextView mTextMpcTitleRank1;
    @BindView(R.id.textMpcTitleRank2) TextView mTextMpcTitleRank2;
    @BindView(R.id.textMpcTitleRank3) TextView mTextMpcTitleRank3;
    @BindView(R.id.text_mpc_content_rank1) TextView mTextMpcContentRank1;
    @BindView(R.id.text_mpc_content_rank2) TextView mTextMpcContentRank2;
    @BindView(R.id.text_mpc_content_rank3) TextView mTextMpcContentRank3;

    /**
     * Hidden in onCreateView when the language is Japanese; the Rookie post button is hidden in
     * the other case.
     */
    @BindView(R.id.button_mpc_post) FrameLayout mButtonMpcPost;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * RookieContent items from the latest headline response's popular list. The field stays null
     * until a response with a popular list arrives, and the tile click handlers that index into it
     * are only registered after that assignment.
     */
    private List popularItems;
    /**
     * RookieContent items from the latest headline response's recent list; filled and used the
     * same way as popularItems, with setupRankingClickListeners(1).
     */
    private List recentItems;
    /**
     * Kept so showRestartDialog does not open a second restart dialog over one that is still
     * showing.
     */
    private AlertDialog restartDialog;
    /**
     * Progress dialog shared by the click handlers. showProgressDialog reuses it while it is
     * showing; onActivityResult and the error paths close it through dismissProgressDialog, which
     * also restores the orientation.
     */
    private ProgressDialog progressDialog;

    private boolean needsRestore = false;

    /**
     * Stops the screen from rotating while the progress dialog is up: phones are pinned to
     * portrait and other devices are locked in their current orientation. Does nothing when the
     * fragment is detached.
     */
    private void lockOrientation() {
        if (getActivity() == null) {
            return;
        }
        if (WindowUtils.isPhone(getActivity().getApplicationContext())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Reverses lockOrientation. Phones stay in portrait because lockOrientation pins them there
     * anyway; other devices go back to SCREEN_ORIENTATION_UNSPECIFIED, which lets the system
     * choose again.
     */
    private void unlockOrientation() {
        if (getActivity() == null) {
            return;
        }
        if (WindowUtils.isPhone(getActivity().getApplicationContext())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Shows the drawable whose resource id newInstance stored under "image_id". The method needs
     * the arguments bundle to be set, as newInstance does.
     */
    private void applyBackgroundImageFromArguments() {
        int imageId = getArguments().getInt("image_id");
        mBackgroundImage.setImageResource(imageId);
        mBackgroundImage.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the one listener on the ChallengeFile singleton. A new registration replaces the
     * previous one, and onDestroyView sets it to null. setupClickListeners and onStart both call
     * this, so the listener always refers to the current view.
     */
    private void setChallengeFileListener() {
        ChallengeFile.getInstance().setListener(new ChallengeFile.ChallengeFileListener() {
            @Override
            public void onLoadCompleted() {
                // The callback carries no PaintInfo, so the last-paint record is read again from
                // preferences; it is the same record that the previous-canvas handler passed to
                // loadChallengeFile.
                String paintInfoStr = Prefs.getStringPref(
                        getActivity().getApplicationContext(),
                        "pref_last_paint_info",
                        "");

                Gson gson = new Gson();
                PaintInfo paintInfo = gson.fromJson(paintInfoStr, PaintInfo.class);
                // Finds the challenge book by the saved challenge id in the ChallengeBook
                // singleton, which onStart loads. The book's link URL and the URL of the challenge
                // file just loaded are both passed to PaintActivity.
                Book book = ChallengeBook.getInstance().getBook(paintInfo.getChallengeId().intValue());
                String contentsUrl = ChallengeFile.getInstance().getModel().getUrl();

                // The three zero arguments match the zeros that the other PaintActivity intents in
                // this class pass in the same positions.
                Intent intent = PaintActivity.createChallengeIntent(
                        getActivity(),
                        paintInfo.getFileName(),
                        0,
                        0,
                        0,
                        paintInfo.getChallengeId(),
                        paintInfo.getChallengePageId(),
                        book.getLink().getUrl(),
                        contentsUrl);

                // Same request code as the other paint launches. onActivityResult closes the
                // progress dialog that the previous-canvas handler opened before the async load
                // began.
                startActivityForResult(intent, 400);
            }

            @Override
            public void onFailure(String message) {
                // Shows the loader's message, then closes the progress dialog, which also unlocks
                // the orientation, so the user is not left behind a dialog that cannot be
                // cancelled.
                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onDownloadCompleted(String sourcePath, String targetPath) {

            }
        });
    }

    /**
     * Wires the three tiles of one headline list. startPosition 0 wires the popular (rank) tiles
     * to popularItems and 1 wires the new tiles to recentItems; any other value wires nothing. A
     * Japanese device opens the Rookie tiles in RookieContentWebViewActivity, and other languages
     * open the Mpc tiles in the external browser. Each handler checks the list size first, so with
     * two popular items a tap on the third rank tile does nothing.
     */
    private void setupRankingClickListeners(int startPosition) {
        Locale l = Locale.getDefault();
        String language = l.getLanguage();

        View targetView;

        // Compares only the language code, so "ja" matches whatever country the locale carries.
        if (Locale.JAPANESE.getLanguage().equals(language)) {
            switch (startPosition) {
                case 0:
                    mAreaRookieContentRank1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popularItems.size() > 0) {
                                // Adds landing_from_app=1 to the item URL before opening it; every
                                // tile handler below does the same.
                                String url = appendLandingParam(((RookieContent)(popularItems.get(0))).getUrl());
                                startActivity(RookieContentWebViewActivity.createIntent(getActivity(), url));
                            }
                        }
                    });
                    mAreaRookieContentRank2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popularItems.size() > 1) {
                                String url = appendLandingParam(((RookieContent)(popularItems.get(1))).getUrl());
                                startActivity(RookieContentWebViewActivity.createIntent(getActivity(), url));
                            }
                        }
                    });
                    // targetView only holds the third tile so that the listener can be set on it;
                    // the same pattern repeats in each branch.
                    targetView = mAreaRookieContentRank3;
                    targetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popularItems.size() > 2) {
                                String url = appendLandingParam(((RookieContent)(popularItems.get(2))).getUrl());
                                startActivity(RookieContentWebViewActivity.createIntent(getActivity(), url));
                            }
                        }
                    });
                    break;
                case 1:
                    mAreaRookieContentNew1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recentItems.size() > 0) {
                                String url = appendLandingParam(((RookieContent)(recentItems.get(0))).getUrl());
                                startActivity(RookieContentWebViewActivity.createIntent(getActivity(), url));
                            }
                        }
                    });
                    mAreaRookieContentNew2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recentItems.size() > 1) {
                                String url = appendLandingParam(((RookieContent)(recentItems.get(1))).getUrl());
                                startActivity(RookieContentWebViewActivity.createIntent(getActivity(), url));
                            }
                        }
                    });
                    targetView = mAreaRookieContentNew3;
                    targetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recentItems.size() > 2) {
                                String url = appendLandingParam(((RookieContent)(recentItems.get(2))).getUrl());
                                startActivity(RookieContentWebViewActivity.createIntent(getActivity(), url));
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // For non-Japanese locales the list-index-to-tile mapping is the same, but the Mpc
            // tiles are used and the URL opens in the external browser through BrowserLauncher.
            switch (startPosition) {
                case 0:
                    mAreaMpcContentRank1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popularItems.size() > 0) {
                                String url = appendLandingParam(((RookieContent)(popularItems.get(0))).getUrl());
                                BrowserLauncher.openUrl(getActivity(), url);
                            }
                        }
                    });
                    mAreaMpcContentRank2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popularItems.size() > 1) {
                                String url = appendLandingParam(((RookieContent)(popularItems.get(1))).getUrl());
                                BrowserLauncher.openUrl(getActivity(), url);
                            }
                        }
                    });
                    targetView = mAreaMpcContentRank3;
                    targetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popularItems.size() > 2) {
                                String url = appendLandingParam(((RookieContent)(popularItems.get(2))).getUrl());
                                BrowserLauncher.openUrl(getActivity(), url);
                            }
                        }
                    });
                    break;
                case 1:
                    mAreaMpcContentNew1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recentItems.size() > 0) {
                                String url = appendLandingParam(((RookieContent)(recentItems.get(0))).getUrl());
                                BrowserLauncher.openUrl(getActivity(), url);
                            }
                        }
                    });
                    mAreaMpcContentNew2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recentItems.size() > 1) {
                                String url = appendLandingParam(((RookieContent)(recentItems.get(1))).getUrl());
                                BrowserLauncher.openUrl(getActivity(), url);
                            }
                        }
                    });
                    targetView = mAreaMpcContentNew3;
                    targetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recentItems.size() > 2) {
                                String url = appendLandingParam(((RookieContent)(recentItems.get(2))).getUrl());
                                BrowserLauncher.openUrl(getActivity(), url);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs the views to be bound, so onCreateView calls it after ButterKnife.bind. Several
     * handlers show the progress dialog before they start a screen for a result; onActivityResult
     * closes it when that screen returns.
     */
    private void setupClickListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (draftCallback != null) {
                    draftCallback.onNavigateBack();
                }
            }
        });
        // The menu is inflated onto the toolbar here, and the item listener reports action_info as
        // handled without doing anything else with it.
        mToolbar.inflateMenu(R.menu.toolbar_home);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return item.getItemId() == R.id.action_info;
            }
        });

        mImageUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean canProcess = true;

                // Opening the account screen needs both a login and a known userId. If either is
                // missing, the welcome walkthrough opens at its first page with request code 256.
                if (!ApiRequests.isLoggedIn(getActivity())
                        || TextUtils.isEmpty(userId)
                        ) {
                    canProcess = false;
                }

                if (canProcess) {
                    Intent intent = AccountInfoActivity.createIntent(getActivity());
                    startActivity(intent);
                } else {
                    Intent intent = WelcomeActivity.createIntent(getActivity()
                            , 1
                            , R.drawable.walkthrough_01
                            , R.string.message_walk_through_1
                    );
                    startActivityForResult(intent, 256);
                }
            }
        });

        // A logged-in user goes to comic project creation with request 517. onActivityResult then
        // opens the artwork list (640) when that screen returns RESULT_OK. A logged-out user goes
        // straight to the artwork list with ON_CLICK set to "new_canvas", and a progress dialog
        // shows until the list returns.
        mButtonCreateNewCanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackNewComicClick();
                Intent intent;

                if (ApiRequests.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), ComicProjectCreateActivity.class);
                    startActivityForResult(intent, 517);
                } else {
                    showProgressDialog(R.string.message_processing);
                    intent = ArtworkListActivity.newIntent(getActivity(), null);
                    intent.putExtra("ON_CLICK", "new_canvas");
                    startActivityForResult(intent, 640);
                }
            }
        });

        mButtonPreviousCanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens first. Each exit below either dismisses it, starts a screen
                // whose result closes it in onActivityResult, or (for challenges) leaves it to the
                // ChallengeFile listener.
                showProgressDialog(R.string.message_processing);

                String paintInfoStr = Prefs.getStringPref(
                        getActivity().getApplicationContext(),
                        "pref_last_paint_info",
                        "");
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty string. In that case resolveLastPaintType
                    // returns 99 and the default branch runs, which does not read paintInfo.
                    PaintInfo paintInfo = gson.fromJson(paintInfoStr, PaintInfo.class);

                    Intent intent = null;
                    // Codes from resolveLastPaintType: 0 local file, 1 server illustration, 2
                    // server comic, 3 challenge, 97 challenge without login, 98 server artwork
                    // without login, 99 nothing usable.
                    int continueType = resolveLastPaintType();
                    AnalyticsTracker.trackPreviousCanvasClick(continueType);

                    switch (continueType) {
                        case 0: // ローカルのアートワーク
                            // The local artwork is expected at filesDir + "/" + file name. The
                            // check is repeated here, and a missing file shows the "cannot get
                            // data" toast and stops.
                            String fileDirectory = getActivity().getApplicationContext().getFilesDir().toString() + "/";
                            if (!PaintFileUtils.fileExists(fileDirectory + paintInfo.getFileName())) {

                                if ((progressDialog != null) && (progressDialog.isShowing())) {
                                    dismissProgressDialog();
                                }
                                Toast.makeText(getActivity().getApplicationContext(), R.string.message_cannot_get_data, Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Local mode passes the file name with true and no artwork or page id,
                            // opened as an illustration.
                            intent = PaintActivity.createPaintIntent(
                                    getActivity(),
                                    paintInfo.getFileName(),
                                    true,
                                    null,
                                    null,
                                    Type.ILLUSTRATION,
                                    0,
                                    0,
                                    0);
                            break;

                        case 1: // Illust
                        {
                            // A server illustration is opened by artwork id only; no file name and
                            // no page id are passed.
                            intent = PaintActivity.createPaintIntent(
                                    getActivity(),
                                    null,
                                    false,
                                    paintInfo.getArtworkId(),
                                    null,
                                    Type.ILLUSTRATION,
                                    0,
                                    0,
                                    0);
                            break;
                        }

                        case 2: // Comic
                        {
                            // A server comic also passes the saved page id and the COMIC type, so
                            // the editor opens that page.
                            intent = PaintActivity.createPaintIntent(
                                    getActivity(),
                                    null,
                                    false,
                                    paintInfo.getArtworkId(),
                                    paintInfo.getPageId(),
                                    Type.COMIC,
                                    0,
                                    0,
                                    0);
                            break;
                        }

                        case 3: // Challenge
                        {
                            // Challenge work files live under filesDir/challenge/; without the
                            // saved file there is nothing to resume.
                            String fileDirectory2 = getActivity().getApplicationContext().getFilesDir().toString() + "/challenge";
                            if (!PaintFileUtils.fileExists(fileDirectory2 + "/" + paintInfo.getFileName())) {

                                if ((progressDialog != null) && (progressDialog.isShowing())) {
                                    dismissProgressDialog();
                                }
                                Toast.makeText(getActivity().getApplicationContext(), R.string.message_cannot_get_data, Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Starts the async challenge load and returns without launching
                            // anything. The ChallengeFile listener launches PaintActivity on
                            // success or closes the dialog on failure.
                            loadChallengeFile(paintInfo);
                            return;
                        }

                        // 97 means a challenge was saved while logged out. The user is asked to
                        // log in and sent to the welcome screen with request 256; onActivityResult
                        // then closes the dialog.
                        case 97: // ログイン済みではないのでログインを促す
                            Toast.makeText(getActivity().getApplicationContext(),
                                    R.string.message_you_need_to_login, Toast.LENGTH_LONG).show();
                            intent = new Intent(getActivity(), WelcomeActivity.class);
                            startActivityForResult(intent, 256);
                            return;

                        // 98 means a server artwork (illustration or comic) was saved while logged
                        // out; it is handled exactly like 97.
                        case 98: // ログイン済みではないのでログインを促す
                            Toast.makeText(getActivity().getApplicationContext(),
                                    R.string.message_you_need_to_login, Toast.LENGTH_LONG).show();
                            intent = new Intent(getActivity(), WelcomeActivity.class);
                            startActivityForResult(intent, 256);
                            return;

                        // Covers 99: nothing saved, unparsable JSON, or a local-mode file that is
                        // gone. The toast joins the "cannot get data" text and the gallery hint
                        // with a newline, or shows the first text alone when the hint string is
                        // empty.
                        default:
                            String errMsg =
                                    getString(R.string.message_select_from_gallery);
                            if (!StringUtils.isEmpty(errMsg)) {
                                errMsg =
                                        getString(R.string.message_cannot_get_data)
                                                + "\n"
                                                + errMsg
                                ;
                            } else {
                                errMsg = getString(R.string.message_cannot_get_data);
                            }
                            if ((progressDialog != null) && (progressDialog.isShowing())) {
                                dismissProgressDialog();
                            }
                            Toast.makeText(getActivity().getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
                            return;
                    }
                    // Shared launch for codes 0, 1 and 2; the result closes the progress dialog in
                    // onActivityResult.
                    startActivityForResult(intent, 400);
                    return;
                }

                catch (com.google.gson.JsonSyntaxException e) {
                    if ((progressDialog != null) && (progressDialog.isShowing())) {

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.message_cannot_get_data, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                catch (Exception e) {
                    if ((progressDialog != null) && (progressDialog.isShowing())) {
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.message_cannot_get_data, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Reached only after a caught exception while the dialog was still showing.
                dismissProgressDialog();
                Toast.makeText(getActivity().getApplicationContext(), R.string.message_cannot_get_data, Toast.LENGTH_LONG).show();
                return;
            }
        });

        // Opens the artwork list with request 640; the progress dialog stays until that screen
        // returns.
        mAreaDeviceGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackMyGalleryClick();
                showProgressDialog(R.string.message_processing);
                Intent intent;
                intent = ArtworkListActivity.newIntent(getActivity(), null);
                startActivityForResult(intent, 640);
            }
        });

        // Starts the contest list without a progress dialog or a result, so nothing needs closing
        // afterwards.
        mShowContestListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackContestInfoClick();
                Intent intent = new Intent(getActivity(), ContestListActivity.class);
                startActivity(intent);
            }
        });
        // Lecture list with request 1312; the dialog shown before it is closed in
        // onActivityResult.
        mHowToJumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackJumpCourseClick();
                showProgressDialog(R.string.message_processing);
                Intent intent = new Intent(getActivity(), LectureListActivity.class);
                startActivityForResult(intent, 1312);
            }
        });
        // Challenge book list with request 1296. The Ribon button below opens the same activity
        // and only adds the ChallengeRibon extra.
        mChallengeBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackChallengeJumpClick();
                showProgressDialog(R.string.message_processing);
                Intent intent = new Intent(getActivity(), ChallengeBookListActivity.class);
                startActivityForResult(intent, 1296);
            }
        });
        // Same screen and request code as the challenge button, with ChallengeRibon set to true.
        mChallengeRibonBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackChallengeRibbonClick();
                showProgressDialog(R.string.message_processing);
                Intent intent = new Intent(getActivity(), ChallengeBookListActivity.class);
                intent.putExtra("ChallengeRibon", true);
                startActivityForResult(intent, 1296);
            }
        });
        // Category list built with newIntent(..., true) and request 1328, preceded by the progress
        // dialog like the other list screens.
        mJumpSpecialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackJumpSpecialContentsClick();
                showProgressDialog(R.string.message_processing);
                Intent intent = JumpSpecialCategoryListActivity.newIntent(getActivity(), true);
                startActivityForResult(intent, 1328);
            }
        });
        mShowInformationListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackAnnounceClick();
                Intent intent = new Intent(getActivity(), InformationListActivity.class);
                startActivity(intent);
            }
        });
        mButtonRookiePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackJumpRookieClick();
                Intent intent = new Intent(getActivity(), RookiePublishGuideActivity.class);
                startActivity(intent);
            }
        });
        // Returns at once if the fragment is detached, because both branches need the activity.
        // Logged-in users get the web location keyed "mpc_dashboard_titles_new" through
        // OpenWebUrlGetTask; others are told to log in and sent to the welcome screen.
        mButtonMpcPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackMpcPostClick();
                if (getActivity() == null) {
                    return;
                }

                if (ApiRequests.isLoggedIn(getActivity())) {
                    OpenWebUrlGetTask.showLocation(getActivity(), "mpc_dashboard_titles_new");
                } else {
                    Toast.makeText(
                            getActivity().getApplicationContext(),
                            R.string.message_you_need_to_login,
                            Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                    startActivityForResult(intent, 256);
                }
            }
        });
        // Publishing needs a login; otherwise the same login toast and welcome screen (request
        // 256) are used as for the Mpc post button.
        mButtonBrivoroPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackSubmitClick();
                if (ApiRequests.isLoggedIn(getActivity())) {
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(
                            getActivity().getApplicationContext(),
                            R.string.message_you_need_to_login,
                            Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                    startActivityForResult(intent, 256);
                }
            }
        });

        // A promotion area whose link is missing or has an empty URL is hidden completely.
        // Otherwise its click reads the link again from AppView, so it uses the current data. The
        // link opens in WebViewActivity when urlOpenAs is "internal" and in the external browser
        // for any other value.
        if (AppView.getInstance().getBannerLink1() == null
                || StringUtils.isEmpty(AppView.getInstance().getBannerLink1().getUrl())) {
            mAreaPromotion1.setVisibility(View.GONE);
        } else {
            mAreaPromotion1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.trackPromotionArea01Click();
                    if ("internal".equals(AppView.getInstance().getBannerLink1().getUrlOpenAs())) {
                        startActivity(WebViewActivity.createIntent(
                                getActivity(),
                                AppView.getInstance().getBannerLink1().getUrl(),
                                "",
                                true));
                    } else {
                        BrowserLauncher.openUrl(
                                getActivity(),
                                AppView.getInstance().getBannerLink1().getUrl());
                    }
                }
            });
        }
        // Second promotion area; same rules as the first.
        if (AppView.getInstance().getBannerLink2() == null
                || StringUtils.isEmpty(AppView.getInstance().getBannerLink2().getUrl())) {
            mAreaPromotion2.setVisibility(View.GONE);
        } else {
            mAreaPromotion2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.trackPromotionArea02Click();
                    if ("internal".equals(AppView.getInstance().getBannerLink2().getUrlOpenAs())) {
                        startActivity(WebViewActivity.createIntent(
                                getActivity(),
                                AppView.getInstance().getBannerLink2().getUrl(),
                                "",
                                true));
                    } else {
                        BrowserLauncher.openUrl(
                                getActivity(),
                                AppView.getInstance().getBannerLink2().getUrl());
                    }
                }
            });
        }
        // Third promotion area; same rules as the first.
        if (AppView.getInstance().getBannerLink3() == null
                || StringUtils.isEmpty(AppView.getInstance().getBannerLink3().getUrl())) {
            mAreaPromotion3.setVisibility(View.GONE);
        } else {
            mAreaPromotion3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.trackPromotionArea03Click();
                    if ("internal".equals(AppView.getInstance().getBannerLink3().getUrlOpenAs())) {
                        startActivity(WebViewActivity.createIntent(
                                getActivity(),
                                AppView.getInstance().getBannerLink3().getUrl(),
                                "",
                                true));
                    } else {
                        BrowserLauncher.openUrl(
                                getActivity(),
                                AppView.getInstance().getBannerLink3().getUrl());
                    }
                }
            });
        }

        // "More" link for the Rookie new list. The URL comes from AppView when tapped, and an
        // empty URL makes the tap do nothing.
        mTextRookieNewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(AppView.getInstance().getRookieRecent().getUrl())) {
                    startActivity(RookieContentWebViewActivity.createIntent(getActivity(), AppView.getInstance().getRookieRecent().getUrl()));
                }
            }
        });

        // "More" link for the Rookie ranking, handled like the new list.
        mTextRookieRankMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(AppView.getInstance().getRookiePopular().getUrl())) {
                    startActivity(RookieContentWebViewActivity.createIntent(getActivity(), AppView.getInstance().getRookiePopular().getUrl()));
                }
            }
        });

        // The Mpc "more" links open the external browser, and they return early when the fragment
        // is detached.
        mTextMpcNewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                String url = AppView.getInstance().getMpcRecent().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    BrowserLauncher.openUrl(getActivity(), url);
                }
            }
        });

        mTextMpcRankMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                String url = AppView.getInstance().getMpcPopular().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    BrowserLauncher.openUrl(getActivity(), url);
                }
            }
        });

        // Registers the challenge listener for the new view; onStart registers it again, which
        // replaces this one.
        setChallengeFileListener();
    }

    /**
     * Sets the promotion banners and the "new" badges from the AppView flags: each badge is shown
     * when its flag is true and hidden when it is false. It also swaps in the English logo and
     * hides sections by locale. The inflated root v is passed in because the logo view has no
     * bound field.
     */
    private void updateNewBadges(View v) {

        loadBanners();

        if (AppView.getInstance().getChallengesHasRecent()) {
            mImageNewChallenge.setVisibility(View.VISIBLE);
        } else {
            mImageNewChallenge.setVisibility(View.GONE);
        }

        if (AppView.getInstance().getChallengesHasRecentRibon()) {
            mImageNewChallengeRibon.setVisibility(View.VISIBLE);
        } else {
            mImageNewChallengeRibon.setVisibility(View.GONE);
        }

        if (AppView.getInstance().getLecturesHasRecent()) {
            mImageNewLecture.setVisibility(View.VISIBLE);
        } else {
            mImageNewLecture.setVisibility(View.GONE);
        }

        if (AppView.getInstance().getAnnouncesHasRecent()) {
            mImageNewInformation.setVisibility(View.VISIBLE);
        } else {
            mImageNewInformation.setVisibility(View.GONE);
        }

        if (AppView.getInstance().getContestsHasRecent()) {
            imageNewContests.setVisibility(View.VISIBLE);
        } else {
            imageNewContests.setVisibility(View.GONE);
        }

        Locale l = Locale.getDefault();
        // Locale.JAPAN is ja_JP and Locale.JAPANESE is plain ja, and equals compares the whole
        // locale. So ja_JP and ja keep the Rookie post button and the default logo, while en_US or
        // ja_US hide the button and use the English white logo.
        if (!Locale.JAPAN.equals(l) && !Locale.JAPANESE.equals(l)) {
            mButtonRookiePost.setVisibility(View.GONE);
            ImageView imageView = (ImageView) v.findViewById(R.id.image_home_logo);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.jump_paint_logo_en_white);
            }
        }

        String language = l.getLanguage();
        // The special-contents button is kept only for the ja, en and es language codes, with its
        // badge following the categories flag. For any other language both the button and its
        // badge are hidden.
        if (language.equals("ja") || language.equals("en") || language.equals("es")) {
            if (AppView.getInstance().getCategoriesHasRecent()) {
                mImageNewJumpSpecial.setVisibility(View.VISIBLE);
            } else {
                mImageNewJumpSpecial.setVisibility(View.GONE);
            }

        } else {
            mJumpSpecialBtn.setVisibility(View.GONE);
            mImageNewJumpSpecial.setVisibility(View.GONE);
        }

    }

    // ダイアログの処理

    private void showProgressDialog(int resId) {
        // The orientation lock is applied even when a dialog is already showing, and in that case
        // the existing dialog is kept. The dialog is not cancelable, so it stays until code
        // dismisses it.
        lockOrientation();

        if ((progressDialog != null) && (progressDialog.isShowing())) {
            return;
        }

        progressDialog = ProgressDialog.show(
                getActivity(), null, getString(resId), false, false);
        progressDialog.show();
    }

    /**
     * Offers to reopen the cached drawing. Restart launches PaintActivity's default intent with
     * request 400. Cancel clears the paint cache through PaintFileUtils, so the same prompt does
     * not come back at the next onStart.
     */
    private void showRestartDialog() {
        if ((restartDialog != null) && (restartDialog.isShowing())) {
            return;
        }
        restartDialog =
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.message_cash_file_restart)
                        .setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                d.dismiss();
                                Intent intent = PaintActivity.createDefaultIntent(getActivity());
                                startActivityForResult(intent, 400);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                d.dismiss();
                                PaintFileUtils.clearCache(getActivity().getApplicationContext());
                            }
                        })
                        .create();
        restartDialog.show();
    }

    /**
     * Runs from the async profile callback, so it first checks that the fragment is still attached
     * and that the icon view is still bound. A null profile leaves the icon and userId unchanged.
     */
    private void applyProfile(ProfileResponseBody profile) {
        if (getActivity() == null || mImageUserIcon == null) {
            return;
        }

        if (profile == null) {
            return;
        }

        // The profile id is taken as non-null here; its string form becomes userId, which allows
        // the icon to open the account screen.
        userId = profile.getId().toString();

        // The avatar loads only when the thumbnail, its URL and the URL text are all present and
        // non-empty; otherwise the current icon is kept. The placeholder shows while the image
        // loads.
        if (profile.getThumbnail() != null) {
            if (profile.getThumbnail().getUrl() != null) {
                if (!StringUtils.isEmpty(profile.getThumbnail().getUrl().toString())) {
                    getActivity().getApplicationContext();
                    Picasso picasso = Picasso.with(getActivity().getApplicationContext());
                    picasso
                            .load(profile.getThumbnail().getUrl().toString())
                            .fit().centerCrop()
                            .placeholder(R.drawable.ic_no_avatar)
                            .into(mImageUserIcon);
                }
            }
        }
    }

    /**
     * Squares a Picasso request to the given size, or calls fit() when the size is 0 or less, as
     * it is before the view has been laid out. For example, a width of 240 gives resize(240, 240),
     * while 0 makes fit() wait for the measured size.
     */
    private RequestCreator resizeOrFit(RequestCreator request, int size) {
        return size > 0 ? request.resize(size, size) : request.fit();
    }

    /**
     * Adds landing_from_app=1 as a query parameter and keeps any existing parameters; for example,
     * p?x=1 becomes p?x=1&landing_from_app=1.
     */
    private String appendLandingParam(String url) {

        Uri.Builder b = Uri.parse(url).buildUpon();
        b.appendQueryParameter("landing_from_app", "1");

        return b.toString();
    }

    /**
     * The book and page ids are looked up in preferences by the challenge file name, not taken
     * from PaintInfo. The ChallengeFile listener set in setChallengeFileListener receives the
     * result.
     */
    private void loadChallengeFile(PaintInfo paintInfo) {
        String mdpFileName = paintInfo.getFileName();
        Long challengeBookId = Prefs.getChallengeBookId(getActivity().getApplicationContext(), mdpFileName);
        Long challengePageId = Prefs.getChallengePageId(getActivity().getApplicationContext(), mdpFileName);

        ChallengeFile.getInstance().loadChallengeFile(
                getActivity().getApplicationContext(), challengeBookId, challengePageId);
    }

    /**
     * ユーザーアイコンを初期画像に戻します
     */
    public void clearUserIcon() {
        userId = "";
        getActivity().getApplicationContext();
        Picasso picasso = Picasso.with(getActivity().getApplicationContext());
        picasso
                .load(R.drawable.ic_no_avatar)
                .fit().centerCrop()
                .error(R.drawable.ic_no_avatar)
                .into(mImageUserIcon);
    }


    /**
     * Starts an async profile fetch with the application context. Only a successful load changes
     * the screen, by passing the body to applyProfile; an empty result and a failure leave the
     * icon as it is.
     */
    public void loadProfile() {
        profileLoader = new ProfileFetchTask(new ProfileFetchTask.ProfileListener() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onLoaded(ProfileResponse response) {
                applyProfile(response.getBody());
            }

            @Override
            public void onFailure(String failureMessage) {
                String tag = TAG;
                StringBuilder logbuilder02 = new StringBuilder();
                logbuilder02.append("loadProfile onFailur ");
                logbuilder02.append(failureMessage);
            }
        });
        profileLoader.execute(getActivity().getApplicationContext());
    }

    /**
     * Picks the headline section by language: Japanese uses the Rookie endpoint and hides the Mpc
     * areas, and any other language does the reverse. With no endpoint in AppView no request is
     * made. On success, up to three items per list fill the tiles, and the click handlers are
     * registered afterwards.
     */
    private void loadHeadlineContents() {
        Locale l = Locale.getDefault();
        String language = l.getLanguage();

        if (Locale.JAPANESE.getLanguage().equals(language)) {
            mMpcContentNewArea.setVisibility(View.GONE);
            mMpcContentRankArea.setVisibility(View.GONE);

            String endpoint = AppView.getInstance().getRookieHeadlineApiEndpoint();
            if (TextUtils.isEmpty(endpoint)) {
                return;
            }

            headlineLoader = new RookieContentTask(new RookieContentTask.RookieContentCallback() {
                @Override
                public void onFailure(String failureMessage) {
                }

                @Override
                public void onEmpty() {
                }

                @Override
                public void onSuccess(RookieContentResponse responseBody) {
                    // The response can arrive after the view is destroyed, when ButterKnife has
                    // cleared the fields, or after the fragment is detached; both cases skip the
                    // update.
                    if (responseBody != null && getActivity() != null && mImageViewRookieRank1 != null) {
                        if (responseBody.getPopular() != null) {
                            popularItems = responseBody.getPopular();
                            if (mImageViewRookieRank1 == null) {
                                return;
                            }
                            // Clears the tile background before the cover images load.
                            mImageViewRookieRank1.setBackgroundResource(android.R.color.transparent);
                            mImageViewRookieRank2.setBackgroundResource(android.R.color.transparent);
                            mImageViewRookieRank3.setBackgroundResource(android.R.color.transparent);

                            Context context = getActivity().getApplicationContext();
                            // Each tile is filled only when the list is long enough, so with one
                            // item only the first rank tile gets an image, title, author and rank
                            // text.
                            if (popularItems.size() > 0) {
                                Picasso
                                        .with(context)
                                        .load(((RookieContent)(popularItems.get(0))).getCoverImageUrl())
                                        .fit().centerCrop()
                                        .into(mImageViewRookieRank1);
                                mTextRookieTitleRank1.setText(((RookieContent)(popularItems.get(0))).getTitle());
                                mTextRookieAuthorRank1.setText(((RookieContent)(popularItems.get(0))).getAuthor());
                                // The rank string from the item is shown in the rank label.
                                mTextRookieContentRank1.setText(((RookieContent)(popularItems.get(0))).getRank());
                            }

                            if (popularItems.size() > 1) {
                                Picasso
                                        .with(context)
                                        .load(((RookieContent)(popularItems.get(1))).getCoverImageUrl())
                                        .fit().centerCrop()
                                        .into(mImageViewRookieRank2);
                                mTextRookieTitleRank2.setText(((RookieContent)(popularItems.get(1))).getTitle());
                                mTextRookieAuthorRank2.setText(((RookieContent)(popularItems.get(1))).getAuthor());
                                mTextRookieContentRank2.setText(((RookieContent)(popularItems.get(1))).getRank());
                            }

                            if (popularItems.size() > 2) {
                                Picasso
                                        .with(context)
                                        .load(((RookieContent)(popularItems.get(2))).getCoverImageUrl())
                                        .fit().centerCrop()
                                        .into(mImageViewRookieRank3);
                                mTextRookieTitleRank3.setText(((RookieContent)(popularItems.get(2))).getTitle());
                                mTextRookieAuthorRank3.setText(((RookieContent)(popularItems.get(2))).getAuthor());
                                mTextRookieContentRank3.setText(((RookieContent)(popularItems.get(2))).getRank());
                            }

                            // Registered only after popularItems is set, so before a response the
                            // tiles have no listener and taps do nothing.
                            setupRankingClickListeners(0);

                        }
                        if (responseBody.getRecent() != null) {
                            recentItems = responseBody.getRecent();

                            mImageViewRookieNew1.setBackgroundResource(android.R.color.transparent);
                            mImageViewRookieNew2.setBackgroundResource(android.R.color.transparent);
                            mImageViewRookieNew3.setBackgroundResource(android.R.color.transparent);

                            Context context = getActivity().getApplicationContext();
                            if (recentItems.size() > 0) {
                                Picasso
                                        .with(context)
                                        .load(((RookieContent)(recentItems.get(0))).getCoverImageUrl())
                                        .fit().centerCrop()
                                        .into(mImageViewRookieNew1);
                                mTextRookieTitleNew1.setText(((RookieContent)(recentItems.get(0))).getTitle());
                                mTextRookieAuthorNew1.setText(((RookieContent)(recentItems.get(0))).getAuthor());
                            }

                            if (recentItems.size() > 1) {
                                Picasso
                                        .with(context)
                                        .load(((RookieContent)(recentItems.get(1))).getCoverImageUrl())
                                        .fit().centerCrop()
                                        .into(mImageViewRookieNew2);
                                mTextRookieTitleNew2.setText(((RookieContent)(recentItems.get(1))).getTitle());
                                mTextRookieAuthorNew2.setText(((RookieContent)(recentItems.get(1))).getAuthor());
                            }

                            if (recentItems.size() > 2) {
                                Picasso
                                        .with(context)
                                        .load(((RookieContent)(recentItems.get(2))).getCoverImageUrl())
                                        .fit().centerCrop()
                                        .into(mImageViewRookieNew3);
                                mTextRookieTitleNew3.setText(((RookieContent)(recentItems.get(2))).getTitle());
                                mTextRookieAuthorNew3.setText(((RookieContent)(recentItems.get(2))).getAuthor());
                            }

                            // The new tiles are wired only after recentItems is set; a response
                            // without a recent list leaves them without listeners.
                            setupRankingClickListeners(1);
                        }
                    }
                }
            });
            // The task receives the application context together with the endpoint chosen above.
            headlineLoader.execute(getActivity().getApplicationContext(), endpoint);
        } else {
            mRookieContentNewArea.setVisibility(View.GONE);
            mRookieContentRankArea.setVisibility(View.GONE);

            String endpoint = AppView.getInstance().getMpcHeadlineApiEndpoint();
            if (TextUtils.isEmpty(endpoint)) {
                return;
            }

            headlineLoader = new RookieContentTask(new RookieContentTask.RookieContentCallback() {
                @Override
                public void onFailure(String failureMessage) {
                }

                @Override
                public void onEmpty() {
                }

                @Override
                public void onSuccess(RookieContentResponse responseBody) {
                    // Same guards and layout as the Rookie branch, but the images are sized to the
                    // measured tile width through resizeOrFit, and clicks open the external
                    // browser.
                    if (responseBody != null && getActivity() != null && mImageViewMpcRank1 != null) {
                        if (responseBody.getPopular() != null) {
                            popularItems = responseBody.getPopular();
                            if (mImageViewMpcRank1 == null) {
                                return;
                            }
                            mImageViewMpcRank1.setBackgroundResource(android.R.color.transparent);
                            mImageViewMpcRank2.setBackgroundResource(android.R.color.transparent);
                            mImageViewMpcRank3.setBackgroundResource(android.R.color.transparent);

                            // The first rank tile's width is used for all three images. If layout
                            // has not happened yet the width is 0, and resizeOrFit falls back to
                            // fit().
                            int size = mImageViewMpcRank1.getWidth();
                            Context context = getActivity().getApplicationContext();
                            if (popularItems.size() > 0) {
                                resizeOrFit(Picasso
                                        .with(context)
                                        .load(((RookieContent)(popularItems.get(0))).getCoverImageUrl()), size)
                                        .centerCrop()
                                        .into(mImageViewMpcRank1);
                                mTextMpcTitleRank1.setText(((RookieContent)(popularItems.get(0))).getTitle());
                                mTextMpcAuthorRank1.setText(((RookieContent)(popularItems.get(0))).getAuthor());
                                mTextMpcContentRank1.setText(((RookieContent) (popularItems.get(0))).getRank());
                            }

                            if (popularItems.size() > 1) {
                                resizeOrFit(Picasso
                                        .with(context)
                                        .load(((RookieContent)(popularItems.get(1))).getCoverImageUrl()), size)
                                        .centerCrop()
                                        .into(mImageViewMpcRank2);
                                mTextMpcTitleRank2.setText(((RookieContent)(popularItems.get(1))).getTitle());
                                mTextMpcAuthorRank2.setText(((RookieContent)(popularItems.get(1))).getAuthor());
                                mTextMpcContentRank2.setText(((RookieContent) (popularItems.get(1))).getRank());
                            }

                            if (popularItems.size() > 2) {
                                resizeOrFit(Picasso
                                        .with(context)
                                        .load(((RookieContent)(popularItems.get(2))).getCoverImageUrl()), size)
                                        .centerCrop()
                                        .into(mImageViewMpcRank3);
                                mTextMpcTitleRank3.setText(((RookieContent)(popularItems.get(2))).getTitle());
                                mTextMpcAuthorRank3.setText(((RookieContent)(popularItems.get(2))).getAuthor());
                                mTextMpcContentRank3.setText(((RookieContent) (popularItems.get(2))).getRank());
                            }

                            setupRankingClickListeners(0);

                        }
                        if (responseBody.getRecent() != null) {
                            recentItems = responseBody.getRecent();

                            mImageViewMpcNew1.setBackgroundResource(android.R.color.transparent);
                            mImageViewMpcNew2.setBackgroundResource(android.R.color.transparent);
                            mImageViewMpcNew3.setBackgroundResource(android.R.color.transparent);

                            // The first new tile's width is used for all three images, with the
                            // same 0 fallback.
                            int size = mImageViewMpcNew1.getWidth();
                            Context context = getActivity().getApplicationContext();
                            if (recentItems.size() > 0) {
                                resizeOrFit(Picasso
                                        .with(context)
                                        .load(((RookieContent)(recentItems.get(0))).getCoverImageUrl()), size)
                                        .centerCrop()
                                        .into(mImageViewMpcNew1);
                                mTextMpcTitleNew1.setText(((RookieContent)(recentItems.get(0))).getTitle());
                                mTextMpcAuthorNew1.setText(((RookieContent)(recentItems.get(0))).getAuthor());
                            }

                            if (recentItems.size() > 1) {
                                resizeOrFit(Picasso
                                        .with(context)
                                        .load(((RookieContent)(recentItems.get(1))).getCoverImageUrl()), size)
                                        .centerCrop()
                                        .into(mImageViewMpcNew2);
                                mTextMpcTitleNew2.setText(((RookieContent)(recentItems.get(1))).getTitle());
                                mTextMpcAuthorNew2.setText(((RookieContent)(recentItems.get(1))).getAuthor());
                            }

                            if (recentItems.size() > 2) {
                                resizeOrFit(Picasso
                                        .with(context)
                                        .load(((RookieContent)(recentItems.get(2))).getCoverImageUrl()), size)
                                        .centerCrop()
                                        .into(mImageViewMpcNew3);
                                mTextMpcTitleNew3.setText(((RookieContent)(recentItems.get(2))).getTitle());
                                mTextMpcAuthorNew3.setText(((RookieContent)(recentItems.get(2))).getAuthor());
                            }

                            setupRankingClickListeners(1);
                        }
                    }
                }

            });
            headlineLoader.execute(getActivity().getApplicationContext(), endpoint);
        }
    }

    /**
     * Acts on the "destination" argument from newInstance by opening the matching list screen. If
     * JumpPaintApp.isPainting is set, it only shows the "canvas opened" toast. An empty or unknown
     * destination does nothing. Challenges, announces, lectures and contests all use request 1296.
     */
    private void handleDestination() {
        String destination = getArguments().getString("destination");

        if (JumpPaintApp.isPainting) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.message_canvas_opened, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(destination)) {
        } else if ("challenges".equals(destination)) {
            Intent intent = new Intent(getActivity(), ChallengeBookListActivity.class);
            startActivityForResult(intent, 1296);
        } else if ("announces".equals(destination)) {
            Intent intent = new Intent(getActivity(), InformationListActivity.class);
            startActivityForResult(intent, 1296);
        } else if ("lectures".equals(destination)) {
            Intent intent = new Intent(getActivity(), LectureListActivity.class);
            startActivityForResult(intent, 1296);
        } else if ("contests".equals(destination)) {
            Intent intent = new Intent(getActivity(), ContestListActivity.class);
            startActivityForResult(intent, 1296);
        } else if ("categories".equals(destination)) {
            Intent intent = new Intent(getActivity(), JumpSpecialCategoryListActivity.class);
            startActivityForResult(intent, 1328);
        } else if ("articles".equals(destination)) {
            // An article list needs a numeric categoryId: "12" opens category 12, while a missing
            // id or text such as "abc" returns without opening anything.
            String categoryId = getArguments().getString("categoryId");
            if (categoryId == null) {
                return;
            }

            int id = 0;
            try {
                id = Integer.parseInt(categoryId);
            }
            catch (NumberFormatException e) {
                return;
            }
            Intent intent = JumpSpecialArticleListActivity.newIntentWithBackOption(getActivity(), id, true);

            startActivityForResult(intent, 1344);
        }
    }

    /**
     * 前回のキャンバスの種類を返します（99: 不明・取得不可）
     */
    private int resolveLastPaintType() {
        int result = 99;

        String paintInfoStr = Prefs.getStringPref(
                getActivity().getApplicationContext(),
                "pref_last_paint_info",
                "");

        if (StringUtils.isEmpty(paintInfoStr)) {
            return result;
        }

        try {
            Gson gson = new Gson();
            PaintInfo paintInfo = gson.fromJson(paintInfoStr, PaintInfo.class);
            if (paintInfo == null) {
                return result;
            }

            if (paintInfo.isChallenge()) {
                if (ApiRequests.isLoggedIn(getActivity())) {
                    return 3;
                } else {
                    return 97;
                }
            }

            if (paintInfo.isLocalMode()) {
                // Uses the same filesDir + "/" + file name path that the previous-canvas handler
                // checks again before launching.
                String fileDirectory = getActivity().getFilesDir().toString() + "/";
                if (PaintFileUtils.fileExists(fileDirectory + paintInfo.getFileName())) {
                    return 0;
                }
            } else {
                if (ApiRequests.isLoggedIn(getActivity())) {
                    if (Type.ILLUSTRATION.equals(paintInfo.getContentsType())) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    return 98;
                }
            }
        }
            catch (Exception e) {
        }
        return result;
    }

    /**
     * Restores the orientation first, then closes the dialog. Any exception, including a null
     * dialog, is caught and printed, so callers can call this without checking first.
     */
    private void dismissProgressDialog() {
        try {
            unlockOrientation();
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from updateNewBadges and again in onStart, so the banners follow the AppView data
     * after it reloads. A missing banner or empty URL hides that image; otherwise Picasso loads it
     * centered inside, with a placeholder.
     */
    private void loadBanners() {
        if (AppView.getInstance().getBanner1() == null
                || StringUtils.isEmpty(AppView.getInstance().getBanner1().getUrl())) {
            mBannerPromotion1.setVisibility(View.GONE);
        } else {
            Picasso
                    .with(getActivity().getApplicationContext())
                    .load(AppView.getInstance().getBanner1().getUrl())
                    .fit().centerInside()
                    .placeholder(R.drawable.ic_placeholder)
                    .into(mBannerPromotion1);
        }
        if (AppView.getInstance().getBanner2() == null
                || StringUtils.isEmpty(AppView.getInstance().getBanner2().getUrl())) {
            mBannerPromotion2.setVisibility(View.GONE);
        } else {
            Picasso
                    .with(getActivity().getApplicationContext())
                    .load(AppView.getInstance().getBanner2().getUrl())
                    .fit().centerInside()
                    .placeholder(R.drawable.ic_placeholder)
                    .into(mBannerPromotion2);
        }
        if (AppView.getInstance().getBanner3() == null
                || StringUtils.isEmpty(AppView.getInstance().getBanner3().getUrl())) {
            mBannerPromotion3.setVisibility(View.GONE);
        } else {
            Picasso
                    .with(getActivity().getApplicationContext())
                    .load(AppView.getInstance().getBanner3().getUrl())
                    .fit().centerInside()
                    .placeholder(R.drawable.ic_placeholder)
                    .into(mBannerPromotion3);
        }
    }

    /**
     * Hands the tmp and challenge paths under filesDir to PaintFileUtils.ensureDirectory. The tmp
     * folder is where onStart looks for cash.mdp, and the challenge folder is where challenge
     * files are checked.
     */
    private void cleanTempFolders() {
        String workFolder = getActivity().getApplicationContext().getFilesDir().toString()+ "/"+"tmp";
        PaintFileUtils.ensureDirectory(workFolder);

        String workFolderChallenge = getActivity().getApplicationContext().getFilesDir().toString()+ "/"+"challenge/";
        PaintFileUtils.ensureDirectory(workFolderChallenge);
    }

    /**
     * Helper method to create instance of this class.
     */
    public static Fragment newInstance(int image, String destinationId, String categoryId) {
        Fragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("image_id", image);
        args.putString("destination", destinationId);
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the profile load first and then the headline load; both are async and write to the
     * views from their callbacks.
     */
    private void loadUserData() {
        if (getActivity() != null) {
            getActivity().getApplicationContext();
        }
        loadProfile();
        loadHeadlineContents();
    }

    /**
     * Callbacks to parent
     */
    public interface DraftCallbacks {
        void onNavigateBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((progressDialog != null) && (progressDialog.isShowing())) {
            dismissProgressDialog();
        }

        if (requestCode == 517 && resultCode == Activity.RESULT_OK) {
            Intent intent = ArtworkListActivity.newIntent(getActivity(), null);
            startActivityForResult(intent, 640);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            draftCallback = (DraftCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement DraftListCallbacks.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The views must be bound before the steps below, because each of them reads the bound
        // fields.
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, v);

        applyBackgroundImageFromArguments();
        updateNewBadges(v);
        setupClickListeners();
        loadUserData();

        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        if (Locale.JAPANESE.getLanguage().equals(language)) {
            // Only one post button stays visible: Mpc for non-Japanese languages, Rookie for
            // Japanese.
            mButtonMpcPost.setVisibility(View.GONE);
        } else {
            mButtonRookiePost.setVisibility(View.GONE);
        }

        cleanTempFolders();

        // Passes the filesDir path, with a trailing slash, to PaintActivity.nSetTmpFolder.
        PaintActivity.nSetTmpFolder(getActivity().getApplicationContext().getFilesDir().toString()+"/");

        // savedInstanceState is null only on the first creation, so recreating the view, for
        // example after a configuration change, does not open the destination screen again.
        if (savedInstanceState == null) {
            // First load, so try to handle any destinations.
            handleDestination();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChallengeFile.getInstance().setListener(null);
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        draftCallback = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.isShowing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Reloads the shared AppView and ChallengeBook data, refreshes the banners and registers
        // the challenge listener again each time the fragment becomes visible.
        AppView.getInstance().loadData(getActivity().getApplicationContext());
        ChallengeBook.getInstance().loadData(getActivity().getApplicationContext());

        loadBanners();

        setChallengeFileListener();

        // mdp復帰処理
        final String tmpFolder = getActivity().getFilesDir().toString()+ "/tmp/";

        // まず、設定があるか確認
        String paintInfoStr = Prefs.getStringPref(
                getActivity().getApplicationContext(),
                "pref_last_paint_info",
                "");
        // Without a saved last-paint record there is nothing to restore.
        if (StringUtils.isEmpty(paintInfoStr)) {
        }
        // あれば、ファイルがあるか確認
        else if (PaintFileUtils.fileExists(tmpFolder + "cash.mdp")) {
            try {
                Gson gson = new Gson();
                PaintInfo paintInfo = gson.fromJson(paintInfoStr, PaintInfo.class);
                boolean canOpen = PaintFileUtils.canOpenMdpInFolder(tmpFolder, "cash.mdp");
                if (canOpen) {
                    showRestartDialog();
                } else {
                    PaintFileUtils.clearCache(getActivity().getApplicationContext());
                }
            }
            catch (JsonSyntaxException e) {
            }
        }

        super.onStart();
    }

}
