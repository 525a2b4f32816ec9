/*
 * Shows a grid of Content items from one of two data sources, chosen by the "show_favorite_items"
 * intent extra: favorites, or the main works list. onCreate binds the views, then initViews picks
 * the data source and builds the adapter, then setupListeners registers the callbacks, then the
 * first load starts. That order matters because the listeners use dataSource and adapter. The data
 * listener, registered under TAG, refills the adapter and switches the ViewAnimator: child 1 is
 * the grid, 2 the network error page, 3 the empty page, and child 0 is shown again on retry.
 * Returning from the favorites list loads a medium-rectangle ad and shows it in a dialog, and
 * onStart shows a one-time guide.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import app.util.AdUtils;
import app.util.Prefs;
import com.brivoro.android.jumppaint.model.datasource.ContentDataSource;
import com.brivoro.android.jumppaint.model.datasource.FavoriteContentDataSource;
import com.brivoro.android.jumppaint.model.datasource.BrivoroContentDataSource;
import com.brivoro.android.jumppaint.model.indevice.Content;
import com.brivoro.android.jumppaint.ui.widget.GridViewWithHeaderAndFooter;
import de.hdodenhof.circleimageview.CircleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Provides UI for the works list page.
 */
public class ContentListActivity extends BaseActivity {

    /**
     * Besides logging, this is the key for adding the data listener and removing it again in
     * onDetachedFromWindow.
     */
    private static final String TAG = ContentListActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.gridViewWorks)
    GridViewWithHeaderAndFooter mGridViewWorks;

    @BindView(R.id.button_network_error)
    Button mButtonNetworkError;

    /**
     * Created in initViews with an empty list; filled only by the data listener's onLoaded.
     */
    private ContentListAdapter adapter;
    /**
     * Set in initViews, so it is null until then; every listener and the initial load depend on
     * it.
     */
    private ContentDataSource dataSource;

    private boolean showFavorites;
    /**
     * Progress footer that stays hidden until a loadMore call starts; onLoaded hides it again.
     */
    private View footerView;
    private Unbinder unbinder;
    /**
     * Stays null until the first ad request, which is why each lifecycle method checks it before
     * forwarding pause, resume or destroy.
     */
    private AdView adView;

    /**
     * The boolean is read back in initViews; a caller that omits the extra gets the main list,
     * since the default there is false.
     */
    public static Intent createIntent(Context context, boolean showFavorites) {
        Intent intent = new Intent(context, ContentListActivity.class);
        intent.putExtra("show_favorite_items", showFavorites);
        return intent;
    }

    /**
     * Runs after ButterKnife.bind, so mToolbar and mGridViewWorks are already bound.
     */
    private void initViews() {
        showFavorites = getIntent().getBooleanExtra("show_favorite_items", false);
        if (showFavorites) {
            dataSource = FavoriteContentDataSource.getInstance();
            mToolbar.setTitle(R.string.favorite_contents);
        } else {
            // Only the main list inflates the toolbar menu, so the favorites entry and its login
            // check exist only there.
            dataSource = BrivoroContentDataSource.getInstance();
            mToolbar.inflateMenu(R.menu.toolbar_content_list);
            mToolbar.setTitle(R.string.brivoro_works);
        }

        // Inflated against the grid so it gets layout params, but not attached (false); it is
        // added instead as a non-selectable footer.
        footerView = getLayoutInflater().inflate(R.layout.list_footer_progress, mGridViewWorks, false);
        footerView.setVisibility(View.GONE);
        mGridViewWorks.addFooterView(footerView, null, false);
        adapter = new ContentListAdapter(this);
        mGridViewWorks.setAdapter(adapter);
    }

    private void setupListeners() {
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent;
                int requestCode;
                // A logged-in user opens this activity again in favorites mode with request code
                // 784, which onActivityResult answers with an ad. Anyone else gets a toast and
                // WelcomeActivity with code 256, which triggers nothing on return.
                if (ApiRequests.isLoggedIn(getApplicationContext())) {
                    intent = createIntent(ContentListActivity.this, true);
                    requestCode = 784;
                } else {
                    Toast.makeText(getApplicationContext(), R.string.message_you_need_to_login, Toast.LENGTH_LONG).show();
                    intent = new Intent(ContentListActivity.this, WelcomeActivity.class);
                    requestCode = 256;
                }
                startActivityForResult(intent, requestCode);
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped later, in onLoaded or onFailed, not here.
                dataSource.refresh(getApplicationContext());
            }
        });

        mGridViewWorks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while a refresh runs; otherwise the position and favorites
                // flag go to ContentPagerActivity.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    startActivity(ContentPagerActivity.createIntent(ContentListActivity.this, position, showFavorites));
                }
            }
        });

        mGridViewWorks.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Paging starts only once at least 48 items are loaded and the last visible cell
                // is within 5 of the end. Example: 48 items, firstVisibleItem 40, visibleItemCount
                // 8, totalItemCount 52 gives 48 > 47, so it loads more. The isLoading check stops
                // onScroll, which fires repeatedly, from starting a second request.
                if ((adapter.getCount() >= 48) &&
                        (firstVisibleItem + visibleItemCount > totalItemCount - 5) &&
                        !dataSource.isLoading()) {
                    dataSource.loadMore(getApplicationContext());
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        });

        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: starts a refresh and returns the animator to child 0 until the listener
                // picks a page.
                dataSource.refresh(getApplicationContext());
                mViewAnimator.setDisplayedChild(0);
            }
        });

        dataSource.addListener(TAG, new ContentDataSource.ContentDataListener() {
            @Override
            public void onLoaded(List<Content> contents) {
                // An empty result switches to the empty page and leaves the adapter as it was.
                if (contents.size() == 0) {
                    mViewAnimator.setDisplayedChild(3);
                } else {
                    // Clears the adapter and adds the whole delivered list, rather than appending
                    // to what is shown.
                    adapter.clear();
                    adapter.addAll(contents);
                    footerView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mViewAnimator.setDisplayedChild(1);
                }
            }

            @Override
            public void onFailed(String error) {
                // Shows the error page, whose button retries.
                mViewAnimator.setDisplayedChild(2);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Each call builds a new AdView; in test mode the device is registered as a test device. The
     * dialog appears only from onAdLoaded.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_unit_id_medium_content_favorite));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        AdRequest adRequest;
        if (AdUtils.isTestMode()) {
            adRequest = new AdRequest.Builder().addTestDevice(AdUtils.getTestDeviceId(getApplicationContext())).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showAdDialog();
            }
        });
        adView.loadAd(adRequest);
    }

    private void showAdDialog() {
        // Returns early while the AdView reports it is still loading; otherwise the AdView becomes
        // the dialog's content.
        if (adView != null && adView.isLoading()) {
            return;
        }
        // The positive button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setView(adView)
                .setPositiveButton(getString(R.string.close), null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the favorites list (784) loads an ad; the login flow's code 256 is
        // ignored.
        if (requestCode == 784) {
            loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brivoro_works);
        unbinder = ButterKnife.bind(this);
        initViews();
        setupListeners();
        // The listener is already registered at this point, so the first result reaches the grid.
        dataSource.load(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters by TAG so the instance returned by getInstance stops calling back into this
        // activity.
        dataSource.removeListener(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 表示バージョンが更新された場合のみ、ガイド表示する
        int oldVersion = Prefs.getIntPref(
                getApplicationContext(),
                "pref_view_brivoro_contents_list_ver",
                0);
        // The stored value defaults to 0, so the guide shows on the first start and whenever the
        // stored value is below 18. Writing 18 afterwards makes later starts skip it.
        if (oldVersion < 18) {
            // guide
            new AlertDialog.Builder(this)
                    .setMessage(R.string.message_navigation_brivoro_contents_list)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
        // バージョン更新
        Prefs.putIntPref(getApplicationContext(),
                "pref_view_brivoro_contents_list_ver",
                18);
    }

    /**
     * Item views are square cells whose side is itemWidth, computed once from the screen width.
     */
    private static class ContentListAdapter extends ArrayAdapter<Content> {

        /**
         * Column width in pixels, also used as the image height.
         */
        private int itemWidth;
        private LayoutInflater inflater;

        public ContentListAdapter(Context context) {
            super(context, R.layout.list_item_brivoro_work, new ArrayList<Content>());
            inflater = LayoutInflater.from(context);

            // 1列の幅を計算
            Resources resources = context.getResources();
            int numColumns = resources.getInteger(R.integer.num_columns_brivoro_works);
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Subtracts 4dp for each gap between columns. The int cast applies to screenWidth
            // before the division, so the division is integer. Example: 1080 px wide, 3 columns,
            // density 2.75 gives 1080 - 8*2.75 = 1058, and 1058 / 3 = 352.
            float screenWidth = metrics.widthPixels -
                    ((numColumns - 1) * 4) * context.getResources().getDisplayMetrics().density;
            itemWidth = (int) screenWidth / numColumns;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Content item = getItem(position);
            // Each call inflates a new item view rather than using convertView.
            View view = inflater.inflate(R.layout.list_item_brivoro_work, parent, false);

            // Uses the thumbnail URL when a thumbnail exists, otherwise the resized image's URL.
            String imageUrl = item.getThumbnailImage() == null
                    ? item.getResizedImage().getUrl()
                    : item.getThumbnailImage().getUrl();

            ImageView imageViewBrivoroWork = (ImageView) view.findViewById(R.id.imageViewBrivoroWork);
            CircleImageView userIcon = (CircleImageView) view.findViewById(R.id.user_icon);
            TextView authorName = (TextView) view.findViewById(R.id.text_BrivoroWork_author);
            TextView title = (TextView) view.findViewById(R.id.text_BrivoroWork_title);

            int visibility;
            // The avatar is loaded and shown only when the author, the avatar image and a
            // non-empty URL are all present; otherwise the icon is hidden.
            if (item.getAuthor() != null &&
                    item.getAuthor().getAvatarImage() != null &&
                    !StringUtils.isEmpty(item.getAuthor().getAvatarImage().getUrl())) {
                Picasso.with(getContext())
                        .load(item.getAuthor().getAvatarImage().getUrl())
                        .fit().centerCrop()
                        .placeholder(R.drawable.ic_user_default)
                        .into(userIcon);
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            userIcon.setVisibility(visibility);

            // Both texts are set only when the layout has an author TextView. A missing author
            // name becomes empty text, and a missing title falls back to the no_title string.
            if (authorName != null) {
                authorName.setText(item.getAuthor() != null && !StringUtils.isEmpty(item.getAuthor().getName()) ? item.getAuthor().getName() : "");
                title.setText(!StringUtils.isEmpty(item.getTitle()) ? item.getTitle() : getContext().getString(R.string.no_title));
            }

            if (imageViewBrivoroWork != null) {

                // 高さを 幅 と同じに設定
                if (imageViewBrivoroWork.getLayoutParams().height != itemWidth) {
                    imageViewBrivoroWork.getLayoutParams().height = itemWidth;
                }

                RequestCreator creator;
                // A null URL loads the transparent colour resource instead, with no placeholder.
                if (imageUrl != null) {
                    creator = Picasso.with(getContext())
                            .load(imageUrl)
                            .fit().centerCrop()
                            .placeholder(R.drawable.ic_placeholder_white_large);
                } else {
                    creator = Picasso.with(getContext())
                            .load(android.R.color.transparent);
                }
                creator.into(imageViewBrivoroWork);
            }

            return view;
        }
    }
}
