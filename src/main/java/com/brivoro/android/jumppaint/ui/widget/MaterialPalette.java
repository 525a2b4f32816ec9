/*
 * Hosts a tabbed ViewPager of five MaterialListFragment pages (JUMP items, RIBON items, tiles,
 * tones and other items) plus action buttons, and relays material events from the pages to a
 * MaterialActionListener. initView inflates the layout, builds the adapter, registers this palette
 * as each fragment's listener and wires up the tabs and buttons. Later methods read
 * viewPager.getCurrentItem() and fetch the matching fragment from the adapter, so page index
 * decides behaviour throughout. setListener is needed before the add or camera buttons are
 * pressed, because onClick calls the listener for them without checking for null.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.tutorial.MaterialListFragment;

import com.google.android.material.tabs.TabLayout;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.ui.activity.MaterialDownloadActivity;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

import java.util.ArrayList;
import java.util.List;

/**
 * マテリアル一覧をタブで切り替えて表示するパレットです。
 */
public class MaterialPalette extends LinearLayout implements View.OnClickListener, MaterialListFragment.OnMaterialListener {

    private ViewPager   viewPager;
    private TabLayout   tabLayout;
    private MaterialPagerAdapter adapter;

    public MaterialPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Index of the visible page, 0 to 4, in the order that MaterialPagerAdapter builds.
     */
    public int getMaterialPageNum() {
        return viewPager.getCurrentItem();
    }
    /**
     * Maps the current page to the type its fragment was created with: 2 is TILE and 3 is TONE.
     * Every other index, including the JUMP and RIBON pages 0 and 1, falls through to ITEM.
     */
    public MaterialType getMaterialType() {
        if(viewPager.getCurrentItem() == 2) {
            return MaterialType.TILE;
        }else if(viewPager.getCurrentItem() == 3){
            return MaterialType.TONE;
        }else if(viewPager.getCurrentItem() == 4){
            return MaterialType.ITEM;
        }
        return MaterialType.ITEM;
    }


    /**
     * マテリアル操作に関するイベントを外部の処理に通知するためのListenerです。
     */
    public interface MaterialActionListener {
        void onItemSelected(int pageNum, JumpCategory category);
        void onTypeSelected(MaterialType type);
        void onCameraClicked();
        void onAddClicked();
    }

    /**
     * Receiver of palette events. While it is null, onMaterialSelected and onMaterialApplied drop
     * their events.
     */
    private MaterialActionListener listener;

