/*
 * Shows a paged, multi-select grid of downloadable materials of one type and reports each tap to
 * the host activity. onCreateView reads the arguments, picks a loader from the material type and
 * jump flags, then wires the adapter and listeners. Loaded pages arrive through the loader
 * callback, which replaces the adapter contents and switches the ViewAnimator between child 0
 * (loading), child 1 (grid) and child 2 (network error). Scrolling near the end loads the next
 * page, and a swipe refresh starts over. Tapping a material the requester cannot use opens
 * WelcomeActivity, and coming back logged in reloads the list and fonts.
 */
package app.tutorial;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.MaterialAdapter;
import app.material.DefaultMaterialLoader;
import app.material.ItemMaterialLoader;
import app.material.MaterialListLoader;
import app.material.RibbonMaterialLoader;
import app.material.TileMaterialLoader;
import app.material.ToneMaterialLoader;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.FontManager;
import com.brivoro.android.jumppaint.model.MaterialItem;
import com.brivoro.android.jumppaint.ui.activity.WelcomeActivity;
import com.brivoro.android.jumppaint.ui.widget.GridViewWithHeaderAndFooter;
import com.brivoro.drive.api.json.resources.AbstractMaterial2;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

import java.util.ArrayList;
import java.util.List;

/**
 * トーン/タイル/アイテムのダウンロードリスト画面
 * 
 */
public class MaterialDownloadFragment extends Fragment {

	/**
	 * リストの選択が変化した場合に発火するイベントに応答させるインタフェースです。
	 */
    public interface MaterialSelectionListener {
        /**
         * Receives the tapped item's description when it is now checked, or an empty string when
         * it was unchecked.
         */
        void onMaterialSelected(String materialKey);

    }

    /**
     * Child 0 is shown while loading, 1 once materials arrive, and 2 after a failure with nothing
     * to show.
     */
    private ViewAnimator viewAnimator;
    
    /**
     * Progress footer that is visible only while a further page is being fetched by scrolling.
     */
    private View footerView;
    
    /**
     * Chosen in onCreateView from the arguments, and its callback is cleared again in onDetach.
     */
    private MaterialListLoader loader;
    
    private MaterialAdapter adapter;
    
    /**
     * Set in onAttach by casting the activity, so a host that does not implement the interface
     * fails there with a ClassCastException.
     */
    private MaterialSelectionListener listener;
    
    public MaterialDownloadFragment() {
	}

    /**
     * 新しいこのフラグメントクラスのインスタンスを作成します。
     */
    public static Fragment newInstance(MaterialType materialType, boolean isJumpItem, String jumpCategoryName) {
        MaterialDownloadFragment result = new MaterialDownloadFragment();

        Bundle args = new Bundle();
        // These three keys are read back in onCreateView; the jump values only affect the ITEM
        // case.
        args.putSerializable("material_type", materialType);
        args.putBoolean("isJumpItem", isJumpItem);
        args.putString("jumpCategory", jumpCategoryName);

        result.setArguments(args);
        return result;
    }
    
	private boolean jumpItem;
	private String jumpCategory;
	private MaterialType materialType;
    private SwipeRefreshLayout swipeLayout;
    private GridViewWithHeaderAndFooter gridView;
    private Button networkErrorButton;

