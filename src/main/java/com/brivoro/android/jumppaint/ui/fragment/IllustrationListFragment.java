/*
 * Shows a paged list of illustrations held by the shared IllustrationRepository singleton,
 * filtered by a team spinner placed in the list header. onCreateView binds the views, registers
 * every listener (including the repository listener), starts the first load and preloads a
 * medium-rectangle ad, in that order. Repository callbacks switch the ViewAnimator between
 * children 0, 1 and 2, refill the spinner and list adapters, and clear the pull-to-refresh and
 * footer progress indicators. Item taps open PaintActivity either directly or after a canvas-size
 * dialog. Dialogs call back into this fragment through the listener interfaces it implements.
 * Returning from the paint or version screens shows the ad and reloads the list.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.SpinnerItem;
import com.brivoro.android.jumppaint.model.IllustrationRepository;
import com.brivoro.android.jumppaint.ui.adapter.IllustrationAdapter;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.activity.VersionActivity;
import com.brivoro.android.jumppaint.ui.dialog.IllustrationInfoDialogFragment;
import com.brivoro.android.jumppaint.ui.dialog.PublishDialogFragment;
import com.brivoro.android.jumppaint.ui.dialog.TeamListDialogFragment;
import com.brivoro.drive.api.json.resources.ArtworkWithAdditionalMetaInfo;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.enums.ComicRulerType;
import com.brivoro.drive.api.json.resources.enums.Type;

import app.brush.dialog.CreateCanvasDialog;
import app.util.AdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * イラスト一覧画面.
 */
