/*
 * Shows the pages of one comic in a grid and lets the user add, import, copy, reorder, edit,
 * delete and open them. Arguments from newInstance are read in onCreateView, which builds a
 * ComicItemsModel, binds the views, wires the listeners and starts the first load. Every change
 * goes through the model, and the fragment shows the refresh spinner while it works. The model's
 * callback then rebuilds the adapter from getItems() and getDetail(), passing them through
 * orderItems so the grid layout follows the comic's page direction. Dialogs return their results
 * through the listener interfaces this fragment implements, using setTargetFragment.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.PageListAdapter;
import app.brush.dialog.CopyPageDialog;
import app.brush.dialog.ImportDialogFragment;
import app.brush.dialog.PageEditDialog;
import app.brush.dialog.PageOrderDialog;
import app.util.PaintFileUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.OpenWebUrlGetTask;
import com.brivoro.android.jumppaint.model.ComicItemsModel;
import com.brivoro.android.jumppaint.model.SortInfo;
import com.brivoro.android.jumppaint.ui.activity.AccountInfoActivity;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.activity.VersionActivity;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponseBody;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponseBody;
import com.brivoro.drive.api.json.resources.AbstractArtwork;
import com.brivoro.drive.api.json.resources.ComicItem;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays page list
 */
