/*
 * Shows the challenge volumes as swipeable tabs, in one of two modes chosen by the
 * "ChallengeRibon" intent extra: the regular volume list or the ribbon list, both held by the
 * ChallengeBook singleton. onCreate sets the mode, builds the pager from whatever the singleton
 * already holds, and wires the listeners. If the singleton is flagged for reload, it fetches
 * volumes from the server, stores them back into the singleton and rebuilds the pager. A
 * ViewAnimator switches between child 0 for the pager, child 1 while a fetch runs, and child 2 for
 * empty or failed data.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.tutorial.VolumeFragmentFactory;
import app.util.AnalyticsTracker;
import app.util.UiUtils;
import app.util.WindowUtils;

import com.google.android.material.tabs.TabLayout;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBookResponse;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBookResponseBody;
import com.brivoro.android.jumppaint.model.challengeBook.Volume;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChallengeBookListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.background_image)
    ImageView mBackgroundImage;
    @BindView(R.id.challenge_book_gallery_btn)
    FrameLayout mChallengeBookGalleryBtn;
    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.button_network_error)
    Button mButtonNetworkError;

    /**
     * Pending server request, kept so onDestroy can cancel it.
     */
    private ApiRequestTask2 loadTask;
    private ViewPager viewPager;
    private VolumePagerAdapter adapter;
    private Unbinder unbinder;
    /**
     * True in ribbon mode; picks the singleton list, the toolbar title, the response field and the
     * fragment flavour.
     */
    private boolean isRibbon;

    /**
     * ViewAnimator child indices: modeJump (0) shows the pager and modeOther (2) the empty or
     * error child. Child 1 is used by its literal value.
     */
    private final int modeJump = 0;
    private final int modeRibbon = 1;
    private final int modeOther = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_book_list);
        unbinder = ButterKnife.bind(this);

        /*
        Intent from Challenge Ribon
         */
        if (getIntent().getBooleanExtra("ChallengeRibon", false)) {
            // Must be set before updateView, because getVolumeList and setUpPager both read it.
            isRibbon = true;
        } else {
            isRibbon = false;
        }

        /*
        Set up ui
         */
        updateView();

        /*
        Set up listener
         */
        setUpListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops the pending request first, because its callback would otherwise touch views that
        // unbind() below clears.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        super.onDestroy();
        // Clears the bound view fields, so nothing may use them after this line.
        unbinder.unbind();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        /*
        Intent from Challenge Ribon
         */
        if (getIntent().getBooleanExtra("ChallengeRibon", false)) {
            isRibbon = true;
        } else {
            isRibbon = false;
        }

        // Runs only when the singleton reports nothing loaded. It loads data first and then
        // rebuilds the pager, because setUpPager reads the lists that loadData fills.
        if (ChallengeBook.getInstance().isLoad() == false) {
            ChallengeBook.getInstance().loadData(getApplicationContext());
            setUpPager((!isRibbon) ? ChallengeBook.getInstance().getVolumes() : ChallengeBook.getInstance().getVolumesRibon());
        }
        super.onResume();
    }

    private void updateView() {

        // Already switches the animator to child 2 when the list is null or empty.
        List<Volume> volumes = getVolumeList();

        setUpPager(volumes);
        mToolbar.setTitle((isRibbon) ? R.string.challenge_ribon_title : R.string.challenge_jump_title);
        mBackgroundImage.setImageResource(UiUtils.randomSplashImage());
        mBackgroundImage.setVisibility(View.VISIBLE);

        if (WindowUtils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Either branch replaces the child chosen in getVolumeList. With an empty list and no
        // reload pending, the empty pager (child 0) is what shows.
        if (ChallengeBook.getInstance().isReload()) {
            mViewAnimator.setDisplayedChild(1);
        } else {
            mViewAnimator.setDisplayedChild(modeJump);
        }
    }

    /**
     * Returns the singleton's list for the current mode, or a fresh empty list when that list is
     * null or empty.
     */
    private List<Volume> getVolumeList() {
        new StringBuilder().append("").append(isRibbon);
        if (!isRibbon) {
            if (ChallengeBook.getInstance().getVolumes() == null || ChallengeBook.getInstance().getVolumes().size() == 0) {
                mViewAnimator.setDisplayedChild(modeOther);
                return new ArrayList<Volume>();
            }

            return ChallengeBook.getInstance().getVolumes();
        } else {
            if (ChallengeBook.getInstance().getVolumesRibon() == null || ChallengeBook.getInstance().getVolumesRibon().size() == 0) {
                mViewAnimator.setDisplayedChild(modeOther);
                return new ArrayList<Volume>();
            }

            return ChallengeBook.getInstance().getVolumesRibon();
        }
    }

    private void setUpPager(List<Volume> volumes) {
        // Copies the list before reversing it, so the singleton's list keeps its order. For
        // volumes [A, B, C] the tabs read C, B, A.
        ArrayList<Volume> list = new ArrayList<>(volumes);
        Collections.reverse(list);

        // Builds a new adapter on every call, which creates a fragment for every volume at once.
        adapter = new VolumePagerAdapter(getFragmentManager(), this, list, isRibbon);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The same white is used for normal and selected tabs.
        tabLayout.setTabTextColors(getResources().getColor(android.R.color.white), getResources().getColor(android.R.color.white));
        // Tab labels come from the adapter's getPageTitle, so they follow the reversed order.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setUpListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mChallengeBookGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackDraftChallengeList();
                startActivity(new Intent(ChallengeBookListActivity.this, DraftListActivity.class));
            }
        });

        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows child 1 before starting the request; the callback then switches to 0 or 2.
                mViewAnimator.setDisplayedChild(1);
                ChallengeBookListActivity.this.loadVolumes(getApplicationContext());
            }
        });

        // A pending reload fetches at once; updateView has already shown child 1 for this case.
        if (ChallengeBook.getInstance().isReload()) {
            loadVolumes(getApplicationContext());
        }
    }

    /**
     * Sends the request and hands the result to the callback below, which updates the singleton,
     * the pager and the animator.
     */
    public void loadVolumes(Context context) {
        loadTask = new ApiRequestTask2(ChallengeBookResponse.class, new ApiRequestTask2.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((ChallengeBookResponse) response);
            }

            @Override
            public void onFailure(String errorMessage) {
                // The reload flag is cleared on failure as well, so a new onCreate will not fetch
                // on its own; the retry button is the way back.
                ChallengeBook.getInstance().setIsReload(false);
                mViewAnimator.setDisplayedChild(2);
            }

            void handleResponse(final ChallengeBookResponse response) {

                int code = modeJump;

                if (response == null) {
                    ChallengeBook.getInstance().setIsReload(false);
                    code = 2;
                } else {
                    ChallengeBook.getInstance().setIsReload(false);
                    ChallengeBookResponseBody body = response.getBody();
                    // Only the list for the current mode is written to the singleton; the other
                    // list in the body is left alone.
                    if (!isRibbon) {
                        ChallengeBook.getInstance().setVolumes(body.getVolumes());
                        setUpPager(body.getVolumes());
                    } else {
                        ChallengeBook.getInstance().setVolumesRibon(body.getVolumesRibon());
                        setUpPager(body.getVolumesRibon());
                    }
                    code = modeJump;
                }
                // A null response shows child 2; otherwise the rebuilt pager (child 0) shows.
                mViewAnimator.setDisplayedChild(code);
            }
        });

        // Task arguments in order: the context, the endpoint URL under the configured API base,
        // and an empty request body.
        Object[] params = {
                context,
                ApiRequests.apiBaseUrl(context) + "/pub-api/v1/jump_paint_v4/challenge_view/",
                ApiRequests.emptyBody()
        };

        loadTask.execute(params);
    }

    /**
     * Pager adapter that keeps one prebuilt fragment per volume.
     */
    private static class VolumePagerAdapter extends androidx.legacy.app.FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public VolumePagerAdapter(FragmentManager fm, Context context, List<Volume> volumes, boolean isRibon) {
            super(fm);
            // fragments and titles are parallel lists: index i in both comes from volume i.
            fragments = new ArrayList<Fragment>();
            titles = new ArrayList<String>();
            for (Volume volume : volumes) {
                fragments.add(VolumeFragmentFactory.create(volume, isRibon));
                titles.add(volume.getTitle());
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
