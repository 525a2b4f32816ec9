/*
 * Shows the contests held by the shared AppView singleton in a list, using a ViewAnimator to
 * switch between content, loading and error children. onCreate binds the views, builds the adapter
 * from the cached contests and then wires the listeners. If AppView is flagged for reload, an
 * ApiRequestTask2 fetches fresh contests and replaces the adapter's contents. Row buttons lead
 * either to a publishing or login flow or to the contest's detail link, and onResume refills the
 * list from AppView when it reports it is not loaded.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.AnalyticsTracker;
import app.util.BrowserLauncher;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.android.jumppaint.model.appView.AppViewResponse;
import com.brivoro.android.jumppaint.model.appView.AppViewResponseBody;
import com.brivoro.android.jumppaint.model.appView.Contest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ContestListActivity extends BaseActivity {

    @BindView(R.id.listViewContest)
    ListView mListViewContest;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;

    @BindView(R.id.button_network_error)
    Button mButtonNetworkError;

    /**
     * Child indexes passed to mViewAnimator.setDisplayedChild; they must match the order of the
     * animator's children in the layout.
     */
    private final int viewContent = 0;

    private final int viewLoading = 1;

    private final int viewError = 2;

    private Unbinder unbinder;

    private ContestAdapter adapter;

    /**
     * Returns the cached contests, or a new empty list while also switching the animator to the
     * error child, which setUpList then leaves in place.
     */
    private List getContestList() {
        List<Contest> contests;
        if (AppView.getInstance().getContests() != null && AppView.getInstance().getContests().size() != 0) {
            contests = AppView.getInstance().getContests();
        } else {
            contests = new ArrayList<>();
            mViewAnimator.setDisplayedChild(viewError);
        }
        return contests;
    }

    /**
     * Rows show a banner plus detail and entry buttons; clicks are forwarded to the listener with
     * the row's contest.
     */
    private static class ContestAdapter extends ArrayAdapter {
        public interface ContestActionListener {
            void onEntry(Contest contest);
            void onDetail(Contest contest);
        }

        /**
         * Stays null until setListener is called, and clicks are ignored until then.
         */
        private ContestActionListener listener;

        static private class ViewHolder {
            ImageView previewImage;
            Button detailButton;
            Button entryButton;
        }

        /**
         * Reassigned on every getView call, either to a new holder or to the recycled row's tag.
         */
        private ViewHolder holder;

        public void setListener(ContestActionListener listener) {
            this.listener = listener;
        }

        public ContestAdapter(Context context, List contests) {
            super(context, R.layout.list_item_contest, contests);
        }

        /**
         * A recycled convertView keeps its ViewHolder in its tag, so the child lookups happen once
         * per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Contest contest = (Contest)getItem(position);
            View resultView;

            if (convertView == null) {
                resultView = View.inflate(getContext(), R.layout.list_item_contest, null);

                holder = new ViewHolder();
                holder.previewImage = resultView.findViewById(R.id.image_preview);
                holder.detailButton = resultView.findViewById(R.id.buttonContestDetail);
                holder.entryButton = resultView.findViewById(R.id.buttonContestEntry);

                resultView.setTag(holder);
            } else {
                resultView = convertView;
                holder = (ViewHolder)resultView.getTag();
            }

            // Listeners are set again on every call because a recycled row may now show a
            // different position; each one captures this call's contest.
            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        AnalyticsTracker.trackSeeDetailClick();
                        listener.onDetail(contest);
                    }
                }
            });

            holder.entryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        AnalyticsTracker.trackEnterContestClick();
                        listener.onEntry(contest);
                    }
                }
            });

            // The detail button is shown only when the link has a non-empty URL, which is why
            // onDetail can read getLink without a null check.
            if (contest.getLink() == null || TextUtils.isEmpty(contest.getLink().getUrl())) {
                holder.detailButton.setVisibility(View.GONE);
            } else {
                holder.detailButton.setVisibility(View.VISIBLE);
            }

            // Entry is offered only for contests with a non-empty publisher channel.
            if (contest.getPublisherChannel() == null || TextUtils.isEmpty(contest.getPublisherChannel())) {
                holder.entryButton.setVisibility(View.GONE);
            } else {
                holder.entryButton.setVisibility(View.VISIBLE);
            }

            // Picasso shows the placeholder until the banner arrives.
            Picasso
                    .with(getContext())
                    .load(contest.getBanner().getUrl())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.previewImage)
            ;

            return resultView;
        }

    }

    /**
     * Must run after setUpList, because it sets the listener on the adapter created there.
     */
    private void setUpListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setListener(new ContestAdapter.ContestActionListener() {
            @Override
            public void onEntry(Contest contest) {
                // Contests with this channel value require login: a logged-in user goes to
                // PublishActivity, otherwise a toast is shown and WelcomeActivity is started with
                // request code 256. Any other channel opens the guide screen with the contest's
                // initiation code.
                if ("brivoro".equals(contest.getPublisherChannel())) {
                    if (ApiRequests.isLoggedIn(getApplicationContext())) {
                        Intent intent = new Intent(ContestListActivity.this, PublishActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.message_you_need_to_login, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(ContestListActivity.this, WelcomeActivity.class);
                        startActivityForResult(intent, 256);
                    }
                } else {
                    Intent intent = RookiePublishGuideActivity.newIntent(ContestListActivity.this, contest.getInitiationCode());
                    startActivity(intent);
                }
            }
            @Override
            public void onDetail(Contest contest) {
                // An urlOpenAs of "internal" opens the link in WebViewActivity; any other value,
                // including null, hands it to the external browser.
                if ("internal".equals(contest.getLink().getUrlOpenAs())) {
                    startActivity(WebViewActivity.createIntent(ContestListActivity.this, contest.getLink().getUrl(), "", true));
                } else {
                    BrowserLauncher.openUrl(ContestListActivity.this, contest.getLink().getUrl());
                }
            }
        });
        // Retry shows the loading child and then fetches again.
        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewAnimator.setDisplayedChild(viewLoading);
                loadContests(getApplicationContext());
            }
        });

        // The fetch starts here, after the adapter exists, since the response handler writes into
        // it.
        if (AppView.getInstance().isReload()) {
            loadContests(getApplicationContext());
        }
    }

    /**
     * The adapter is built, and the error child may be chosen, before the bound list view is
     * checked; if it is missing, the activity finishes.
     */
    private void setUpList() {
        adapter = new ContestAdapter(this, getContestList());
        if (mListViewContest == null) {
            finish();
            return;
        }
        mListViewContest.setAdapter(adapter);

        // On phones the screen is locked to portrait.
        if (WindowUtils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Reload shows loading; otherwise content is shown unless getContestList has already
        // picked the error child.
        if (AppView.getInstance().isReload()) {
            mViewAnimator.setDisplayedChild(viewLoading);
        } else if (mViewAnimator.getDisplayedChild() != viewError) {
            mViewAnimator.setDisplayedChild(viewContent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_list);
        unbinder = ButterKnife.bind(this);
        setUpList();
        setUpListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancels the request started by loadContests, if any, before the views are unbound.
        if (loader != null) {
            loader.cancel(true);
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
        // When AppView reports it is not loaded, its data is loaded and read back at once into the
        // adapter. The content child is shown only if contests were found; an empty result keeps
        // the current child.
        if (!AppView.getInstance().isLoad()) {
            AppView.getInstance().loadData(getApplicationContext());
            adapter.clear();
            adapter.addAll(AppView.getInstance().getContests());
            adapter.notifyDataSetChanged();
            if (!adapter.isEmpty()) {
                mViewAnimator.setDisplayedChild(viewContent);
            }
        }
        super.onResume();
    }

    /**
     * Holds the most recent request; null until loadContests is first called.
     */
    private ApiRequestTask2 loader;

    /**
     * Each outcome clears AppView's reload flag, so a later setUpList does not show loading again.
     * A null response or a failure shows the error child. A response stores its contests in
     * AppView, refills the adapter and shows content.
     */
    public void loadContests(Context context) {
        loader = new ApiRequestTask2(AppViewResponse.class, new ApiRequestTask2.ApiCallback() {
            public void handleResponse(AppViewResponse response) {
                if (response == null) {
                    AppView.getInstance().setIsReload(false);
                    mViewAnimator.setDisplayedChild(viewError);
                } else {
                    AppView.getInstance().setIsReload(false);
                    AppViewResponseBody body = response.getBody();
                    AppView.getInstance().setContests(body.getContests());
                    adapter.clear();
                    adapter.addAll(body.getContests());
                    adapter.notifyDataSetChanged();
                    mViewAnimator.setDisplayedChild(viewContent);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                AppView.getInstance().setIsReload(false);
                mViewAnimator.setDisplayedChild(viewError);
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((AppViewResponse)response);
            }
        });

        // Sends the app-view URL with an empty request body.
        loader.execute(context, ApiRequests.appViewUrl(context), ApiRequests.emptyBody());
    }

}
