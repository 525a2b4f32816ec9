/*
 * Shows a swipeable pager of illustration or manga contents, from either the favorites source or
 * the general source as an intent flag chooses. For the visible page it shows the author, title
 * and favorite star, and offers open-in-browser and share actions. onCreate binds views, builds
 * the adapter and registers listeners, and only then starts loading, so the data listener receives
 * the list and fills the pager. Page selections feed a pending list of content ids that is posted
 * as history in batches. Posting is throttled by a running-task check and a one-second cooldown,
 * and any remainder is posted when the window detaches.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.HistoryPostTask;
import com.brivoro.android.jumppaint.api.ApiRequests;
import app.util.BrowserLauncher;
import app.util.Prefs;
import com.brivoro.android.jumppaint.model.datasource.ContentDataSource;
import com.brivoro.android.jumppaint.model.datasource.FavoriteContentDataSource;
import com.brivoro.android.jumppaint.model.datasource.BrivoroContentDataSource;
import com.brivoro.android.jumppaint.model.HistoryResponse;
import com.brivoro.android.jumppaint.model.indevice.Content;
import com.brivoro.android.jumppaint.ui.adapter.ContentPagerAdapter;
import com.brivoro.android.jumppaint.ui.widget.HackyViewPager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * イラスト・マンガの詳細画面
 */
public class ContentPagerActivity extends BaseActivity {