    private void setupListeners() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A null start id means the list restarts from the loader's reset position.
				reload(null);
			}
		});

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AbstractMaterial2 result = adapter.getItem(position);
                // Unusable items are unchecked again so they never reach getCheckedMaterials;
                // request code 256 is matched in onActivityResult.
                if (!result.getRequesterCanUse()) {
                	gridView.setItemChecked(position, false);
					Intent intent = new Intent(getActivity(), WelcomeActivity.class);
	                startActivityForResult(intent, 256);
					Toast.makeText(
							getActivity().getApplicationContext(),
							R.string.message_warning_cannot_download,
							Toast.LENGTH_LONG).show();
                } else {
                    listener.onMaterialSelected(gridView.isItemChecked(position) ? result.getDescription() : "");
				}
            }
        });

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Prefetches when fewer than ten items remain below the view: with 40 items, first
				// visible 25 and 6 visible, 31 > 30 triggers a load.
				if (firstVisibleItem + visibleItemCount > totalItemCount - 10) {

					// Skips the request while one is running or after the last page, so repeated
					// scroll events do not queue duplicate loads.
					if (loader != null && !loader.isLoading() && !loader.isLastPage()) {

						loader.load(getActivity().getApplicationContext());
						footerView.setVisibility(View.VISIBLE);

					}
				}
			}

		});

		networkErrorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the loading child again before retrying from the error screen.
				viewAnimator.setDisplayedChild(0);
				loader.load(getActivity().getApplicationContext());
			}
		});

		loader.setCallback(new MaterialListLoader.MaterialListLoaderCallback() {
            @Override
            public void onMaterialsLoaded(List<AbstractMaterial2> materials) {
                swipeLayout.setRefreshing(false);
            	// The adapter is cleared before adding, so each callback's list replaces
            	// everything shown rather than appending to it.
            	viewAnimator.setDisplayedChild(1);
				footerView.setVisibility(View.GONE);
				adapter.clear();
                adapter.addAll(materials);
            }

            @Override
            public void onFailure(String reason) {
				// The error screen appears only when nothing is shown yet or a pull refresh was
				// running; otherwise the items already shown stay on screen.
				if (adapter.getCount() == 0 || swipeLayout.isRefreshing()) {
					viewAnimator.setDisplayedChild(2);
					swipeLayout.setRefreshing(false);
					footerView.setVisibility(View.GONE);
					adapter.clear();
				}
            }
        });
    }
    
    private void setupAdapter() {
        Context context = getActivity().getApplicationContext();
		adapter = new MaterialAdapter(
        		context, 
        		new ArrayList<AbstractMaterial2>());

        gridView.addFooterView(footerView);
		gridView.setAdapter(adapter);
		// The footer stays hidden until a scroll triggers a page load.
		footerView.setVisibility(View.GONE);

	}
	
    /**
     * Returns 0 before the view exists, so callers may ask at any point in the lifecycle.
     */
    public int getCheckedCount() {
    	if (gridView == null) {
    		return 0;
    	}

    	return gridView.getCheckedItemCount();
    }
    
    public List<MaterialItem> getCheckedMaterials() {
    	if (gridView == null || adapter == null) {
    		return new ArrayList<MaterialItem>();
    	}
    	
        List<MaterialItem> result = new ArrayList<MaterialItem>();

        SparseBooleanArray checked = gridView.getCheckedItemPositions();
		for (int i = 0; i < gridView.getCount(); i++) {
			// Grid positions index the adapter directly, so a checked position i maps to adapter
			// item i.
			if (!checked.get(i)) {
				continue;
			}
			AbstractMaterial2 item = adapter.getItem(i);
			// Two fields are left null; only type, id, title, jump-only flag and jump category
			// come from the material.
			result.add(new MaterialItem(
					materialType, 
					item.getId(), 
					item.getTitle(), 
					null, 
					null,
					item.getIsJumpOnly(),
					item.getJumpCategory()));
		}

        return result;
    }

	/**
	 * Clears every check, shows the loading child, then resets the loader. The optional start id
	 * is applied after the reset and before the load.
	 */
	public void reload(Long startId) {
		for (int i = 0; i < adapter.getCount(); i++) {
			gridView.setItemChecked(i, false);
		}
		viewAnimator.setDisplayedChild(0);
		loader.reset();
		if (startId != null) {
			loader.setStartId(startId);
		}
		loader.load(getActivity().getApplicationContext());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On restore, reuses materials the loader already holds instead of fetching again;
		// otherwise loads from the start.
		if (savedInstanceState != null && loader.getMaterials() != null) {
			viewAnimator.setDisplayedChild(1);
			adapter.addAll(loader.getMaterials());
		} else {
			loader.reset();
			loader.load(getActivity().getApplicationContext());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment may have been detached while the other activity was open.
		if (getActivity() == null) {
			return;
		}
		switch (requestCode) {
			case 256:
				// Reloads only if the login succeeded, and also refreshes fonts from FontManager
				// after the new login.
				if (256 == requestCode
						&& ApiRequests.isLoggedIn(getActivity().getApplicationContext())) {
					loader.reset();
					loader.load(getActivity().getApplicationContext());
					FontManager.getInstance().clearFonts();
					FontManager.getInstance().loadFonts(getActivity().getApplicationContext());
				}
				break;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (MaterialSelectionListener) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.fragment_material_download_list, container, false);

		materialType = (MaterialType) getArguments().get("material_type");
		jumpItem = getArguments().getBoolean("isJumpItem");
		jumpCategory = getArguments().getString("jumpCategory");
		swipeLayout = (SwipeRefreshLayout) result.findViewById(R.id.swipe_layout);
		viewAnimator = (ViewAnimator) result.findViewById(R.id.viewAnimator);
		gridView = (GridViewWithHeaderAndFooter) result.findViewById(R.id.gridView);
		networkErrorButton = (Button) result.findViewById(R.id.button_network_error);
		footerView = inflater.inflate(R.layout.list_footer_progress, null);

		// Only TILE, TONE and ITEM assign a loader. For ITEM, a jump item whose category string
		// matches RIBON gets the ribbon loader.
		switch (materialType) {
			case TILE:
				loader = TileMaterialLoader.create();
				break;
			case TONE:
				loader = ToneMaterialLoader.create();
				break;
			case ITEM:
				if (jumpItem) {
					if (jumpCategory.equals(JumpCategory.RIBON.toString())) {
						loader = RibbonMaterialLoader.create();
					} else {
						loader = ItemMaterialLoader.create();
					}
				} else {
					loader = DefaultMaterialLoader.create();
				}
				break;
		}

		// The loader must already be chosen here, because setupListeners registers its callback on
		// it.
		setupAdapter();
		setupListeners();
		return result;
	}
		
	@Override
	public void onDetach() {
		// Dropping the callback stops loads that finish after detach from touching the views or
		// adapter.
		loader.setCallback(null);
		listener = null;
		super.onDetach();
	}

}
