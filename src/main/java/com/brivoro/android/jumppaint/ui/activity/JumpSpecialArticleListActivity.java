/*
 * Shows the articles of one category, found by id in the shared AppView category list, in a list
 * over a random background image, and opens a tapped article in an in-app web view or an external
 * browser. onCreate reads the category id and two flags from the launching intent, binds the
 * views, builds the adapter in populateList and then wires listeners. When AppView is marked for
 * reload, loadArticles fetches the app view data and stores its categories in AppView, and
 * refreshList rebuilds the rows. A ViewAnimator switches between the content, loading and error
 * pages by child index.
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
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class JumpSpecialArticleListActivity extends BaseActivity {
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
     * Child indexes of mViewAnimator, so its children in the layout must be in this order: list,
     * loading, error.
     */
    private final int PAGE_CONTENT = 0;
    private final int PAGE_LOADING = 1;
    private final int PAGE_ERROR = 2;

    private Unbinder unbinder;
    private ArticleAdapter adapter;
    private ApiRequestTask2 loadTask;
    /**
     * Read from the intent, and -1 when the extra is absent, so findCategory finds no match unless
     * a category has that id.
     */
    private int categoryId;
    /**
     * When true, a failed lookup in refreshList opens the category list and closes this screen
     * instead of showing the error page.
     */
    private boolean backToCategoryListOnError;
    /**
     * Only used when falling back to the category list, which receives it.
     */
    private boolean expandSpecialTopics;

    /**
     * Raw ArrayAdapter of Article items that inflates each row itself and reports taps through an
     * optional listener.
     */
    private static class ArticleAdapter extends ArrayAdapter {
        /**
         * Holder of the row bound in the latest getView call, reassigned on every call.
         */
        private ArticleViewHolder viewHolder;
        private OnArticleClickListener articleClickListener;

        public interface OnArticleClickListener {
            void onArticleClick(int position);
        }

        private static class ArticleViewHolder {
            CircleImageView icon;
            ImageView newBadge;
            BubbleLayout areaLayout;
            TextView titleText;
            TextView messageText;
        }

        public void setOnArticleClickListener(OnArticleClickListener listener) {
            articleClickListener = listener;
        }

        public ArticleAdapter(Context context, List articles) {
            super(context, R.layout.list_item_jump_special_article, articles);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            Article article = (Article) getItem(position);

            // A new row inflates the layout once and caches its child views in a holder stored as
            // the view tag, and a recycled row reuses that holder instead of looking its views up
            // again.
            if (view == null) {
                view = View.inflate(getContext(), R.layout.list_item_jump_special_article, null);
                viewHolder = new ArticleViewHolder();
                viewHolder.icon = (CircleImageView) view.findViewById(R.id.article_icon);
                viewHolder.newBadge = (ImageView) view.findViewById(R.id.image_new);
                viewHolder.areaLayout = (BubbleLayout) view.findViewById(R.id.area_article);
                viewHolder.titleText = (TextView) view.findViewById(R.id.text_article_title);
                viewHolder.messageText = (TextView) view.findViewById(R.id.text_article_message);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ArticleViewHolder) view.getTag();
            }
            // The listener is set on every bind because a recycled row must report its new
            // position, not the one it first showed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (articleClickListener != null) {
                        articleClickListener.onArticleClick(position);
                    }
                }
            });

            // The article's parent title goes in the title line and its own title in the message
            // line.
            Glide.with(getContext()).load(article.getIcon().getUrl()).into(viewHolder.icon);
            viewHolder.titleText.setText(article.getParentTitle());
            viewHolder.messageText.setText(article.getTitle());
            // GONE also removes the badge's space for articles not flagged recent.
            viewHolder.newBadge.setVisibility(article.isRecent ? View.VISIBLE : View.GONE);
            return view;
        }
    }

    public static Intent newIntent(Context context, int categoryId) {
        return newIntentWithOptions(context, categoryId, false, false);
    }

    public static Intent newIntentWithBackOption(Context context, int categoryId, boolean backToCategoryListOnError) {
        return newIntentWithOptions(context, categoryId, backToCategoryListOnError, false);
    }

    /**
     * All three extras are put here, so onCreate's defaults only apply to intents built elsewhere.
     */
    public static Intent newIntentWithOptions(
            Context context,
            int categoryId,
            boolean backToCategoryListOnError,
            boolean expandSpecialTopics) {
        Intent intent = new Intent(context, JumpSpecialArticleListActivity.class);
        intent.putExtra("arg_category_id", categoryId);
        intent.putExtra("arg_back_to_category_list_on_error", backToCategoryListOnError);
        intent.putExtra("arg_expand_special_topics", expandSpecialTopics);
        return intent;
    }

    /**
     * Linear scan for the first category whose id equals categoryId. It returns null when the list
     * is null or empty or has no match, and both callers treat null as not found.
     */
    private Category findCategory() {
        if (AppView.getInstance().getCategories() == null
                || AppView.getInstance().getCategories().size() == 0) {
            return null;
        }
        for (Category category : AppView.getInstance().getCategories()) {
            if (category.getId() == categoryId) {
                return category;
            }
        }
        return null;
    }

    /**
     * Does nothing if the article or its link URL is missing. A link marked "internal" opens
     * WebViewActivity with the article title, and any other or null value opens the URL through
     * BrowserLauncher.
     */
    private void openArticle(int position) {
        Article article = (Article) adapter.getItem(position);
        if (article == null) {
            return;
        }

        if (article.getLink() == null || StringUtils.isEmpty(article.getLink().getUrl())) {
            return;
        }

        if ("internal".equals(article.getLink().getUrlOpenAs())) {
            startActivity(WebViewActivity.createIntent(
                    this,
                    article.getLink().getUrl(),
                    article.getTitle(),
                    true));
        } else {
            BrowserLauncher.openUrl(this, article.getLink().getUrl());
        }
    }

    /**
     * Must run after populateList, because the article listener goes onto the adapter that
     * populateList creates.
     */
    private void setupListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setOnArticleClickListener(new ArticleAdapter.OnArticleClickListener() {
            @Override
            public void onArticleClick(int position) {
                openArticle(position);
            }
        });

        // Retry from the error page shows the loading page first, and the request callback later
        // switches to content or error.
        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewAnimator.setDisplayedChild(PAGE_LOADING);
                loadArticles(getApplicationContext());
            }
        });

        // populateList has already put up the loading page for this case.
        if (AppView.getInstance().isReload()) {
            loadArticles(getApplicationContext());
        }
    }

    /**
     * Builds the adapter from the cached category, or from an empty list when none is found, then
     * picks the page to show.
     */
    private void populateList() {
        Category category = findCategory();

        // Starts empty so the adapter has a list even when the category is not found.
        List<Article> articles = new ArrayList<>();
        if (category != null) {
            mToolbar.setTitle(category.getTitle());
            articles = category.getArticles();
            mViewAnimator.setDisplayedChild(PAGE_ERROR);
        }

        adapter = new ArticleAdapter(this, articles);
        // Without a bound list view the screen cannot work, so it closes before touching the list.
        if (mListViewContest == null) {
            finish();
            return;
        }
        mListViewContest.setAdapter(adapter);
        // Taps can also reach openArticle through the row's own click listener set in getView.
        mListViewContest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openArticle(position);
            }
        });

        mBackgroundImage.setImageResource(UiUtils.randomSplashImage());
        mBackgroundImage.setVisibility(View.VISIBLE);

        // Phones are locked to portrait, and other devices keep their orientation.
        if (WindowUtils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This choice depends only on the reload flag and replaces any page shown above: loading
        // when setupListeners is about to fetch, otherwise content.
        if (AppView.getInstance().isReload()) {
            mViewAnimator.setDisplayedChild(PAGE_LOADING);
        } else {
            mViewAnimator.setDisplayedChild(PAGE_CONTENT);
        }
    }

    /**
     * Rebuilds the rows from the shared categories after new data arrives or on resume. It clears
     * first so no old rows stay, then calls notifyDataSetChanged after the page switch to redraw.
     */
    private void refreshList() {
        adapter.clear();
        Category category = findCategory();
        if (category == null) {
            // Not found either returns to the category list, passing on expandSpecialTopics, and
            // closes, or stays on the error page.
            if (backToCategoryListOnError) {
                startActivity(JumpSpecialCategoryListActivity.newIntent(this, expandSpecialTopics));
                finish();
                return;
            } else {
                mViewAnimator.setDisplayedChild(PAGE_ERROR);
            }
        } else {
            mViewAnimator.setDisplayedChild(PAGE_CONTENT);
            adapter.addAll(category.getArticles());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the app view data asynchronously and updates the screen in the callback, keeping the
     * task in loadTask so onDestroy can cancel it.
     */
    public void loadArticles(Context context) {
        ApiRequestTask2.ApiCallback<AppViewResponse> callback
                = new ApiRequestTask2.ApiCallback<AppViewResponse>() {
            @Override
            public void onFailure(String errorMessage) {
                // The reload flag is cleared on every outcome, so setupListeners in a later
                // instance does not fetch again by itself, and a retry here needs the error
                // button.
                AppView.getInstance().setIsReload(false);
                mViewAnimator.setDisplayedChild(PAGE_ERROR);
            }

            @Override
            public void onSuccess(AppViewResponse response) {
                if (response == null) {
                    AppView.getInstance().setIsReload(false);
                    mViewAnimator.setDisplayedChild(PAGE_ERROR);
                    return;
                }
                AppView.getInstance().setIsReload(false);
                AppViewResponseBody body = response.getBody();
                // Categories go into AppView before refreshList, which reads them from there
                // through findCategory.
                AppView.getInstance().setCategories(body.getCategories());
                refreshList();
            }
        };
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
        setContentView(R.layout.activity_jump_special_article_list);
        // Extras are read before populateList, which needs categoryId.
        categoryId = getIntent().getIntExtra("arg_category_id", -1);
        backToCategoryListOnError = getIntent().getBooleanExtra("arg_back_to_category_list_on_error", false);
        expandSpecialTopics = getIntent().getBooleanExtra("arg_expand_special_topics", false);
        // Binding must come before populateList and setupListeners, which both use the bound
        // views.
        unbinder = ButterKnife.bind(this);
        populateList();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request before the views are unbound below.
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
            AppView.getInstance().loadData(getApplicationContext());
            // refreshList runs right after loadData returns and shows whatever categories AppView
            // holds then, or takes the not-found path.
            refreshList();
        }
        super.onResume();
    }
}
