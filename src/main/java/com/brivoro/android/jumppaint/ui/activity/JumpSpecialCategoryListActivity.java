/*
 * Lists the categories held by the shared AppView singleton and opens the chosen one as an article
 * list, an in-app web page or an external browser page. onCreate reads the expand flag, binds the
 * views and calls populateList to build the adapter, then calls setupListeners, which needs that
 * adapter to exist. mViewAnimator switches between content, loading and error pages. A server
 * fetch through ApiRequestTask2 replaces the singleton's categories and refills the adapter, and
 * onDestroy cancels it. AppView's reload flag is shared state: while it is set, the loading page
 * shows and a fetch starts, and each fetch outcome clears it.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrowserLauncher;
import app.util.UiUtils;
import app.util.WindowUtils;

import com.bumptech.glide.Glide;
import com.daasuu.bl.BubbleLayout;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.android.jumppaint.model.appView.AppViewResponse;
import com.brivoro.android.jumppaint.model.appView.AppViewResponseBody;
import com.brivoro.android.jumppaint.model.appView.Article;
import com.brivoro.android.jumppaint.model.appView.Category;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class JumpSpecialCategoryListActivity extends BaseActivity {
    /**
     * When expanding, a category with one of these ids is replaced by one row per article it
     * holds.
     */
    private static final int[] SPECIAL_CATEGORY_IDS = {6, 7, 8, 9, 10, 11};
    /**
     * When expanding, categories with these ids are dropped. This test runs before the special-id
     * test, so it wins for an id in both arrays.
     */
    private static final int[] SKIPPED_CATEGORY_IDS = {1, 3};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listViewContest)
    ListView mListViewContest;
    @BindView(R.id.background_image)
    ImageView mBackgroundImage;
    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.button_network_error)
    Button mButtonNetworkError;

    /**
     * Child indices passed to mViewAnimator.setDisplayedChild and compared with getDisplayedChild.
     */
    private final int PAGE_CONTENT = 0;
    private final int PAGE_LOADING = 1;
    private final int PAGE_ERROR = 2;

    private Unbinder unbinder;
    private CategoryAdapter adapter;
    private ApiRequestTask2 loadTask;
    /**
     * Read from the "arg_expand_special_topics" extra, false by default. While it is false,
     * filterCategories returns its input unchanged.
     */
    private boolean expandSpecialTopics;

    /**
     * Raw ArrayAdapter whose items are cast to Category when rows are drawn.
     */
    public static class CategoryAdapter extends ArrayAdapter {
        /**
         * Reassigned on every getView call, so it only refers to the row currently being filled.
         */
        private CategoryViewHolder viewHolder;
        private OnCategoryClickListener categoryClickListener;

        /**
         * Receives the adapter position of the tapped row.
         */
        public interface OnCategoryClickListener {
            void onCategoryClick(int position);
        }

        private static class CategoryViewHolder {
            CircleImageView icon;
            ImageView newBadge;
            BubbleLayout areaLayout;
            TextView titleText;
            TextView messageText;
        }

        public void setOnCategoryClickListener(OnCategoryClickListener listener) {
            categoryClickListener = listener;
        }

        public CategoryAdapter(Context context, List categories) {
            super(context, R.layout.list_item_jump_special_category, categories);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            Category category = (Category) getItem(position);

            if (view == null) {
                view = View.inflate(getContext(), R.layout.list_item_jump_special_category, null);
                viewHolder = new CategoryViewHolder();
                viewHolder.icon = (CircleImageView) view.findViewById(R.id.category_icon);
                viewHolder.newBadge = (ImageView) view.findViewById(R.id.image_new);
                viewHolder.areaLayout = (BubbleLayout) view.findViewById(R.id.area_category);
                viewHolder.titleText = (TextView) view.findViewById(R.id.text_category_title);
                viewHolder.messageText = (TextView) view.findViewById(R.id.text_category_message);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) view.getTag();
            }
            // The listener is replaced on each bind and captures the current position, so a
            // recycled row reports the item it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (categoryClickListener != null) {
                        categoryClickListener.onCategoryClick(position);
                    }
                }
            });

            // Glide loads the icon URL into the round image. This dereferences getIcon(), so every
            // category shown needs an icon.
            Glide.with(getContext()).load(category.getIcon().getUrl()).into(viewHolder.icon);
            viewHolder.titleText.setText(category.getTitle());
            viewHolder.messageText.setText(category.getSummary());
            // The "new" badge is removed from layout entirely (GONE) unless hasRecent is true.
            viewHolder.newBadge.setVisibility(category.hasRecent ? View.VISIBLE : View.GONE);
            return view;
        }
    }

    /**
     * Wraps an article as a pseudo-category with id 0. The parent title becomes the title and the
     * article title becomes the summary. The copied link decides the route in openCategory: a link
     * with a URL opens that page, and no link opens an article list for id 0.
     */
    private Category toCategory(Article article) {
        Category c = new Category();
        c.setId(0);
        c.setIcon(article.getIcon());
        c.setTitle(article.getParentTitle());
        c.setSummary(article.getTitle());
        c.setHasRecent(article.isRecent);
        c.setLink(article.getLink());
        return c;
    }

    public static Intent newIntent(Context context, boolean expandSpecialTopics) {
        Intent intent = new Intent(context, JumpSpecialCategoryListActivity.class);
        intent.putExtra("arg_expand_special_topics", expandSpecialTopics);
        return intent;
    }

    /**
     * Example with expanding on: ids [1, 2, 6, 4], where 6 holds two articles, yields [2, article
     * row, article row, 4]. A special category with null articles adds nothing. When expanding is
     * on, a new list is built. When it is off, the same list instance comes back.
     */
    private List filterCategories(List<Category> list) {
        if (!expandSpecialTopics) {
            return list;
        }
        List filteredList = new ArrayList<Category>();
        for (Category category : list) {
            if (Arrays.stream(SKIPPED_CATEGORY_IDS).anyMatch(id -> isSkippedCategory(category, id))) {
                continue;
            }
            if (Arrays.stream(SPECIAL_CATEGORY_IDS).anyMatch(id -> isSpecialCategory(category, id))) {
                if (category.getArticles() != null) {
                    for (Article article: category.getArticles()) {
                        filteredList.add(toCategory(article));
                    }
                }
                continue;
            }
            filteredList.add(category);
        }
        return filteredList;
    }

    /**
     * As a side effect, a missing or empty category list switches to the error page and yields an
     * empty list. populateList keeps that error page unless a reload is pending.
     */
    private List loadCategories() {
        if (AppView.getInstance().getCategories() == null
                || AppView.getInstance().getCategories().size() == 0) {
            mViewAnimator.setDisplayedChild(PAGE_ERROR);
            return new ArrayList();
        }
        return filterCategories(AppView.getInstance().getCategories());
    }

    /**
     * Plain id equality, the same test as isSpecialCategory. The two exist only to name the two
     * checks.
     */
    private static boolean isSkippedCategory(Category category, int id) {
        return id == category.getId();
    }

    private static boolean isSpecialCategory(Category category, int id) {
        return id == category.getId();
    }

    /**
     * Returns quietly for a null item. Otherwise one of three routes is taken, based on the
     * category's link.
     */
    private void openCategory(int position) {
        Category category = (Category) adapter.getItem(position);
        if (category == null) {
            return;
        }

        // With no link or an empty URL, the article list for this category's id opens. The expand
        // flag is passed on and the other option is false.
        if (category.getLink() == null || StringUtils.isEmpty(category.getLink().getUrl())) {
            startActivity(JumpSpecialArticleListActivity.newIntentWithOptions(
                    this, category.getId(), false, expandSpecialTopics));
            return;
        }

        // Only urlOpenAs equal to "internal" uses the in-app WebViewActivity, titled with the
        // category title. Any other value, null included, goes to BrowserLauncher.
        if ("internal".equals(category.getLink().getUrlOpenAs())) {
            startActivity(WebViewActivity.createIntent(
                    this,
                    category.getLink().getUrl(),
                    category.getTitle(),
                    true));
        } else {
            BrowserLauncher.openUrl(this, category.getLink().getUrl());
        }
    }

    /**
     * Must run after populateList, because the adapter it uses is created there.
     */
    private void setupListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int position) {
                openCategory(position);
            }
        });

        // Retry shows the loading page first, and the fetch callbacks later replace it with
        // content or error.
        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewAnimator.setDisplayedChild(PAGE_LOADING);
                loadCategoriesFromServer(getApplicationContext());
            }
        });

        // Starts the fetch that matches the loading page populateList showed for a pending reload.
        if (AppView.getInstance().isReload()) {
            loadCategoriesFromServer(getApplicationContext());
        }
    }

    /**
     * The adapter is built before the null check, so it exists even when the activity finishes
     * because the list view was not bound.
     */
    private void populateList() {
        adapter = new CategoryAdapter(this, loadCategories());
        if (mListViewContest == null) {
            finish();
            return;
        }
        mListViewContest.setAdapter(adapter);
        mListViewContest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCategory(position);
            }
        });

        // A random splash image from UiUtils sits behind the list.
        mBackgroundImage.setImageResource(UiUtils.randomSplashImage());
        mBackgroundImage.setVisibility(View.VISIBLE);

        // Orientation is locked to portrait only on phones, as WindowUtils decides.
        if (WindowUtils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A pending reload shows loading. Otherwise content shows, unless loadCategories has
        // already switched to the error page.
        if (AppView.getInstance().isReload()) {
            mViewAnimator.setDisplayedChild(PAGE_LOADING);
        } else if (mViewAnimator.getDisplayedChild() != PAGE_ERROR) {
            mViewAnimator.setDisplayedChild(PAGE_CONTENT);
        }
    }

    /**
     * Every outcome clears the reload flag first, so a later populateList shows content or error
     * instead of loading again.
     */
    public void loadCategoriesFromServer(Context context) {
        ApiRequestTask2.ApiCallback<AppViewResponse> callback
                = new ApiRequestTask2.ApiCallback<AppViewResponse>() {
            @Override
            public void onFailure(String errorMessage) {
                AppView.getInstance().setIsReload(false);
                mViewAnimator.setDisplayedChild(PAGE_ERROR);
            }

            @Override
            public void onSuccess(AppViewResponse response) {
                // A null response is handled the same way as a failure.
                if (response == null) {
                    AppView.getInstance().setIsReload(false);
                    mViewAnimator.setDisplayedChild(PAGE_ERROR);
                    return;
                }

                AppView.getInstance().setIsReload(false);
                AppViewResponseBody body = response.getBody();
                // The singleton keeps the unfiltered list and only the adapter gets the filtered
                // one, so each screen applies its own expand flag to the same data.
                AppView.getInstance().setCategories(body.getCategories());
                adapter.clear();
                adapter.addAll(filterCategories(body.getCategories()));
                adapter.notifyDataSetChanged();

                mViewAnimator.setDisplayedChild(PAGE_CONTENT);
            }
        };
        // Only the latest task is kept. A retry overwrites the reference, and onDestroy cancels
        // just that one.
        loadTask = new ApiRequestTask2<>(AppViewResponse.class, callback);
        loadTask.execute(
                context,
                ApiRequests.appViewUrl(context),
                ApiRequests.emptyBody()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_special_category_list);
        // Read before populateList, because loadCategories filters using this flag.
        expandSpecialTopics = getIntent().getBooleanExtra("arg_expand_special_topics", false);
        unbinder = ButterKnife.bind(this);
        populateList();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // The last started request is cancelled before the views are unbound.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        // Load the app view data if it has not been loaded yet
        if (!AppView.getInstance().isLoad()) {
            // The refill uses whatever categories the singleton holds once loadData returns. The
            // content page shows only if the filtered list is non-empty, and otherwise the current
            // page stays.
            AppView.getInstance().loadData(getApplicationContext());
            adapter.clear();
            adapter.addAll(filterCategories(AppView.getInstance().getCategories()));
            adapter.notifyDataSetChanged();
            if (!adapter.isEmpty()) {
                mViewAnimator.setDisplayedChild(PAGE_CONTENT);
            }
        }
        super.onResume();
    }
}
