/*
 * Shows a list of artworks from the ArtworkPublishModel singleton, filtered by the team picked in
 * a spinner, with pull-to-refresh, paged loading near the list end and a ViewAnimator that
 * switches between loading, content and error panels. onCreateView binds the views, wires the
 * listeners, registers the model callback and then asks the model to load. The model reports back
 * through that callback, which fills the spinner and list adapters and the teamsById map. Reloads
 * reset teamSelectionCount, select spinner position 0 and reset the model. The callback is cleared
 * in onDestroyView and onDetach.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.ArtworkPublishModel;
import com.brivoro.android.jumppaint.model.TeamsSpinnerItem;
import com.brivoro.android.jumppaint.ui.activity.AccountInfoActivity;
import com.brivoro.android.jumppaint.ui.activity.ComicItemListActivity;
import com.brivoro.android.jumppaint.ui.activity.ComicProjectCreateActivity;
import com.brivoro.android.jumppaint.ui.activity.ComicProjectSettingActivity;
import com.brivoro.android.jumppaint.ui.dialog.ProjectInfoDialogFragment;
import com.brivoro.drive.api.json.resources.ArtworkWithAdditionalMetaInfo;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.enums.Permission;

import app.adapter.ArtworkListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 作品一覧Fragment
 */
public class ComicListFragment extends Fragment
	implements
    ProjectInfoDialogFragment.OnInfoChangedListener {

	/**
	 * Bound by ButterKnife in onCreateView and released in onDestroyView, so these are usable only
	 * between those two calls.
	 */
	@BindView(R.id.listViewComic)      ListView          mListViewComic;
	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.viewAnimator)       ViewAnimator      mViewAnimator;
	@BindView(R.id.button_network_error) Button          mButtonNetworkError;
	@BindView(R.id.button_no_item)       Button          mButtonNoItem;
	@BindView(R.id.spin_team_list)       Spinner         mSpinner;

	private Unbinder unbinder;
	private ArrayAdapter spinnerAdapter;
	private ArtworkListAdapter comicAdapter;
	private View footerView;
	/**
	 * Indexes into the ViewAnimator's children, so they must match the child order in the layout:
	 * 0 loading, 1 content, 2 error.
	 */
	private final int childLoading = 0;
	private final int childContent = 1;
	private final int childError = 2;
	/**
	 * Counts spinner selection events since the last reset, so the listener can skip the first
	 * event when it is for position 0. For example, after a reset an event for position 0 is
	 * ignored and the count becomes 1, while a later event for position 2 loads that team.
	 */
	private int teamSelectionCount = 0;

    /**
     * オーナー(チーム)IDごとのチーム情報(権限等)
     */
    private HashMap<Long, RelatedTeam> teamsById = new HashMap<Long, RelatedTeam>();

	/**
	 * コンストラクタ
	 */
	public ComicListFragment() {
	}

	/**
	 * Request 528 comes from the item list or project creation and reloads the whole list. Request
	 * 1088 comes from project settings and goes through onInfoChanged. resultCode is not checked.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (528 == requestCode) {
			reloadList();
		}
		if (1088 == requestCode) {
			onInfoChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comic_list, container, false);
		// Must run before initViews and initListeners, which use the bound fields.
		unbinder = ButterKnife.bind(this, view);

		initViews(inflater, view);
		initListeners();

		// Initial load with a null team id; its results arrive through the callback that
		// initListeners has just registered.
		ArtworkPublishModel.getInstance().loadIfNeeded(getActivity().getApplicationContext(), null);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the model from calling back into views that are about to be unbound.
		ArtworkPublishModel.getInstance().setCallback(null);
		unbinder.unbind();
	}

	@Override
	public void onDetach() {

		ArtworkPublishModel.getInstance().setCallback(null);
		// comicAdapter is created in onCreateView, so this assumes the view was created at least
		// once.
		comicAdapter.setMenuListener(null);

		super.onDetach();
	}

	private void initViews(LayoutInflater inflater, View view) {

		// Inflated once and reused; paging adds it to the list and the load callbacks remove it.
		footerView = inflater.inflate(R.layout.list_footer_progress, null);

		mListViewComic.setEmptyView(view.findViewById(R.id.layoutNoItem));

		comicAdapter = new ArtworkListAdapter(getActivity());
		mListViewComic.setAdapter(comicAdapter);

		// Holds the team items passed to onTeamsLoaded; positions in this adapter are used to
		// index the model's team list.
		spinnerAdapter = new ArrayAdapter(getActivity(), R.layout.layout_simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(R.layout.layout_simple_spinner_dropdown_item);
		mSpinner.setAdapter(spinnerAdapter);
	}

	private void initListeners() {

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting the count makes the position-0 event caused by setSelection(0)
				// skippable; the model reset starts the reload.
				teamSelectionCount = 0;
				mSpinner.setSelection(0);  // スピナーの変更イベントを発生させリロードする
				ArtworkPublishModel.getInstance().reset(getActivity().getApplicationContext());
			}
		});

		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The post-increment runs on every event because it is the first operand of the
				// &&.
				if (0 == teamSelectionCount++ && 0 == position) {
					return;
				}
				mViewAnimator.setDisplayedChild(childLoading);
				// Assumes the model's team list has the same order as the spinner adapter, which
				// onTeamsLoaded fills from it.
				Long teamId = ((TeamsSpinnerItem) ArtworkPublishModel.getInstance().getTeams().get(position)).getTeamId();
				ArtworkPublishModel.getInstance().clearArtworks();  // 作品一覧をいったんクリアする
				ArtworkPublishModel.getInstance().loadIfNeeded(getActivity().getApplicationContext(), teamId);
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mListViewComic.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

		    /**
		     * スクロール制御
		     */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// No paging while a request is running, while fewer than 3 items are listed, or
				// once the model reports everything loaded.
				if (ArtworkPublishModel.getInstance().isBusy() ||
						3 > comicAdapter.getCount() ||
						ArtworkPublishModel.getInstance().isAllLoaded()) {
					return;
				}

				// 下に5項目以内のスクロールで自動更新
				if (totalItemCount - 5 <= firstVisibleItem + visibleItemCount) {

					// The check above fires near the end of the list: with 20 items, first visible
					// 12 and 4 visible, 16 >= 15, so the next page is requested. A negative
					// position means no spinner item is selected, and the load is skipped.
					int position = mSpinner.getSelectedItemPosition();
					if (0 > position) {
						return;
					}

					// フッター追加(複数回呼び出しても大丈夫)
					if (0 == mListViewComic.getFooterViewsCount()) {
						// Added as not selectable; onArtworksLoaded and onFailure remove it.
						mListViewComic.addFooterView(footerView, null, false);
					}

					Long teamId = ((TeamsSpinnerItem) ArtworkPublishModel.getInstance().getTeams().get(position)).getTeamId();
					ArtworkPublishModel.getInstance().reloadArtworks(getActivity().getApplicationContext(), teamId);
				}
			}
		});

        /**
         * リストのアイテムがクリックされた時の制御
         */
        mListViewComic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            /**
             * アカウント情報設定へ遷移
             *
             * @param dialog 使用しない
             * @param which 使用しない
             */
            private void openAccountInfo(DialogInterface dialog, int which) {
                Intent intent = AccountInfoActivity.createIntent(getActivity());
                startActivity(intent);
            }

            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored while the model is loading.
				if (ArtworkPublishModel.getInstance().isBusy()) {
					return;
				}

				ArtworkWithAdditionalMetaInfo artwork = (ArtworkWithAdditionalMetaInfo) ArtworkPublishModel.getInstance().getArtworks().get(position);
				Long artworkOwnerId = artwork.getOwnerId();
				// teamsById is filled in onTeamsLoaded; a tap on an artwork whose owner team is
				// not in it does nothing.
				RelatedTeam relatedTeam = teamsById.get(artworkOwnerId);
				if (relatedTeam == null) {
					return;
				}
				if (relatedTeam.getRequesterPermissionSuspended()) {
                    // チームでの権限が停止されている場合
                    // アカウント情報設定へ遷移するAlertDialogを表示する。
                    AlertDialog.Builder alertDialogBulider = new AlertDialog.Builder(getActivity());
                    // ダイアログの内容
                    alertDialogBulider.setMessage(R.string.message_subs_EM_CO_B_01);
                    // [OK]ボタン
                    alertDialogBulider.setPositiveButton(R.string.ok, (DialogInterface dialog, int which) ->
                            {
                                // アカウント情報の設定へ画面遷移
                                openAccountInfo(dialog, which);
                            }
                    );
                    alertDialogBulider.show();
					return;
				}

					// Passes the team's storage-quota flag and whether the requester's permission
					// equals OWNER. Request 528 reloads the list on return.
					Intent intent = ComicItemListActivity.newIntent(getActivity(), artwork.getId(),
					artwork.getOwnerId(), relatedTeam.getIsStorageQuotaExceeded(), relatedTeam.getRequesterPermission().equals(Permission.OWNER));
				startActivityForResult(intent, 528);
			}
		});

		comicAdapter.setMenuListener(new ArtworkListAdapter.ArtworkMenuListener() {
			@Override
			public void onDetailClick(Long artworkId) {
				Intent intent = ComicProjectSettingActivity.createIntent(getActivity(), artworkId);
				// Request 1088 triggers onInfoChanged when this screen gets the result.
				startActivityForResult(intent, 1088);
			}

			@Override
			public void onDeleteClick(Long artworkId) {
				confirmDelete(artworkId);
			}
		});

		mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mViewAnimator.setDisplayedChild(childLoading);

				// The loading panel is shown first, so a repeated failure leads onFailure back to
				// the error panel rather than a toast.
				ArtworkPublishModel.getInstance().reset(getActivity().getApplicationContext());
			}
		});

		mButtonNoItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCreateProject();
			}
		});

		// Every model result reaches this fragment through this callback. It touches views, which
		// is why it is cleared before unbinding.
		ArtworkPublishModel.getInstance().setCallback(new ArtworkPublishModel.ArtworkPublishCallback() {
			@Override
			public void onPublished(String comicUuid)
			{
			}

			@Override
			public void onDeleted()
			{
				// リロードする
				ArtworkPublishModel.getInstance().reset(getActivity().getApplicationContext());
			}

			@Override
			public void onTeamsLoaded(List teams)
			{
				// Clearing with notification off, then adding with it on, lets addAll raise the
				// single change notification.
				spinnerAdapter.setNotifyOnChange(false);
				spinnerAdapter.clear();
				spinnerAdapter.setNotifyOnChange(true);
				spinnerAdapter.addAll(teams);
				teamsById.clear();
				// Builds the map from the model's own team list rather than the teams argument.
				for (TeamsSpinnerItem i : (List<TeamsSpinnerItem>) ArtworkPublishModel.getInstance().getTeams()) {
					teamsById.put(i.getTeamId(), i.getTeam());
				}
			}

			@Override
			public void onPublishError(String message)
			{
			}

			@Override
			public void onPublishConflict(Long artworkId, String message)
			{
			}

			@Override
			public void onArtworksLoaded(List artworks, List teams)
			{
				comicAdapter.setNotifyOnChange(false);
				comicAdapter.clear();
				comicAdapter.setNotifyOnChange(true);
				comicAdapter.addAll(artworks);
				// Gives the adapter the per-team data for each artwork's owner.
				comicAdapter.setOwnerTeams(teamsById);
				mListViewComic.removeFooterView(footerView);
				mSwipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFailure(String error)
			{
				// If the loading panel is showing, a first load or full reload failed, so the
				// error panel is shown. Otherwise a paging request failed and only a toast is
				// shown, keeping the current list visible.
				if (childLoading == mViewAnimator.getDisplayedChild()) {
					mViewAnimator.setDisplayedChild(childError);
				} else {
					// 自動スクロール時のエラーを通知する
					Toast.makeText(getActivity().getApplicationContext(), error, Toast.LENGTH_LONG).show();
				}
				mSwipeRefreshLayout.setRefreshing(false);
				mListViewComic.removeFooterView(footerView);
			}

			// Switches the ViewAnimator to the content panel once the model reports the load
			// finished.
			@Override
			public void onLoadCompleted()
			{
				// 作品一覧の読み込み完了
				mViewAnimator.setDisplayedChild(childContent);
			}
		});
	}

	/**
	 * ProjectInfoDialogFragment.OnInfoChangedListener
	 */
	@Override
	public void onInfoChanged() {
		// Unlike reloadList, this is not skipped while the model is busy. It keeps the current
		// panel and shows the swipe indicator instead.
		mSwipeRefreshLayout.setRefreshing(true);
		teamSelectionCount = 0;
		mSpinner.setSelection(0);  // スピナーの変更イベントを発生させリロードする
		ArtworkPublishModel.getInstance().reset(getActivity().getApplicationContext());
	}

	/**
	 * プロジェクト作成画面を開く
	 */
	public void startCreateProject() {

		// Does nothing while the model is busy or when the fragment is detached. When the teams
		// are not loaded yet, it shows an error toast instead of opening the screen.
		if (ArtworkPublishModel.getInstance().isBusy()) {
			return;
		}

		if (null == getActivity()) {
			return;
		}

		if (null == ArtworkPublishModel.getInstance().getTeams()) {
			Toast.makeText(getActivity().getApplicationContext(), R.string.message_publish_error, Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(getActivity(), ComicProjectCreateActivity.class);
		// Request 528 reloads the list on return.
		startActivityForResult(intent, 528);
	}

	/**
	 * 作品削除ダイアログ
	 *
	 * @param artworkId 作品ID
	 */
	public void confirmDelete(Long artworkId) {

		new android.app.AlertDialog.Builder(getActivity())
			.setMessage(getActivity().getResources().getString(R.string.message_agree_delete))
			.setPositiveButton(getActivity().getResources().getString(R.string.delete),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialogInterface, final int i) {
							mSwipeRefreshLayout.setRefreshing(true);
							// The swipe indicator stays on until onArtworksLoaded or onFailure; a
							// successful delete calls onDeleted, which resets the model to reload.
							ArtworkPublishModel.getInstance().deleteComic(getActivity().getApplicationContext(), artworkId);
						}
					}
			)
			.setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
			.show();
	}

	/**
	 * リロードの表示制御とデータ取得
	 */
	public void reloadList(){

		// Skipped while a request is running, so the list is not reset in the middle of a load.
		if (ArtworkPublishModel.getInstance().isBusy()) {
			return;
		}

		mViewAnimator.setDisplayedChild(childLoading);
		teamSelectionCount = 0;
		mSpinner.setSelection(0);  // スピナーの変更イベントを発生させリロードする
		ArtworkPublishModel.getInstance().reset(getActivity().getApplicationContext());
	}

}