    /**
     * Also the key under which the data listener is added and later removed.
     */
    private static final String TAG = ContentPagerActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.hackyViewPager)
    HackyViewPager mHackyViewPager;
    @BindView(R.id.textViewComment)
    TextView mTextViewComment;
    @BindView(R.id.imageViewBrowser)
    ImageView mImageViewBrowser;
    @BindView(R.id.imageViewShare)
    ImageView mImageViewShare;
    @BindView(R.id.toggleButtonStar)
    ToggleButton mToggleButtonStar;
    @BindView(R.id.textViewName)
    TextView mTextViewName;
    @BindView(R.id.user_icon)
    CircleImageView mUserIcon;

    private ContentPagerAdapter pagerAdapter;
    private Unbinder unbinder;
    private ContentDataSource dataSource;
    private List<Content> contents;
    /**
     * Time in milliseconds when the last history post finished, whether it succeeded or failed.
     * Starting at zero lets the first send pass the cooldown.
     */
    private Long lastSentTime = 0l;
    /**
     * Content ids waiting to be posted. A repeat id is what triggers a send.
     */
    private List<String> pendingHistory = new ArrayList<>();
    private HistoryPostTask historyTask;
    /**
     * Index of the page where scrolling last went idle. onPageSelected compares against it.
     */
    private int currentPage = 0;

    /**
     * Both extras are read back later. The flag is read in initData, defaulting to false. The
     * position is read once data has loaded, defaulting to 0.
     */
    public static Intent createIntent(Context context, int position, boolean loadFromFavorite) {
        Intent intent = new Intent(context, ContentPagerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("show_favorite_items", loadFromFavorite);
        return intent;
    }

    private void initData() {
        boolean loadFromFavorite = getIntent().getBooleanExtra("show_favorite_items", false);
        dataSource = loadFromFavorite ? FavoriteContentDataSource.getInstance() : BrivoroContentDataSource.getInstance();

        pagerAdapter = new ContentPagerAdapter(getApplicationContext());
        mHackyViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Reads from contents, so it works only after onLoaded has filled the list.
     */
    private void showContent(int position) {
        Content content = contents.get(position);
        if (content.getAuthor() != null && !StringUtils.isEmpty(content.getAuthor().getName())) {
            mTextViewName.setText(content.getAuthor().getName());
        }
        // An empty or null title falls back to the no_title string.
        if (!StringUtils.isEmpty(content.getTitle())) {
            mTextViewComment.setText(content.getTitle());
        } else {
            mTextViewComment.setText(R.string.no_title);
        }
        // The star is on only when the private info holds a non-empty favorite date.
        mToggleButtonStar.setChecked(content.getPriv() != null && !StringUtils.isEmpty(content.getPriv().getFavoriteDate()));

        // Loads the avatar asynchronously into the circle view, scaled to fill it. The default
        // icon shows while it loads and is used directly when there is no URL.
        if (content.getAuthor() != null &&
                content.getAuthor().getAvatarImage() != null &&
                !StringUtils.isEmpty(content.getAuthor().getAvatarImage().getUrl())) {
            Picasso.with(getApplicationContext())
                    .load(content.getAuthor().getAvatarImage().getUrl())
                    .fit().centerCrop()
                    .placeholder(R.drawable.ic_user_default)
                    .into(mUserIcon);
        } else {
            mUserIcon.setImageResource(R.drawable.ic_user_default);
        }
    }

    /**
     * Keeps ids batched until an id that is already waiting arrives again. Example: pending is [a,
     * b] and key a arrives. If canSendHistory is true, [a, b] is posted, the list is cleared, and
     * a starts the next batch. Otherwise the call returns and a is not added twice. An empty or
     * null list is replaced by a fresh one before adding.
     */
    private void recordHistory(String key) {
        if (pendingHistory == null || pendingHistory.size() == 0) {
            pendingHistory = new ArrayList<>();
        } else if (pendingHistory.indexOf(key) > -1) {
            if (canSendHistory()) {
                sendHistory(pendingHistory);
                // Clearing here does not affect the post, because sendHistory has already built
                // the body string from the list.
                pendingHistory.clear();
            } else {
                return;
            }
        }
        pendingHistory.add(key);
    }

    private void sendHistory(List<String> keyList) {
        // Both callbacks only stamp lastSentTime. A failed post still starts the cooldown, and its
        // ids are not posted again.
        historyTask = new HistoryPostTask<>(HistoryResponse.class, new HistoryPostTask.HistoryPostCallback<HistoryResponse>() {
            @Override
            public void onSuccess(HistoryResponse response) {
                lastSentTime = System.currentTimeMillis();
            }

            @Override
            public void onFailure(String response) {
                lastSentTime = System.currentTimeMillis();
            }
        });
        String api_points = ApiRequests.apiBaseUrl(getApplicationContext()) + "/pub-api/v1/histories/";
        String body = ApiRequests.buildHistoryBody(keyList);
        Log.d(TAG, body);
        // Runs on the shared thread pool rather than the default serial executor, passing the
        // context, endpoint and body.
        historyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), api_points, body);

    }

    private void setupListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mHackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position is the first page currently displayed, so the header details follow
                // the page as it is dragged.
                final Content content = contents.get(position);
                showContent(position);
            }

            @Override
            public void onPageSelected(int position) {
                final Content content = contents.get(position);
                // Only a page that differs from the last settled one is recorded, so settling back
                // on the same page adds nothing.
                if (currentPage != position) {
                    recordHistory(content.getId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentPage = mHackyViewPager.getCurrentItem();
                }
            }
        });

        mToggleButtonStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApiRequests.isLoggedIn(getApplicationContext())) {
                    // The pager index is used as the position in the data source's list. This
                    // matches the order in which the adapter was filled.
                    int currentPage = mHackyViewPager.getCurrentItem();
                    dataSource.setFavorite(getApplicationContext(), currentPage, mToggleButtonStar.isChecked());
                } else {
                    Toast.makeText(getApplicationContext(), R.string.message_you_need_to_login, Toast.LENGTH_LONG).show();
                    // The toggle has already flipped on click, so it is reset before the login
                    // screen opens with request code 256.
                    mToggleButtonStar.setChecked(false);
                    Intent intent = new Intent(ContentPagerActivity.this, WelcomeActivity.class);
                    startActivityForResult(intent, 256);
                }
            }
        });

        mImageViewBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content content = contents.get(mHackyViewPager.getCurrentItem());
                // Contents without their own URL fall back to a fixed picture URL built from the
                // content id.
                String url = content.getUrl() == null ?
                        "https://artworks.example/picture/" + content.getId() :
                        content.getUrl();
                BrowserLauncher.openUrl(ContentPagerActivity.this, url);
            }
        });

        mImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content content = contents.get(mHackyViewPager.getCurrentItem());
                String url = content.getUrl() == null ?
                        "https://artworks.example/picture/" + content.getId() :
                        content.getUrl();
                // The hashtag string is appended directly after the URL in the shared text.
                BrowserLauncher.shareText(
                        (Context) ContentPagerActivity.this,
                        url + getString(R.string.hashtag__brivoro_contents));
            }
        });

        dataSource.addListener(TAG, new ContentDataSource.ContentDataListener() {
            @Override
            public void onLoaded(List<Content> contents) {
                int position = getIntent().getIntExtra("position", 0);
                ContentPagerActivity.this.contents = contents;
                for (Content c : ContentPagerActivity.this.contents) {
                    // Image URLs are added in list order, so a pager index and a contents index
                    // refer to the same item.
                    pagerAdapter.addImageUrl(c.getResizedImage().getUrl());
                }
                pagerAdapter.notifyDataSetChanged();

                // Jumps without animation to the page from the intent, then fills the header for
                // it directly.
                mHackyViewPager.setCurrentItem(position, false);
                showContent(position);
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Refuses sending while a post is still running or within 1000 ms of the last completion.
     * Example: last completion at 5000 and now 5600 gives 600, so false. At 6200 it gives 1200, so
     * true.
     */
    private boolean canSendHistory() {
        if (historyTask != null && historyTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return false;
        }
        Long cooldown = System.currentTimeMillis() - lastSentTime;
        return cooldown < 1000 ? false : true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_pager);
        unbinder = ButterKnife.bind(this);
        initData();
        // Registering first means the data listener is in place when load reports its result.
        setupListeners();
        dataSource.load(getApplicationContext());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posts whatever ids are still pending, unless the cooldown or a running post blocks it.
        if (canSendHistory()) {
            sendHistory(pendingHistory);
        }
        // Removes this screen's listener from the data source by its tag.
        dataSource.removeListener(TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 表示バージョンが更新された場合のみ、ガイド表示する
        int oldVersion = Prefs.getIntPref(
                getApplicationContext(),
                "pref_view_brivoro_contents_detail_ver",
                0);
        // The guide dialog appears while the stored view version is below 18. Every start then
        // writes 18, so the dialog appears only once.
        if (oldVersion < 18) {
            // guide
            new AlertDialog.Builder(this)
                    .setMessage(R.string.message_navigation_brivoro_contents_detail)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
        // バージョン更新
        Prefs.putIntPref(getApplicationContext(),
                "pref_view_brivoro_contents_detail_ver",
                18);
    }
}