    private void initView(Context context) {
        inflate(context, R.layout.layout_material_palette, this);

        setOrientation(LinearLayout.VERTICAL);

        // The context must be an Activity, because the platform FragmentManager is taken from it;
        // any other Context makes this cast throw.
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        if(adapter == null){
            // getItem returns the prebuilt fragment at each index rather than creating one, so the
            // listeners set below stay on the same instances the pager shows.
            adapter = new MaterialPagerAdapter(fragmentManager, context);
            ((MaterialListFragment) adapter.getItem(0)).setListener(this);
            ((MaterialListFragment) adapter.getItem(4)).setListener(this);
            ((MaterialListFragment) adapter.getItem(1)).setListener(this);
            ((MaterialListFragment) adapter.getItem(2)).setListener(this);
            ((MaterialListFragment) adapter.getItem(3)).setListener(this);
            // Page 0 is shown first, so the add and camera buttons start disabled.
            updatePageButtons(0);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        TutorialStateStore tutorialStateStore = new TutorialStateStore(context);
        // When the store reports the tutorial as completed, the pager moves to the TONE page at
        // index 3, here and again after the tabs are set up.
        boolean isTutorialMode = tutorialStateStore.isTutorialCompleted();
        if (isTutorialMode) {
            viewPager.setCurrentItem(3);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the first page at the left of the visible area, so during
                // a swipe the buttons follow that page before the swipe settles.
                updatePageButtons(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.button_material_add).setOnClickListener(this);
        findViewById(R.id.button_material_cloud).setOnClickListener(this);
        findViewById(R.id.button_material_camera).setOnClickListener(this);
        findViewById(R.id.button_material_refresh).setOnClickListener(this);
        findViewById(R.id.button_material_delete).setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // viewPager.setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.accent));

        if (isTutorialMode) {
            viewPager.setCurrentItem(3);
            // 4番目以外のタブはタッチを無効にして半透明にする
            View slidingTabStrip = tabLayout.getChildAt(0);
            // Relies on the tab strip being the TabLayout's first child and a LinearLayout with
            // one view per tab; if it is not, the dimming is skipped.
            if (slidingTabStrip instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) slidingTabStrip;
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (j == 3) {
                        continue;
                    }
                    View tabItem = linearLayout.getChildAt(j);
                    // Consuming every touch keeps these tabs from being clicked, so only the TONE
                    // tab at index 3 responds to touch; swiping the pager itself is not blocked
                    // here.
                    tabItem.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    tabItem.setAlpha(0.5f);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setListener(MaterialActionListener listener) {
        this.listener = listener;
    }


    /**
     * Passes progress to onMaterialClick of the fragment on the page currently shown.
     */
    public void setCurrentPageProgress(int progress) {
        int pageNum = viewPager.getCurrentItem();
        ((MaterialListFragment) adapter.getItem(pageNum)).onMaterialClick(progress);
    }

    public void refreshCurrentPage() {
        int pageNum = viewPager.getCurrentItem();
        ((MaterialListFragment) adapter.getItem(pageNum)).reload();
    }

    public void refreshAdjacentPages() {
        // Clamps to the valid pages. On page 0 this reloads pages 0 and 1, on page 4 it reloads
        // pages 3 and 4, and otherwise it reloads three pages.
        int start = Math.max(0, viewPager.getCurrentItem() - 1);
        int end   = Math.min(viewPager.getCurrentItem() + 1, adapter.getCount() - 1);

        for (int pageNum = start; pageNum <= end; ++pageNum) {
            try {
                MaterialListFragment fragment = (MaterialListFragment) adapter.getItem(pageNum);
                // Page 0 gets JUMP, page 1 gets RIBON and pages 2 to 4 get __EMPTY__, each passed
                // as the enum's string form.
                fragment.setJumpCategory((pageNum == 0) ? JumpCategory.JUMP.toString() : ((pageNum == 1) ? JumpCategory.RIBON.toString() : JumpCategory.__EMPTY__.toString()));
                fragment.reload();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void updatePageButtons(int page) {
        // Pages 0 and 1 are the JUMP and RIBON item pages. Add and camera are disabled there and
        // enabled on the other three pages.
        if (page == 0 || page == 1) {
            findViewById(R.id.button_material_add).setEnabled(false);
            findViewById(R.id.button_material_camera).setEnabled(false);
        } else {
            findViewById(R.id.button_material_add).setEnabled(true);
            findViewById(R.id.button_material_camera).setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_material_add:
                listener.onAddClicked();
                break;
            case R.id.button_material_cloud:
            {
                // The cloud button opens MaterialDownloadActivity with the palette's context
                // instead of going through the listener.
                Intent intent = new Intent(getContext(), MaterialDownloadActivity.class);
                getContext().startActivity(intent);
                break;
            }
            case R.id.button_material_camera:
                listener.onCameraClicked();
                break;
            case R.id.button_material_refresh:
                refreshCurrentPage();
                break;
            case R.id.button_material_delete:
                // Delete toggles the delete mode of the current page's fragment only.
                int pageNum = viewPager.getCurrentItem();
                ((MaterialListFragment) adapter.getItem(pageNum)).toggleDeleteMode();
                break;
            default:
                break;
        }
    }

    /**
     * マテリアルが選択されたことをリスナーに通知します。
     *
     * @param pageNum 選択されたマテリアルのページ番号です。
     * @param category 選択されたジャンプマテリアルのカテゴリーです。
     */
    @Override
    public void onMaterialSelected(int pageNum, JumpCategory category) {
        if (listener == null) {
            return;
        }

        listener.onItemSelected(pageNum, category);
    }

    @Override
    public void onMaterialApplied(MaterialType type) {
        if (listener == null) {
            return;
        }
        listener.onTypeSelected(type);
    }

    private static class MaterialPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles and fragments are parallel lists indexed by page position. The constructor fills
         * both in the same order, and getMaterialType and updatePageButtons depend on that order.
         */
        private List titles;
        private List fragments = new ArrayList();
        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) titles.get(position);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for position, so repeated calls give the same fragment.
            return (Fragment)fragments.get(position);
        }
        public MaterialPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            fragments.add(MaterialListFragment.newInstance(MaterialType.ITEM, JumpCategory.JUMP));
            fragments.add(MaterialListFragment.newInstance(MaterialType.ITEM, JumpCategory.RIBON));
            fragments.add(MaterialListFragment.newInstance(MaterialType.TILE));
            fragments.add(MaterialListFragment.newInstance(MaterialType.TONE));
            fragments.add(MaterialListFragment.newInstance(MaterialType.ITEM));
            titles = new ArrayList();
            // Title order must match the fragment order above.
            titles.add(context.getResources().getString(R.string.material_jump)); //ジャンプ
            titles.add(context.getResources().getString(R.string.material_ribon)); //リボン
            titles.add(context.getResources().getString(R.string.tile)); //タイル
            titles.add(context.getResources().getString(R.string.tone)); //トーン
            titles.add(context.getResources().getString(R.string.item)); //アイテム
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Parcelable saveState() {
            // Returning null means this adapter saves no fragment states.
            return null;
        }
    }
}