public class IllustrationListFragment extends Fragment
		implements IllustrationInfoDialogFragment.IllustrationInfoDialogFragmentListener
		, TeamListDialogFragment.TeamSelectListener
		, CreateCanvasDialog.CanvasCreateListener
		, PublishDialogFragment.PublishDialogFragmentListener
{

	private Unbinder unbinder;

	@BindView(R.id.listViewIllustration)
	ListView mListViewIllustration;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.viewAnimator)
	ViewAnimator mViewAnimator;
	@BindView(R.id.button_network_error)
	Button mButtonNetworkError;
	@BindView(R.id.button_no_item)
	Button mButtonNoItem;
	private IllustrationAdapter illustrationAdapter;

	private ArrayAdapter<SpinnerItem> spinnerAdapter;

	/**
	 * Header row holding the team spinner; because it occupies list position 0, every ListView
	 * position is one higher than the matching repository index.
	 */
	private View teamHeaderView;
	private Spinner teamSpinner;
	// 初回の先頭項目の選択イベントを無視するためのカウンタ
	private int selectionCount;
	/**
	 * Progress footer that is attached only while a loadMore page is pending, and detached again
	 * on load or error.
	 */
	private View footerProgressView;

	// region ライフサイクル

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_illustration_list, container, false);

		unbinder = ButterKnife.bind(this, view);

		setupViews(inflater, view);

		setupListeners();

		// setupListeners has already registered the repository listener, so this first load (team
		// id null) reports back to this fragment.
		IllustrationRepository.getInstance().loadIllustrations(getActivity().getApplicationContext(), null);

		loadAd();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the repository listener before unbinding, because its callbacks touch the bound
		// view fields.
		IllustrationRepository.getInstance().setListener((IllustrationRepository.Listener) null);
		unbinder.unbind();
	}

	@Override
	public void onDetach() {
		// Also drops the adapter's action listener, whose anonymous class holds this fragment and
		// calls getActivity().
		IllustrationRepository.getInstance().setListener((IllustrationRepository.Listener) null);
		illustrationAdapter.setItemActionListener(null);

		super.onDetach();
	}

	private void setupViews(LayoutInflater inflater, View view) {
		footerProgressView = inflater.inflate(R.layout.list_footer_progress, null);

		teamHeaderView = inflater.inflate(R.layout.list_header_teams, null);
		teamSpinner    = (Spinner) teamHeaderView.findViewById(R.id.spin_team_list);

		// Added as non-selectable, so taps on the spinner row never reach onItemClick.
		mListViewIllustration.addHeaderView(teamHeaderView, null, false);
		// The no-item layout is shown whenever the adapter holds zero rows.
		mListViewIllustration.setEmptyView(view.findViewById(R.id.layoutNoItem));
		illustrationAdapter = new IllustrationAdapter(getActivity());
		mListViewIllustration.setAdapter(illustrationAdapter);

		spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teamSpinner.setAdapter(spinnerAdapter);



	}

	private void setupListeners() {

		// 引っ張って再読み込み
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting the counter means that, if setSelection(0) raises a selection event
				// for position 0, the guard in onItemSelected skips it, so only the load started
				// here runs.
				selectionCount = 0;
				teamSpinner.setSelection(0);

				IllustrationRepository.getInstance()
						.loadIllustrations(getActivity().getApplicationContext());
			}
		});

		// チーム切り替え処理
		teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Post-increment: after a reset, the first callback with position 0 returns (count
				// 0 → 1). Every later selection, or a first selection at any other position, loads
				// that team. Example: count 1, position 2 loads team index 2.
				if ((selectionCount++ == 0) && (position == 0)) {
					return;
				}

				mViewAnimator.setDisplayedChild(0);

				// Spinner positions index the repository team list directly, because onTeamsLoaded
				// fills the spinner adapter from that list.
				SpinnerItem item = IllustrationRepository.getInstance().getTeams().get(position);
				Long teamId = item.getId();
				// Empties the repository's items before loading the newly selected team.
				IllustrationRepository.getInstance().clearItems();
				IllustrationRepository.getInstance()
						.loadIllustrations(getActivity().getApplicationContext(), teamId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// スクロールで追加読み込み
		mListViewIllustration.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 読み込み中・全件読み込み済み・3件未満の時は何もしない
				if(IllustrationRepository.getInstance().isLoading()) {
					return;
				}
				// With fewer than three rows, scrolling never starts paging.
				if(3 > illustrationAdapter.getCount()) {
					return;
				}
				if (IllustrationRepository.getInstance().isAllLoaded()) {
					return;
				}

				// Pages when the last visible row is within five of the end. Example: total 20
				// (header included), first 12, visible 4 gives 15 <= 16, so it loads.
				if (totalItemCount - 5 <= firstVisibleItem + visibleItemCount) {
					int currentSelectedTeamIndex = teamSpinner.getSelectedItemPosition();
					// getSelectedItemPosition returns a negative value while the spinner has no
					// selection, so there is no team to page.
					if (currentSelectedTeamIndex < 0) {
						return;
					}
					// The footer is added once; repeated scroll events during the same load do not
					// stack footers.
					if (mListViewIllustration.getFooterViewsCount() == 0) {
						mListViewIllustration.addFooterView(footerProgressView, null, false);
					}
					SpinnerItem item = IllustrationRepository.getInstance().getTeams().get(currentSelectedTeamIndex);
					Long teamId = item.getId();
					IllustrationRepository.getInstance().loadMore(getActivity().getApplicationContext(), teamId);
				}
			}
		});

		// イラストをタップ
		mListViewIllustration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (IllustrationRepository.getInstance().isLoading()) {
					return;
				}

				// Subtracts one for the header row and reads the repository list rather than the
				// adapter, so both must hold the same order.
				ArtworkWithAdditionalMetaInfo artwork =
						IllustrationRepository.getInstance().getIllustrations().get(position - 1);

				// An artwork with either applied field set opens straight into PaintActivity with
				// a zero canvas size. Otherwise its id is kept for onCanvasCreated and the canvas
				// dialog is shown.
				if (null != artwork.getAppliedAt() || null != artwork.getAppliedById()) {
					// 提出済のイラストはそのまま開く
					Intent intent = PaintActivity.createPaintIntent(
							getActivity(),
							null,
							false,
							artwork.getId(),
							null,
							Type.ILLUSTRATION,
							0, 0, 0);
					startActivityForResult(intent, 400);
				} else {
					// 未提出のイラストは確認ダイアログを表示
					selectedArtworkId = artwork.getId();
					showConfirmDialog();
				}

			}
		});

		illustrationAdapter.setItemActionListener(new IllustrationAdapter.ItemActionListener() {
			@Override
			public void showInfo(Long artworkId) {
				DialogFragment dialog = IllustrationInfoDialogFragment.newInstance(artworkId);
				// Makes this fragment the dialog's target so the dialog can reach the listener
				// methods implemented here.
				dialog.setTargetFragment(IllustrationListFragment.this, 0);
				dialog.show(getFragmentManager(), "");
			}

			@Override
			public void delete(Long artworkId) {
				confirmDelete(artworkId);
			}

			@Override
			public void showVersions(Long artworkId) {
				Intent intent = VersionActivity.createIntent(getActivity(), Type.ILLUSTRATION, artworkId);
				// Request code 512 is handled in onActivityResult, along with 400.
				startActivityForResult(intent, 512);
			}
		});


		mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns to child 0 and reloads without a team id.
				mViewAnimator.setDisplayedChild(0);
				IllustrationRepository.getInstance()
						.loadIllustrations(getActivity().getApplicationContext());
			}
		});

		mButtonNoItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPublishDialog();
			}
		});

		IllustrationRepository.getInstance().setListener(new IllustrationRepository.Listener() {
			@Override
			public void onLoading() {
				mViewAnimator.setDisplayedChild(1);
			}

			@Override
			public void onError(String message) {
				// When child 0 is showing, the error switches to child 2; otherwise the message is
				// toasted. Both paths stop the refresh indicator and drop the footer, so paging
				// can trigger again.
				if (mViewAnimator.getDisplayedChild() == 0) {
					mViewAnimator.setDisplayedChild(2);
				} else {
					Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
				}
				mSwipeRefreshLayout.setRefreshing(false);
				mListViewIllustration.removeFooterView(footerProgressView);
			}

			@Override
			public void onTeamsLoaded(List<SpinnerItem> teams) {
				// Notifications are off during clear, so only addAll notifies and the spinner
				// redraws once.
				spinnerAdapter.setNotifyOnChange(false);
				spinnerAdapter.clear();
				spinnerAdapter.setNotifyOnChange(true);
				spinnerAdapter.addAll(teams);
			}

			@Override
			public void onIllustrationsLoaded(List<ArtworkWithAdditionalMetaInfo> illustrations, List<RelatedTeam> relatedTeams) {
				// Same single-notification refill as the spinner: clear silently, then addAll
				// notifies.
				illustrationAdapter.setNotifyOnChange(false);
				illustrationAdapter.clear();
				illustrationAdapter.setNotifyOnChange(true);
				illustrationAdapter.addAll(illustrations);
				illustrationAdapter.setRelatedTeams(relatedTeams);

				// Removing the footer after each completed load lets onScroll add it again for the
				// next page.
				mListViewIllustration.removeFooterView(footerProgressView);
				mSwipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onRetry() {
				IllustrationRepository.getInstance()
						.loadIllustrations(getActivity().getApplicationContext());
			}

			@Override
			public void onRefresh() {
				IllustrationRepository.getInstance()
						.loadIllustrations(getActivity().getApplicationContext());
			}
		});
	}

	private void showConfirmDialog() {
		DialogFragment dialog = CreateCanvasDialog.newInstance();
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), null);
	}

	private AdView adView;
	private boolean adLoaded;


	private void loadAd() {
		// While a request is in flight the current AdView is kept; otherwise a fresh AdView
		// replaces it.
		if ((adView != null) && (adView.isLoading())) {
			return;
		}

		// Stays false until onAdLoaded fires for this AdView, which gates showAdDialog.
		adLoaded = false;

		adView = new AdView(getActivity());
		adView.setAdUnitId(getString(R.string.admob_unit_id_medium_illust_list));
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

		AdRequest.Builder builder;
		// In test mode the request registers the device id from AdUtils as a test device.
		if (AdUtils.isTestMode()) {
			builder = new AdRequest.Builder()
					.addTestDevice(AdUtils.getTestDeviceId(getActivity().getApplicationContext()));
		} else {
			builder = new AdRequest.Builder();
		}
		AdRequest adRequest = builder.build();

		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adLoaded = true;
			}
		});

		adView.loadAd(adRequest);
	}

	private void showAdDialog() {
		// Does nothing until an ad has loaded, or when the fragment has no activity.
		if ((adView == null) || (!adLoaded)) {
			return;
		}

		if(getActivity() == null) {
			return;
		}

		new AlertDialog.Builder(getActivity())
				.setView(adView)
				.setPositiveButton(getString(R.string.close), null)
				.show();

		// The shown AdView now belongs to the dialog, so a new one is requested for the next
		// dialog.
		adLoaded = false;
		loadAd();
	}

	@Override
	public void forceRefresh() {
		// Shows the refresh indicator, resets the spinner to its first entry with the counter
		// reset (see onRefresh), and reloads.
		mSwipeRefreshLayout.setRefreshing(true);
		selectionCount = 0;
		teamSpinner.setSelection(0);

		IllustrationRepository.getInstance()
				.loadIllustrations(getActivity().getApplicationContext());
	}
	// endregion
	// region インタラクション処理

	private Long selectedArtworkId;

	@Override
	public void onCanvasCreated(int pixelWidth, int pixelHeight, int dpi) {
		// Uses selectedArtworkId stored by onItemClick together with the canvas size chosen in the
		// dialog.
		Intent intent = PaintActivity.createPaintIntent(
				getActivity(),
				null,
				false,
				selectedArtworkId,
				null,
				Type.ILLUSTRATION,
				pixelWidth, pixelHeight, dpi);
		startActivityForResult(intent, 400);
	}

	// endregion

	public void confirmDelete(Long artworkId) {
		// Delete runs only from the positive button, which also shows the refresh indicator; the
		// cancel button has no action.
		new android.app.AlertDialog.Builder(getActivity())
				.setMessage(getActivity().getResources().getString(R.string.message_agree_delete))
				.setPositiveButton(getActivity().getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						mSwipeRefreshLayout.setRefreshing(true);
						IllustrationRepository.getInstance().deleteIllustration(getActivity().getApplicationContext(), artworkId);
					}
				}).setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
				.show();
	}

	@Override
	public void showSelectDialog(String artworkTitle) {
		List<SpinnerItem> list = IllustrationRepository.getInstance().getTeams();
		// No dialog is shown until teams have loaded.
		if (null == list) {
			return;
		}

		// Passes the spinner position minus one: spinner at 0 gives -1, at 3 gives 2.
		DialogFragment dialog = TeamListDialogFragment.newInstance(teamSpinner.getSelectedItemPosition() - 1, new ArrayList<SpinnerItem>(list),
				artworkTitle);
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "");
	}

	@Override
	public void updateTitle(String newTitle, Long artworkId, ComicRulerType comicRulerType) {
		mSwipeRefreshLayout.setRefreshing(true);
		IllustrationRepository.getInstance().updateTitle(getActivity().getApplicationContext(), newTitle, artworkId);
	}

	@Override
	public void onRulerSelected(String articleTitle, Long selectedId, ComicRulerType comicRulerType, int pos) {
		// このクラスでは何もしない
	}

	@Override
	public void publishToTeam(String title, Long artworkId, ComicRulerType type, String teamId) {
		mSwipeRefreshLayout.setRefreshing(true);
		IllustrationRepository.getInstance()
				.publishToTeam(getActivity().getApplicationContext(), title, artworkId, teamId);
	}

	public void showPublishDialog() {
		if (IllustrationRepository.getInstance().isLoading()) {
			return;
		}

		List<SpinnerItem> teams = IllustrationRepository.getInstance().getTeams();
		if (null == teams) {
			// 所属しているチーム情報がない場合
			Toast.makeText(getActivity().getApplicationContext(), R.string.message_publish_error, Toast.LENGTH_SHORT).show();
			return;
		}

		// Despite its name, this is a spinner position minus one, not a team id.
		int teamId = teamSpinner.getSelectedItemPosition() - 1;
		DialogFragment dialog = TeamListDialogFragment.newInstance(teamId, new ArrayList<SpinnerItem>(teams));
		dialog.setTargetFragment(this, 0);
		dialog.show(getFragmentManager(), "");
	}

	public void reloadList() {
		// Skipped while the repository is loading, so the running request is not restarted.
		if (IllustrationRepository.getInstance().isLoading()) {
			return;
		}

		mViewAnimator.setDisplayedChild(0);

		selectionCount = 0;
		teamSpinner.setSelection(0);
		IllustrationRepository.getInstance().loadIllustrations(getActivity().getApplicationContext());
	}

	@Override
	public void showPublishError() {
			Toast.makeText(getActivity(),
					getActivity().getResources().getString(R.string.message_publish_error),
					Toast.LENGTH_LONG)
			.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ペイント画面・バージョン画面から戻って来るときの表示の切り替え
		if (400 == requestCode || 512 == requestCode) {
			showAdDialog();
			reloadList();
		}
	}
}
