/*
 * Shows timeline photos full screen in a swipeable pager, with the author and text of the current
 * tweet below. It reads the same shared TwitterTimeline as the list, and on each load builds a
 * list of statuses and a parallel list of image URLs in the pager adapter, so index i in both
 * refers to the same tweet. The starting page comes from the "position" extra set by createIntent.
 * statuses stays null until the first onLoaded, and the bottom menu checks for this before using
 * it.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivoro.android.jumppaint.R;
import app.util.BrowserLauncher;
import com.brivoro.android.jumppaint.model.TwitterTimeline;
import com.brivoro.android.jumppaint.ui.adapter.ContentPagerAdapter;
import com.brivoro.android.jumppaint.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import twitter4j.MediaEntity;
import twitter4j.Status;

public class TweetPagerActivity extends BaseActivity {

    private Unbinder unbinder;

    private static final String TAG = "TweetPagerActivity";

    @BindView(R.id.hackyViewPager)
    HackyViewPager mHackyViewPager;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.textViewName)
    TextView mTextViewName;

    @BindView(R.id.textViewComment)
    TextView mTextViewComment;

    @BindView(R.id.linearLayoutBottomMenu)
    LinearLayout mLinearLayoutBottomMenu;

    private ContentPagerAdapter pagerAdapter;
    private List<Status> statuses;

    /**
     * The extra key "position" must match the one read back in onLoaded.
     */
    public static Intent createIntent(Context context, int position) {
        Intent intent = new Intent(context, TweetPagerActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet_pager);

        unbinder = ButterKnife.bind(this);

        initAdapter();
        setupListeners();

        TwitterTimeline.getInstance().load();
    }

    private void initAdapter() {
        pagerAdapter = new ContentPagerAdapter(getApplicationContext());
        mHackyViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Requires statuses to be loaded and position to be within its range, since get is called
     * directly.
     */
    private void showStatus(int position) {
        Status status = statuses.get(position);
        mTextViewName.setText("@" + status.getUser().getScreenName());
        mTextViewComment.setText(status.getText());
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
                // The text is updated while dragging, not only on selection. position is the
                // leftmost page in view, so the caption follows it as pages move.
                showStatus(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mLinearLayoutBottomMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statuses == null) {
                    return;
                }
                // The current pager index works here because statuses holds exactly one entry per
                // image page, in the same order.
                Status status = statuses.get(mHackyViewPager.getCurrentItem());
                BrowserLauncher.openStatusUrl(TweetPagerActivity.this, String.valueOf(status.getId()));
            }
        });

        TwitterTimeline.getInstance().addListener(TAG, new TwitterTimeline.TimelineListener() {
            @Override
            public void onLoaded(List<Status> statuses) {
                // Only tweets that have a photo entity are kept, so these indices count photo
                // tweets only.
                TweetPagerActivity.this.statuses = new ArrayList<>();
                for (Status status: statuses){
                    MediaEntity[] medias = status.getMediaEntities();
                    for (MediaEntity media: medias){
                        if ("photo".equals(media.getType())){
                            TweetPagerActivity.this.statuses.add(status);
                            if (!status.isPossiblySensitive()) {
                                pagerAdapter.addImageUrl(media.getMediaURL());
                            } else {
                                // sensitive media is added as an empty URL
                                pagerAdapter.addImageUrl("");
                            }
                            break;
                        }
                    }
                }
                pagerAdapter.notifyDataSetChanged();

                // Defaults to page 0 when the extra is absent. setCurrentItem with false jumps
                // there without animating, and showStatus fills in the text straight away, because
                // no scroll callback is guaranteed.
                int currentItem = getIntent().getIntExtra("position", 0);
                mHackyViewPager.setCurrentItem(currentItem, false);

                showStatus(currentItem);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TwitterTimeline.getInstance().removeListener(TAG);
    }
}
