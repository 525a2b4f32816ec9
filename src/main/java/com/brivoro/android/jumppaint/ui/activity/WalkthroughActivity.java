/*
 * Shows a full-screen, swipeable series of pages, each an image with a message, picked by an
 * integer type in the starting intent, with a dot indicator and one button that either advances or
 * closes. onCreate picks one of three fixed page lists and stores its size in pageCount. It hands
 * the list to a fragment pager adapter, which builds one fragment per page from that entry's
 * drawable id and text. The page-change listener and the button's click listener both compare
 * against pageCount - 1 to find the last page, so pageCount must be set before either can fire.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.WalkthroughItem;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pages through a series of images with messages.
 */
public class WalkthroughActivity extends BaseActivity {

    /**
     * Number of pages in the chosen list, set once in onCreate and read by both listeners to
     * derive the last index, pageCount - 1.
     */
    private int pageCount;
    private ViewPager viewPager;
    private Button nextButton;

    /**
     * @param context context
     * @param type    0: quick tour, 1: quick tour tools, 2: walkthrough
     * @return intent that starts this activity
     */
    public static Intent createIntent(Context context, int type) {
        // onCreate reads this extra back under the same key and uses 0, the quick tour, when it is
        // absent.
        Intent intent = new Intent(context, WalkthroughActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Walkthrough pages; Japanese locales get two extra pages.
     */
    private ArrayList buildWalkthroughItems() {
        ArrayList<WalkthroughItem> items = new ArrayList<>();

        // Only exact matches count: Locale.JAPAN is ja_JP and Locale.JAPANESE is plain ja, so a
        // default of either gets five pages, while any other locale, including other Japanese
        // variants, gets the first three.
        Locale locale = Locale.getDefault();
        if (Locale.JAPAN.equals(locale) || Locale.JAPANESE.equals(locale)) {
            items.add(new WalkthroughItem(R.drawable.walkthrough_01,
                    getString(R.string.message_walk_through_1)));
            items.add(new WalkthroughItem(R.drawable.walkthrough_02,
                    getString(R.string.message_walk_through_2)));
            items.add(new WalkthroughItem(R.drawable.walkthrough_03,
                    getString(R.string.message_walk_through_3)));
            items.add(new WalkthroughItem(R.drawable.walkthrough_04,
                    getString(R.string.message_walk_through_4)));
            items.add(new WalkthroughItem(R.drawable.walkthrough_05,
                    getString(R.string.message_walk_through_5)));
        } else {
            items.add(new WalkthroughItem(R.drawable.walkthrough_01,
                    getString(R.string.message_walk_through_1)));
            items.add(new WalkthroughItem(R.drawable.walkthrough_02,
                    getString(R.string.message_walk_through_2)));
            items.add(new WalkthroughItem(R.drawable.walkthrough_03,
                    getString(R.string.message_walk_through_3)));
        }

        return items;
    }

    /**
     * Quick tour, type 0: four fixed pages, each pairing a drawable id with a message string.
     */
    private ArrayList buildQuickTourItems() {
        ArrayList<WalkthroughItem> items = new ArrayList<>();

        items.add(new WalkthroughItem(R.drawable.quick_tour_01,
                getString(R.string.message_quick_tour_text_1)));
        items.add(new WalkthroughItem(R.drawable.quick_tour_02,
                getString(R.string.message_quick_tour_text_2)));
        items.add(new WalkthroughItem(R.drawable.quick_tour_03,
                getString(R.string.message_quick_tour_text_3)));
        items.add(new WalkthroughItem(R.drawable.quick_tour_04,
                getString(R.string.message_quick_tour_text_5)));

        return items;
    }

    /**
     * Tool quick tour, type 1: five fixed pages.
     */
    private ArrayList buildQuickTourToolItems() {
        ArrayList<WalkthroughItem> items = new ArrayList<>();

        items.add(new WalkthroughItem(R.drawable.quick_tour_tool_01,
                getString(R.string.message_quick_tour_tool_text_1)));
        items.add(new WalkthroughItem(R.drawable.quick_tour_tool_02,
                getString(R.string.message_quick_tour_tool_text_2)));
        items.add(new WalkthroughItem(R.drawable.quick_tour_tool_03,
                getString(R.string.message_quick_tour_tool_text_3)));
        items.add(new WalkthroughItem(R.drawable.quick_tour_tool_04,
                getString(R.string.message_quick_tour_tool_text_4)));
        items.add(new WalkthroughItem(R.drawable.quick_tour_tool_05,
                getString(R.string.message_quick_tour_tool_text_5)));

        return items;
    }

    /**
     * Maps the type extra to a page list; an unrecognised type falls through to an empty list, so
     * the pager has no pages.
     */
    private ArrayList buildItemsForType(int type) {
        switch (type) {
            case 0:
                return buildQuickTourItems();
            case 1:
                return buildQuickTourToolItems();
            case 2:
                return buildWalkthroughItems();
        }
        return new ArrayList<WalkthroughItem>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setFullscreen(this);

        // A missing extra gives 0, so an intent not built by createIntent shows the quick tour.
        int type = getIntent().getIntExtra("type", 0);
        List items = buildItemsForType(type);

        setContentView(R.layout.activity_walkthrough);

        // Set before the listeners below are attached, since both derive the last index from it.
        pageCount = items.size();

        nextButton = (Button) findViewById(R.id.button_next);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        WalkthroughPagerAdapter adapter = new WalkthroughPagerAdapter(getFragmentManager(), items);
        viewPager.setAdapter(adapter);

        // The indicator is bound to the pager first and then given the listener that relabels the
        // button.
        CirclePageIndicator circlePageIndicator = findViewById(R.id.circlePageIndicator);
        circlePageIndicator.setViewPager(viewPager);
        circlePageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pages, position 2 shows Close and positions 0 and 1 show Next; this runs
                // only when the page changes, so the first page keeps the label from the layout.
                if (position == pageCount - 1) {
                    nextButton.setText(R.string.close);
                } else {
                    nextButton.setText(R.string.next);
                }
            }
        });

        findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page a click closes the activity; otherwise it moves one page
                // forward, which changes the page and so relabels the button through the listener
                // above.
                if (viewPager.getCurrentItem() == pageCount - 1) {
                    finish();
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });

        // Phones are held in portrait, and other devices are locked to whatever orientation they
        // have when this runs.
        if (WindowUtils.isPhone(getApplicationContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Supplies one fragment per list entry; FragmentPagerAdapter calls getItem only when it holds
     * no fragment yet for that position.
     */
    private static class WalkthroughPagerAdapter extends FragmentPagerAdapter {

        public WalkthroughPagerAdapter(FragmentManager fm, List items) {
            super(fm);
            this.items = items;
        }

        private List items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The list is raw, so each entry is cast; every builder fills it only with
            // WalkthroughItem objects.
            WalkthroughItem walkthroughItem = (WalkthroughItem) this.items.get(position);
            // The item's step value is the drawable id the builders passed in, so it becomes the
            // page image.
            return WalkthroughFragment.newInstance(walkthroughItem.getStep(),
                    walkthroughItem.getText());
        }
    }

    /**
     * Public and static with the default constructor, so the framework can re-create it; the image
     * id and message travel in the arguments bundle, which is kept across re-creation.
     */
    public static class WalkthroughFragment extends Fragment {

        public static Fragment newInstance(int step, String text) {
            Fragment fragment = new WalkthroughFragment();
            Bundle args = new Bundle();
            args.putInt("resource_id", step);
            args.putString("message", text);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The argument keys read below must match those written in newInstance.
            View view = inflater.inflate(R.layout.fragment_walkthrough, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_walkthrough);
            imageView.setImageResource(getArguments().getInt("resource_id"));

            TextView textView = (TextView) view.findViewById(R.id.textView_walkthrough);
            textView.setText(getArguments().getString("message"));

            return view;
        }
    }
}
