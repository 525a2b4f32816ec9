/*
 * Shows a five-tab pager of material-download pages, a size spinner, a dismissible note bar and a
 * download button that starts a download service with the materials checked across all tabs. The
 * pages are not held directly: each is looked up in the fragment manager by a tag ending in its
 * position, so every loop runs over pagerAdapter.getCount() and skips pages that do not exist yet.
 * onCreateView assigns the views, animations and pagerAdapter that every other method uses, so it
 * must run before showNote, updateDownloadButton or the size reload. The note bar's visibility is
 * changed only by the animation listeners, and showNote picks an animation from that visibility.
 */
package app.tutorial;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.service.MaterialDownloadService;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

import java.util.ArrayList;
import java.util.List;

public class MaterialDownloadFragment2 extends Fragment {
    /**
     * Created in onCreateView; its count is the upper bound for every tag lookup loop below.
     */
    private MaterialDownloadPagerAdapter pagerAdapter;
    private Spinner sizeSpinner;
    private Button downloadButton;
    private FrameLayout noteArea;
    private TextView noteText;

    private ImageButton noteCloseButton;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private TabLayout tabLayout;

    public MaterialDownloadFragment2() {
    }

    /**
     * Joins the checked materials of each existing page in tab order into one raw list for the
     * service intent. If nothing is checked, or no page has been created yet, the list is empty.
     */
    private ArrayList collectSelectedItems() {
        ArrayList items = new ArrayList<>();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // A page that has not been instantiated is not found by its tag, so it contributes
            // nothing.
            MaterialDownloadFragment fragment = (MaterialDownloadFragment) getFragmentManager().findFragmentByTag("android:switcher:2131297700:" + i);
            if (fragment != null) {
                items.addAll(fragment.getCheckedMaterials());
            }
        }
        return items;
    }

    /**
     * Reloads each existing page with a value taken from the spinner position: position 0 gives
     * 350L and any other position gives 600L. For example, choosing the second entry reloads every
     * page with 600L.
     */
    private void applySizeToPages() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MaterialDownloadFragment fragment = (MaterialDownloadFragment) getFragmentManager().findFragmentByTag("android:switcher:2131297700:" + i);
            if (fragment != null) {
                fragment.reload(sizeSpinner.getSelectedItemPosition() == 0 ? 350L : 600L);
            }
        }
    }

    /**
     * The result depends on whether the message is empty and on the current visibility. An empty
     * message while the bar is visible slides it down and keeps the old text during the animation.
     * A non-empty message while the bar is GONE starts the slide-up and then sets the text. A
     * non-empty message while the bar is visible only replaces the text. Any other combination,
     * such as an empty message while the bar is hidden, returns without changing anything.
     */
    public void showNote(String message) {
        if (TextUtils.isEmpty(message)
                && noteArea.getVisibility() == View.VISIBLE) {
            noteArea.startAnimation(slideDownAnimation);
            return;
        } else if (!TextUtils.isEmpty(message)
                && noteArea.getVisibility() == View.GONE) {
            noteArea.startAnimation(slideUpAnimation);
        } else if (!TextUtils.isEmpty(message)
                && noteArea.getVisibility() == View.VISIBLE) {
            // already shown: only the text is updated
        } else {
            return;
        }
        noteText.setText(message);
    }

    /**
     * Totals the checked counts of the existing pages. The button is disabled at zero and shows
     * the count in its label: three checks spread over two tabs give the download text followed by
     * " (3)".
     */
    public void updateDownloadButton() {
        int count = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MaterialDownloadFragment fragment = (MaterialDownloadFragment) getFragmentManager().findFragmentByTag("android:switcher:2131297700:" + i);
            if (fragment != null) {
                count += fragment.getCheckedCount();
            }
        }

        downloadButton.setEnabled(count != 0);
        downloadButton.setText(getString(R.string.download) + " (" + String.valueOf(count) + ")");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_download,
                container, false);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        sizeSpinner = (Spinner) view.findViewById(R.id.menu_size);
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner reports its first selection during setup, not from the user. The
            // post-increment makes only that first call return (0 <= 0); every later selection
            // reloads the pages.
            private int selectionCount = 0;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // ignore initial calls
                if (selectionCount++ <= 0) {
                    return;
                }

                applySizeToPages();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });

        // note
        noteArea = (FrameLayout) view.findViewById(R.id.materialNoteArea);
        // Returning true consumes touches on the note bar, so they do not reach the views beneath
        // it.
        noteArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        noteCloseButton = (ImageButton) view.findViewById(R.id.buttonMaterialNoteClose);
        noteCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty message is the close signal: it starts the slide-down when the bar is
                // visible.
                showNote("");
            }
        });
        slideUpAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_down);
        // Visibility is set when the slide-up starts, so the bar is drawn while it moves in.
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                noteArea.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Visibility is cleared only when the slide-down ends, so the bar stays drawn while it
        // moves out.
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                noteArea.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // viewpager
        pagerAdapter = new MaterialDownloadPagerAdapter(getActivity().getApplicationContext(),
                getFragmentManager());

        ViewPager pager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps up to two pages on each side of the current one, so more page fragments stay
        // findable by tag for the counting and collecting loops.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.accent));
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

        noteText = (TextView) view.findViewById(R.id.textMaterialNote);

        downloadButton = (Button) view.findViewById(R.id.button_download);
        // The selection is collected and sent to the service before the activity finishes, because
        // once it finishes the pages can no longer be queried.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context applicationContext = getActivity().getApplicationContext();

                // enqueue download
                applicationContext.startService(
                        MaterialDownloadService.createIntent(applicationContext,
                                collectSelectedItems())
                );

                Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.message_start_downloading, Toast.LENGTH_LONG);
                toast.show();

                getActivity().finish();
            }
        });

        updateDownloadButton();

        return view;
    }

    /**
     * Supplies five pages whose titles are fixed in the constructor from string resources. getItem
     * maps each position to the arguments for a MaterialDownloadFragment.
     */
    private static class MaterialDownloadPagerAdapter extends FragmentPagerAdapter {
        private List tabTitles = null;

        public MaterialDownloadPagerAdapter(Context context, FragmentManager fm) {
            super(fm);

            tabTitles = new ArrayList<String>();
            tabTitles.add(context.getString(R.string.material_jump));
            tabTitles.add(context.getString(R.string.material_ribon));
            tabTitles.add(context.getString(R.string.tile));
            tabTitles.add(context.getString(R.string.tone));
            tabTitles.add(context.getString(R.string.item));
        }

        @Override
        public int getCount() {
            // Falls back to zero pages if the title list is null.
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) this.tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 are ITEM pages with the flag set to true, for the JUMP and RIBON
            // categories. Positions 2 to 4 are TILE, TONE and ITEM pages with the flag false and
            // the empty category. Any position outside 1 to 4 reaches default, which shares the
            // case 0 page.
            switch (position) {
                case 1:
                    return MaterialDownloadFragment.newInstance(
                            MaterialType.ITEM,
                            true,
                            JumpCategory.RIBON.toString());

                case 2:
                    return MaterialDownloadFragment.newInstance(
                            MaterialType.TILE,
                            false,
                            JumpCategory.__EMPTY__.toString());

                case 3:
                    return MaterialDownloadFragment.newInstance(
                            MaterialType.TONE,
                            false,
                            JumpCategory.__EMPTY__.toString());

                case 4:
                    return MaterialDownloadFragment.newInstance(
                            MaterialType.ITEM,
                            false,
                            JumpCategory.__EMPTY__.toString());

                default: // falls through
                case 0:
                    return MaterialDownloadFragment.newInstance(
                            MaterialType.ITEM,
                            true,
                            JumpCategory.JUMP.toString());
            }
        }
    }
}
