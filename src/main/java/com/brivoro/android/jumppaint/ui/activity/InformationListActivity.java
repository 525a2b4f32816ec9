/*
 * Shows announcements in a list, starting from those cached in the shared AppView instance and
 * refreshing them from the app-view API when AppView is flagged for reload. A ViewAnimator
 * switches between its content, loading and empty children by index. onCreate binds the views,
 * setupViews builds the adapter from the cache and picks the displayed child, and setupListeners
 * wires the clicks and starts any fetch. A tapped announcement with a link opens either an in-app
 * web view or the browser. Fetched results are written to AppView as well as to the adapter.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.appView.Announce;
import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.android.jumppaint.model.appView.AppViewResponse;
import com.brivoro.android.jumppaint.model.appView.AppViewResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

/**
 * お知らせを表示する
 */
public class InformationListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listViewContest)
    ListView mListViewContest;
    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.emptyText)
    TextView mEmptyText;
    @BindView(R.id.button_network_error)
    Button mButtonNetworkError;
    @BindView(R.id.background_image)
    ImageView mBackgroundImage;

    /**
     * These are child indexes for mViewAnimator, so the layout's children must be ordered content,
     * loading, empty.
     */
    private final int VIEW_CONTENT = 0;
    private final int VIEW_LOADING = 1;
    private final int VIEW_EMPTY = 2;

    private ApiRequestTask2 apiTask;
    private Unbinder unbinder;
    private AnnounceAdapter adapter;

    /**
     * Each row shows the formatted issue time, a "new" marker for recent items and the message. A
     * row is clickable only when its item has a non-empty link URL.
     */
    private static class AnnounceAdapter extends ArrayAdapter<Announce> {

        /**
         * Holds the holder of the row bound most recently and is reassigned on every getView call.
         */
        private ViewHolder viewHolder;
        private OnAnnounceClickListener listener;

        public void setOnAnnounceClickListener(OnAnnounceClickListener listener) {
            this.listener = listener;
        }

        public AnnounceAdapter(Context context, List<Announce> list) {
            super(context, R.layout.list_item_info, list);
        }

        private static class ViewHolder {
            FrameLayout area;
            ImageView newImage;
            TextView title;
            TextView message;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Announce item = getItem(position);

            // A view is inflated only when no recycled one is given, and child lookups are cached
            // in the tag, so scrolling does not repeat findViewById for each row.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.list_item_info, null);
                viewHolder = new ViewHolder();
                viewHolder.area = (FrameLayout) convertView.findViewById(R.id.area_lecture);
                viewHolder.newImage = (ImageView) convertView.findViewById(R.id.image_new);
                viewHolder.title = (TextView) convertView.findViewById(R.id.text_lecture_title);
                viewHolder.message = (TextView) convertView.findViewById(R.id.text_lecture_message);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The issue time is parsed as UTC in ISO form and printed in the device's default
            // zone, with no leading zeros on month and day but two-digit hours and minutes.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/M/d HH:mm");

            // A null or unparseable issue time leaves the title unchanged, which on a recycled row
            // is the previous item's date.
            try {
                Date d = null;
                d = format.parse(item.getIssuedAt());
                String date = outputFormat.format(d);
                viewHolder.title.setText(date);
            } catch (Exception e) {
                // do nothing
            }
            viewHolder.newImage.setVisibility(item.isRecent() ? View.VISIBLE : View.GONE);
            viewHolder.message.setText(item.getMessage());

            // A row without a link is disabled. The listener only forwards the position, and the
            // activity checks the link again before opening anything.
            if ( item.getLink()==null || StringUtils.isEmpty(item.getLink().getUrl())) {
                convertView.setEnabled(false);
            } else {
                convertView.setEnabled(true);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAnnounceClick(position);
                    }
                });
            }

            return convertView;
        }

        public interface OnAnnounceClickListener {
            void onAnnounceClick(int position);
        }
    }

    /**
     * キャッシュ済みのお知らせを返す
     *
     * @return AppViewのlistからお知らせデータを返す
     */
    private List<Announce> getCachedAnnounces() {

        // A missing or empty cache switches the animator to the empty child and returns a new
        // empty list, so callers never receive null; setupViews may later replace that child.
        List<Announce> announceList = AppView.getInstance().getAnnounces();
        if (announceList == null || announceList.isEmpty()) {
            mViewAnimator.setDisplayedChild(VIEW_EMPTY);
            announceList = new ArrayList<>();
        }
        return announceList;
    }

    /**
     * UIコンポーネントの設定
     */
    private void setupViews() {

        //ListViewにアダプターを接続
        List<Announce> announceList = getCachedAnnounces();

        adapter = new AnnounceAdapter(this, announceList);
        // Closes the screen if the layout has no list view, before the adapter is attached.
        if(mListViewContest==null) {
            finish();
            return;
        }
        mListViewContest.setAdapter(adapter);

        // The visibility of the empty text and the list is set only here, from the cache; later
        // fetches update only the adapter and the animator.
        if (announceList.isEmpty()) {
            mListViewContest.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.VISIBLE);
        }else {
            mEmptyText.setVisibility(View.GONE);
            mListViewContest.setVisibility(View.VISIBLE);
        }

        mBackgroundImage.setImageResource(UiUtils.randomSplashImage());
        mBackgroundImage.setVisibility(View.VISIBLE);

        if (WindowUtils.isPhone(getApplicationContext())) {
            // スマートフォン専用ロジック
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // With a reload pending, the loading child stays until the fetch callback picks content or
        // empty. Otherwise cached content shows at once, overriding any empty child chosen in
        // getCachedAnnounces.
        if (AppView.getInstance().isReload()) {
            mViewAnimator.setDisplayedChild(VIEW_LOADING);
        } else {
            mViewAnimator.setDisplayedChild(VIEW_CONTENT);
        }
    }

    /**
     * イベントリスナーの設定
     */
    private void setupListeners() {

        mToolbar.setNavigationOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        adapter.setOnAnnounceClickListener(new AnnounceAdapter.OnAnnounceClickListener() {
            @Override
            public void onAnnounceClick(int position) {
                Announce announce = adapter.getItem(position);
                if (announce.getLink()!=null && !StringUtils.isEmpty(announce.getLink().getUrl())) {
                    // A link that opens as "internal" goes to WebViewActivity with the URL and
                    // message; any other value hands the URL to the external browser.
                    if ("internal".equals(announce.getLink().getUrlOpenAs())){
                        startActivity(WebViewActivity.createIntent(InformationListActivity.this, announce.getLink().getUrl(), announce.getMessage(), true));
                    }else{
                        BrowserLauncher.openUrl(InformationListActivity.this, announce.getLink().getUrl());
                    }
                }
            }
        });

        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading child and starts a new fetch.
                mViewAnimator.setDisplayedChild(VIEW_LOADING);
                fetchAnnounces(getApplicationContext());
            }
        });

        // データ取得のリクエスト
        if (AppView.getInstance().isReload()) {
            // A fetch runs only when AppView is flagged; in that case setupViews has already shown
            // the loading child.
            fetchAnnounces(getApplicationContext());
        }
    }

    /**
     * お知らせの情報を取得する
     */
    public void fetchAnnounces(Context context) {

        // Each call replaces apiTask, so onDestroy cancels only the most recent request.
        apiTask = new ApiRequestTask2(AppViewResponse.class,
            new ApiRequestTask2.ApiCallback() {
            public void handleResponse(AppViewResponse response) {

                if (response == null) {
                    // The reload flag is cleared on every outcome (null response, success or
                    // failure), so the next visit uses the cache unless something sets the flag
                    // again.
                    AppView.getInstance().setIsReload(false);
                    mViewAnimator.setDisplayedChild(VIEW_EMPTY);
                    return;
                } else {
                    AppView.getInstance().setIsReload(false);
                }
                final AppViewResponseBody body = response.getBody();
                final List<Announce> announces = body.getAnnounces();

                // The new list is stored in AppView and replaces the adapter's rows instead of
                // being appended to them.
                AppView.getInstance().setAnnounces(announces);

                adapter.clear();
                adapter.addAll(body.getAnnounces());
                adapter.notifyDataSetChanged();
                mViewAnimator.setDisplayedChild(VIEW_CONTENT);
            }

            @Override
            public void onFailure(String err) {
                AppView.getInstance().setIsReload(false);
                mViewAnimator.setDisplayedChild(VIEW_EMPTY);
            }

            @Override
            public void onSuccess(Object result) {
                // The task returns an untyped result, which is cast to the AppViewResponse class
                // given to the constructor.
                handleResponse((AppViewResponse) result);
            }
        }
        );

        apiTask.execute(context, ApiRequests.appViewUrl(context), ApiRequests.emptyBody());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_information_list);

        unbinder = ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

    /**
     * Activity 破棄時の動作
     */
    @Override
    protected void onDestroy() {
        // Cancels any request still running before the views are unbound.
        if (apiTask != null) {
            apiTask.cancel(true);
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
        // If AppView has not loaded its data yet, it loads it here and the adapter is refilled
        // from it before the screen resumes.
        if (!AppView.getInstance().isLoad()) {
            AppView.getInstance().loadData(getApplicationContext());
            adapter.clear();
            adapter.addAll(AppView.getInstance().getAnnounces());
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }
}
