/*
 * Gallery screen that puts several artwork lists in tabs: canvases saved on the device always come
 * first, and comics and illustrations are added only while logged in. A ViewPager holds the tab
 * fragments, and TabLayout takes its labels from the pager. When the arguments ask for a new
 * canvas, the create-canvas dialog is shown on first creation, and its result opens the paint
 * screen for a new illustration. The nested device list reads pages of .mdp files through
 * ListCache and PaintFileUtils, adds pages as the user scrolls, and reloads from the first page
 * after a delete or when the cache has been cleared.
 */
package app.tutorial;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.brush.dialog.CreateCanvasDialog;
import app.util.PaintFileUtils;

import com.google.android.material.tabs.TabLayout;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.ListCache;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.activity.PublishActivity;
import com.brivoro.android.jumppaint.ui.fragment.ComicListFragment;
import com.brivoro.android.jumppaint.ui.fragment.IllustrationListFragment;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品一覧(マイギャラリー)Fragment
 * 一覧ごとにタブを並べる(この端末に保存したキャンバスの一覧、ログイン中はマンガとイラストの一覧)。
 * 引数 ON_CLICK が new_canvas のときは、開いてすぐにキャンバス作成ダイアログを出す。
 */
public class ArtworkListFragment extends Fragment
        implements CreateCanvasDialog.CanvasCreateListener {

    public ArtworkListFragment() {
    }

    public static Fragment newInstance() {
        return new ArtworkListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved-state check keeps the dialog from being shown twice, since after a restore the
        // FragmentManager brings back the dialog it already had.
        if (savedInstanceState == null && "new_canvas".equals(getArguments().getString("ON_CLICK"))) {
            DialogFragment dialog = CreateCanvasDialog.newInstance();
            // Setting this fragment as the target is how CreateCanvasDialog finds the
            // CanvasCreateListener that receives the size.
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), "create_canvas");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artwork_list, container, false);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation button closes the whole activity rather than popping
                // the fragment.
                getActivity().finish();
            }
        });

        // fragments and titles are filled in step, so index n of one always matches index n of the
        // other in the adapter.
        List<Fragment> fragments = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();
        fragments.add(new DeviceArtworkListFragment());
        titles.add(getString(R.string.device_gallery));
        // The login check runs only when the view is built, so logging in or out changes the tabs
        // only after the view is recreated.
        if (ApiRequests.isLoggedIn(getActivity())) {
            fragments.add(new ComicListFragment());
            titles.add(getString(R.string.tab_comics));
            fragments.add(new IllustrationListFragment());
            titles.add(getString(R.string.tab_art));
        }

        ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child FragmentManager is used because the tab fragments belong to this fragment, not
        // to the activity.
        pager.setAdapter(new ListPagerAdapter(getChildFragmentManager(), fragments, titles));
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);

        return view;
    }

    @Override
    public void onCanvasCreated(int width, int height, int dpi) {
        // A new canvas passes null where a device-list click passes a file name, plus the width,
        // height and dpi chosen in the dialog.
        startActivity(PaintActivity.createPaintIntent(getActivity(),
                null, true, null, null, Type.ILLUSTRATION, width, height, dpi));
    }

    /**
     * 一覧のFragmentをタブごとに並べるアダプタ
     */
    private static class ListPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public ListPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in onCreateView rather than new ones;
            // FragmentPagerAdapter calls this only when no fragment is already attached for that
            // position.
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

    /**
     * この端末に保存したキャンバス(filesDir の .mdp)の一覧。タップでペイント画面を開き、長押しで確認のうえ削除する。
     * 一覧は ListCache に持ち、クリアされていたら(ペイント画面を閉じたときなど)読み込み直す。
     */
    public static class DeviceArtworkListFragment extends Fragment {

        private GridView gridView;
        private PublishActivity.WorkThumbnailAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout root is the GridView itself, so the inflated view is cast directly.
            gridView = (GridView) inflater.inflate(R.layout.fragment_artwork_list_device, container, false);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    startActivity(PaintActivity.createPaintIntent(getActivity(),
                            adapter.getItem(position), true, null, null, Type.ILLUSTRATION, 0, 0, 0));
                }
            });
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                    confirmDelete(adapter.getItem(position));
                    // Returning true consumes the long press, so it does not also count as a
                    // click.
                    return true;
                }
            });
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // 末尾まで表示したら次のページを後ろに足す
                    if (0 < totalItemCount && totalItemCount <= firstVisibleItem + visibleItemCount) {
                        loadNextPage();
                    }
                }
            });

            return gridView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reloads when another screen has cleared the cache, or on the first resume after the
            // view was built, when no adapter is set yet.
            if (ListCache.getInstance().getItems() == null || gridView.getAdapter() == null) {
                loadList();
            }
        }

        /**
         * 最初のページから読み込み直す
         */
        private void loadList() {
            ListCache cache = ListCache.getInstance();
            // Always starts again from the cache's first page, replacing whatever items the cache
            // held.
            cache.setItems(PaintFileUtils.listMdpFilesPage(getActivity(),
                    cache.getFirstPage().intValue(), cache.getPageSize()));
            // A new adapter is made each time, so any pages added by scrolling are dropped and
            // loading starts over.
            adapter = new PublishActivity.WorkThumbnailAdapter(getActivity(), cache.getItems());
            gridView.setAdapter(adapter);
        }

        /**
         * 次のページを読み込む(前のページが埋まっていなければ全件読み込み済み)
         */
        private void loadNextPage() {
            ListCache cache = ListCache.getInstance();
            // A count that is not a multiple of the page size means the last page came back short
            // and nothing is left. For example, with a page size of 20, 40 items go on and 45
            // items stop here.
            if (adapter.getCount() % cache.getPageSize() != 0) {
                return;
            }
            // Counts the pages already loaded from the cache's first page. With a page size of 20
            // and 40 items, it asks for first page + 2.
            int page = cache.getFirstPage().intValue() + adapter.getCount() / cache.getPageSize();
            List next = PaintFileUtils.listMdpFilesPage(getActivity(), page, cache.getPageSize());
            // An empty result adds nothing, so the count stays a multiple of the page size and a
            // later scroll asks for the same page again.
            if (!next.isEmpty()) {
                adapter.addAll(next);
            }
        }

        private void confirmDelete(final String fileName) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.message_agree_delete)
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After deleting, the list reloads from the first page so the grid and
                            // the cache drop the removed file.
                            PaintFileUtils.deleteFileInFilesDir(getActivity(), fileName);
                            loadList();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
}