public class ComicItemListFragment extends Fragment
		implements PageEditDialog.PageEditListener,
		PageOrderDialog.PageOrderListener,
		CopyPageDialog.PageSelectListener,
		ImportDialogFragment.ImportCallback {

	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@BindView(R.id.gridviewComicItemList)
	GridView mGridviewComicItemList;

	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout mSwipeLayout;

	@BindView(R.id.button_network_error)
	Button mButtonNetworkError;

	@BindView(R.id.viewAnimator)
	ViewAnimator mViewAnimator;

	private PageListAdapter adapter;
	private ComicItemsModel model;
	private Unbinder unbinder;
	/**
	 * Read from the fragment arguments in onCreateView. Both ids are also passed to the model, and
	 * comicId goes into the edit, version and paint screens.
	 */
	private Long comicId;
	private Long ownerId;
	/**
	 * When true, tapping a page shows a dialog instead of opening the paint screen. Which dialog
	 * appears depends on isOwner.
	 */
	private boolean isExceeded;
	private boolean isOwner;

    // 表紙種別の選択肢のインデックス
    private final int firstIndex = 0;
    private final int secondIndex = 1;
    private final int thirdIndex = 2;

    /**
     * Maps the index chosen in the cover type dialog to a ComicItemType. Indices 1 to 4 give
     * COVER_1 to COVER_4, 5 gives COVER_14, 6 gives COVER_23 and 7 gives SPINE. Index 0 and any
     * other value fall back to COVER. For example, thirdIndex+4 is 2+4, so index 6 gives COVER_23.
     */
    private ComicItemType toComicItemType(int selected) {

        ComicItemType type = ComicItemType.COVER;

        switch (selected) {
            case firstIndex+1:
                type = ComicItemType.COVER_1;
                break;
            case firstIndex+2:
                type = ComicItemType.COVER_2;
                break;
            case firstIndex+3:
                type = ComicItemType.COVER_3;
                break;
            case firstIndex+4:
                type = ComicItemType.COVER_4;
                break;
            case secondIndex+4:
                type = ComicItemType.COVER_14;
                break;
            case thirdIndex+4:
                type = ComicItemType.COVER_23;
                break;
            case 7:
                type = ComicItemType.SPINE;
                break;
            default:
                break;
        }

        return type;
    }

	/**
	 * Creates a new instance of ComicItemListFragment.
	 *
	 * @param comicId ID of the comic book
	 * @param ownerId ID of the comic book owner
	 * @param isExceeded whether exceeded
	 * @param isOwner whether the user is the owner
	 * @return a new instance of ComicItemListFragment
	 */
	public static Fragment newInstance(Long comicId, Long ownerId, boolean isExceeded, boolean isOwner) {

		Fragment fragment = new ComicItemListFragment();
		Bundle args = new Bundle();
		// These keys must match the ones read back in onCreateView.
		args.putLong("comic_id", comicId);
		args.putLong("owner_id", ownerId);
		args.putBoolean("is_exceeded", isExceeded);
		args.putBoolean("is_owner", isOwner);
		fragment.setArguments(args);
		return fragment;
	}

	public ComicItemListFragment() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 処理結果
		if (400 == requestCode || 512 == requestCode) {
			mSwipeLayout.setRefreshing(true);
			model.reload(getActivity().getApplicationContext());
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The fragment instance is kept across configuration changes. onCreateView still builds a
		// new model and adapter every time the view is recreated.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_comic_item_list, container, false);

		comicId = getArguments().getLong("comic_id");
		ownerId = getArguments().getLong("owner_id");
		isExceeded = getArguments().getBoolean("is_exceeded");
		isOwner = getArguments().getBoolean("is_owner");

		model = new ComicItemsModel();
		model.setComicId(comicId);
		model.setOwnerId(ownerId);

		// Views must be bound before setUpViews and setUpListeners use them. setUpViews must run
		// first because it creates the adapter that setUpListeners attaches a menu listener to.
		unbinder = ButterKnife.bind(this, rootView);
		setUpViews(rootView);
		setUpListeners();
		// Loading starts only after setUpListeners has registered the model callback, so the
		// results of this first load reach the grid.
		model.loadAll(getActivity().getApplicationContext());

		return rootView;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Detaches the callback so that a load finishing after the views are unbound does not
		// touch them.
		model.setListener(null);
		unbinder.unbind();
	}

	@Override
	public void onDetach() {

		model.setListener(null);
		adapter.setMenuListener(null);
		super.onDetach();
	}

	private void onToolbarAction(int itemId) {

		// Toolbar actions are ignored while the model reports an operation in progress, so two
		// requests cannot overlap.
		if (model.isBusy()) {
			return;
		}

		if (itemId == R.id.action_add) {
			// Uses the view of the toolbar's add button as the anchor for the popup menu.
			final View v = getView().findViewById(itemId);
			showAddMenu(v);
		}

		if (itemId == R.id.action_order) {
			List<SortInfo> sortInfoList = new ArrayList<>();
			for (int i = 0; i < model.getItems().size(); i++) {
				AbstractArtwork item = model.getItems().get(i);
				// Pages without a thumbnail get an empty URL, so each page still gets one SortInfo
				// entry in model order.
				String thumbnailUrl = "";
				if (item.getThumbnail() != null) {
					thumbnailUrl = item.getThumbnail().getUrl().toString();
				}
				sortInfoList.add(new SortInfo(item.getId(), thumbnailUrl));
			}
			DialogFragment newFragment = PageOrderDialog.newInstance(sortInfoList);
			newFragment.setTargetFragment(ComicItemListFragment.this, 0);
			newFragment.show(getActivity().getFragmentManager(), "");
		}

		if (itemId == R.id.action_refresh) {
			mSwipeLayout.setRefreshing(true);
			model.reload(getActivity().getApplicationContext());
		}
	}

	private void onPopupAction(ComicItem item, int itemId) {

		if (model.isBusy()) {
			return;
		}

		if (itemId == R.id.popup_comic_item_list_edit) {
			DialogFragment newFragment = PageEditDialog.newInstance(comicId, item.getId());
			newFragment.setTargetFragment(ComicItemListFragment.this, 0);
			newFragment.show(getFragmentManager(), "");
		}

		if (itemId == R.id.popup_comic_item_list_versions) {
			// If the page has no applied time, a toast is shown instead of opening the version
			// screen.
			if (item.getAppliedAt() == null) {
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.message_notfound_version)
						, Toast.LENGTH_LONG).show();
			} else {
				startActivityForResult(
						VersionActivity.createIntent(
								getActivity(),
								Type.COMICITEM,
								comicId,
								item.getId()),
						512);
			}
		}

		// Deletion runs only after the user confirms it in the dialog from confirmDelete.
		if (itemId == R.id.popup_comic_item_list_delete) {
			confirmDelete(item.getId());
		}
	}

	private void setUpListeners() {

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});

		mToolbar.setOnMenuItemClickListener(
				new Toolbar.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						ComicItemListFragment.this.onToolbarAction(menuItem.getItemId());
						// Returning false reports that the click was not consumed. The action has
						// already been sent to onToolbarAction.
						return false;
					}
				});

		mSwipeLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						model.reload(getActivity().getApplicationContext());
					}
				});

		mGridviewComicItemList.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						if (isExceeded) {
							if (isOwner) {
								new AlertDialog.Builder(getActivity())
										.setMessage(R.string.message_subs_EM_CO_A_01)
										.setPositiveButton(R.string.ok, (dialog, which) -> openAccountInfo(dialog, which))
										.show();
							} else {
								new AlertDialog.Builder(getActivity())
										.setMessage(R.string.message_subs_EM_CO_B_04)
										.setPositiveButton(R.string.ok, (dialog, which) -> openOwnerContact(dialog, which))
										.setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
										.show();
							}
						} else if (adapter.getItem(position).getId() != null) {
							Intent intent = PaintActivity.createPaintIntent(
									ComicItemListFragment.this.getActivity(),
									null,
									false,
									comicId,
									adapter.getItem(position).getId(),
									Type.COMIC,
									0,
									0,
									0);
							// Request code 400 makes onActivityResult reload the list when the
							// paint screen returns.
							startActivityForResult(intent, 400);
						}
					}

					// アカウント情報画面を開く
					private void openAccountInfo(DialogInterface dialog, int which) {
						Intent intent = AccountInfoActivity.createIntent(getActivity());
						startActivity(intent);
					}

					// オーナーのコンタクト画面を開く
					private void openOwnerContact(DialogInterface dialog, int which) {
						OpenWebUrlGetTask.show(getActivity(), new OpenWebUrlGetTask.OwnerContactArgument(ownerId));
					}
				});

		adapter.setMenuListener(
				new PageListAdapter.PageMenuListener() {
					@Override
					public void onPageMenuItem(ComicItem item, int itemId) {
						ComicItemListFragment.this.onPopupAction(
								item,
								itemId);
					}
				});

		mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches back to child 0 before reloading. If the reload fails again, onFailure
				// then shows the error view once more instead of a toast.
				mViewAnimator.setDisplayedChild(0);
				model.reload(getActivity().getApplicationContext());
			}
		});

		model.setListener(
				new ComicItemsModel.ComicItemsCallback() {

					@Override
					public void onItemsLoaded(List itemList) {

					}

					@Override
					public void onItemChanged() {
						// After any change made through the model, the whole list is fetched
						// again, and onLoadCompleted refreshes the grid.
						model.reload(getActivity().getApplicationContext());
					}

					@Override
					public void onFailure(String message) {
						// On child 0, the first load or a retry failed and there is no list yet,
						// so the error child at index 2 replaces it. Once a list is showing,
						// failures only show a toast and the old list stays visible.
						if (mViewAnimator.getDisplayedChild() == 0) {
							mViewAnimator.setDisplayedChild(2);
						} else {
							Toast.makeText(getActivity().getApplicationContext()
									, message, Toast.LENGTH_LONG).show();
						}
						mSwipeLayout.setRefreshing(false);
					}

					@Override
					public void onLoadCompleted() {

						mSwipeLayout.setRefreshing(false);
						// The adapter is rebuilt from the model on every completed load, so the
						// grid always matches the model's current items in display order.
						adapter.clear();
						adapter.addAll(orderItems(model.getItems(), model.getDetail()));
						adapter.notifyDataSetChanged();
						mViewAnimator.setDisplayedChild(1);
					}
				});
	}

	private void setUpViews(final View rootView) {

		mToolbar.inflateMenu(R.menu.toolbar_comic_item_list);
		adapter = new PageListAdapter(getActivity().getApplicationContext(), new ArrayList<ComicItem>());
		// In landscape, a quarter of the screen width is padded on each side, so the grid uses the
		// middle half. For example, a 1920 px width gives 480 px on each side and 960 px for the
		// grid.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int width = getActivity().getResources().getDisplayMetrics().widthPixels;
			mGridviewComicItemList.setPadding(width / 4, 0, width / 4, 0);
		}

		// layoutNoItem is shown in place of the grid whenever the adapter is empty.
		mGridviewComicItemList.setEmptyView(rootView.findViewById(R.id.layoutNoItem));
		mGridviewComicItemList.setAdapter(adapter);
	}

	private void confirmDelete(final Long itemId) {

		new AlertDialog.Builder(getActivity())
				.setMessage(getActivity().getResources().getString(R.string.message_agree_delete))
				.setPositiveButton(getActivity().getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mSwipeLayout.setRefreshing(true);
						model.deleteItem(getActivity().getApplicationContext(), itemId);
					}
				})
				.setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
				.show();
	}

	private void showAddMenu(final View v) {

		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.CanvasPopupMenu);
		PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, v);
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.popup_addpage_menu, popupMenu.getMenu());

		// The click listener is set after show(). This works because clicks can only arrive once
		// the user touches the menu.
		popupMenu.show();
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				DialogFragment newFragment;
				switch (item.getItemId()) {
					case R.id.popup_add:
						mSwipeLayout.setRefreshing(true);
						model.createItem(getActivity().getApplicationContext());
						return true;

					case R.id.popup_add_cover:

						final String[] coverType = getResources().getStringArray(R.array.spinner_comic_cover_type);
						// Holds the index of the one cover type that is selected. It starts at 0
						// to match the item checked by default, so pressing OK without choosing
						// anything creates a COVER page.
						final List selected = new ArrayList<>();
						// 初期値を設定
						selected.add(0);

						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setSingleChoiceItems(coverType, 0,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										// クリア
										selected.clear();
										// The list is cleared first so it always holds just the
										// latest choice.
										selected.add(which);
									}
								});

						builder.setPositiveButton(getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										// 選択されているか確認
										if (!selected.isEmpty()) {
											int selectedIndex =  (int)selected.get(0);

											// 選択された項目
											ComicItemType type = toComicItemType(selectedIndex);

											// 追加を実行
											mSwipeLayout.setRefreshing(true);
											model.createTypedItem(getActivity().getApplicationContext(), type);
										}

									}
								});

						builder.setNegativeButton(getString(R.string.cancel), null);

						// show dialog
						builder.show();
						return true;

					case R.id.popup_import:
						// Importing needs at least one local mdp file. When there are none, a
						// toast is shown and the dialog does not open.
						if (PaintFileUtils.countMdpFiles(getActivity().getApplicationContext()) < 1) {
							Toast.makeText(getActivity(),
									getActivity().getResources().getString(R.string.message_no_artwork),
									Toast.LENGTH_LONG).show();
							return true;
						}

						newFragment = new ImportDialogFragment();
						newFragment.setTargetFragment(ComicItemListFragment.this, 0);
						newFragment.show(getFragmentManager(), "");
						return true;

					case R.id.popup_copy:
						// Builds the same id and thumbnail list as the reorder action. The copy
						// dialog passes back the chosen id through onPageSelected.
						List<SortInfo> sortInfoList = new ArrayList<>();
						for (int i = 0; i < model.getItems().size(); i++) {
							AbstractArtwork page = model.getItems().get(i);
							String thumbnailUrl = "";
							if (page.getThumbnail() != null) {
								thumbnailUrl = page.getThumbnail().getUrl().toString();
							}
							sortInfoList.add(new SortInfo(page.getId(), thumbnailUrl));
						}
						newFragment = CopyPageDialog.newInstance(sortInfoList);
						newFragment.setTargetFragment(ComicItemListFragment.this, 0);
						newFragment.show(getActivity().getFragmentManager(), "");
						return true;

					default:
						break;
				}
				return true;
			}
		});

		popupMenu.setOnDismissListener(
				new PopupMenu.OnDismissListener() {
					@Override
					public void onDismiss(PopupMenu menu) {
					}
				});
	}

	@Override
	public void onOrderConfirmed(List<Long> sortedIdList) {

		mSwipeLayout.setRefreshing(true);
		// The new order comes from PageOrderDialog as a list of item ids, and the model applies
		// it.
		model.reorderItems(getActivity().getApplicationContext(), sortedIdList);
	}

	@Override
	public void onPageSelected(Long itemId) {

		mSwipeLayout.setRefreshing(true);
		// The model downloads the page chosen in CopyPageDialog, using the page's id.
		model.download(getActivity().getApplicationContext(), itemId);
	}

	/**
	 * Sets the grid's column count and padding for the comic's page direction and returns the
	 * items in display order. Right-to-left pairs the pages and swaps each pair, so with two
	 * columns the later page sits on the left. For example, pages A, B, C become B, A, blank, C.
	 * Left-to-right and top-to-bottom return the list unchanged. Any other direction also returns
	 * it unchanged and leaves the columns and padding as they are.
	 */
	private List orderItems(List pages, ComicsDetailResponseBody detail) {

		adapter.setDirection(detail.getPageProgressionDirection());

		List result = new ArrayList();

		if (PageProgressionDirection.RTL.equals(detail.getPageProgressionDirection())) {
			mGridviewComicItemList.setNumColumns(2);
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				int width = getActivity().getResources().getDisplayMetrics().widthPixels;
				mGridviewComicItemList.setPadding(width / 4, 0, width / 4, 0);
			}

			for (int i = 0; i < pages.size(); i++) {
				ComicItem left;
				ComicItem right;
				// A last page without a partner is paired with a new blank ComicItem, so the next
				// row still has two cells.
				if (i == pages.size() -1) {
					left = (ComicItem)pages.get(i);
					right = new ComicItem();
				} else {
					left = (ComicItem)pages.get(i);
					// The pre-increment uses up the partner page, so the loop moves forward two
					// pages per pair.
					right = (ComicItem)pages.get(++i);
				}
				result.add(right);
				result.add(left);
			}
		} else if (PageProgressionDirection.LTR.equals(detail.getPageProgressionDirection())) {
			mGridviewComicItemList.setNumColumns(2);
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				int width = getActivity().getResources().getDisplayMetrics().widthPixels;
				mGridviewComicItemList.setPadding(width / 4, 0, width / 4, 0);
			}
			result = pages;
		} else if (PageProgressionDirection.TTB.equals(detail.getPageProgressionDirection())) {
			// Top-to-bottom shows one page per row with wide side padding: a third of the width on
			// each side in landscape and a quarter in portrait.
			mGridviewComicItemList.setNumColumns(1);
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				int width = getActivity().getResources().getDisplayMetrics().widthPixels;
				mGridviewComicItemList.setPadding(width / 3, 0, width / 3, 0);
			} else {
				int width = getActivity().getResources().getDisplayMetrics().widthPixels;
				mGridviewComicItemList.setPadding(width / 4, 0, width / 4, 0);
			}
			result = pages;
		} else {
			result = pages;
		}
		return result;
	}

	@Override
	public void onFailure() {
		// Any failure reported through this callback is shown with the publish error message.
		Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.message_publish_error), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPageUpdated(ComicItemsDetailResponseBody responseBody) {
		mSwipeLayout.setRefreshing(true);
		// The page id comes from the response body returned by PageEditDialog, and the model
		// updates that page.
		model.updateItem(getActivity().getApplicationContext(), responseBody.getId(), responseBody);
	}

	@Override
	public void onFileSelected(String pathname) {
		mSwipeLayout.setRefreshing(true);
		// The model exports the file chosen in ImportDialogFragment and uploads it as a new page.
		model.exportAndUpload(getActivity().getApplicationContext(), pathname);
	}
}
