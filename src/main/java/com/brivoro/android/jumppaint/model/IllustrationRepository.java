/*
 * Backs two screens with separate state: a list screen, served through the shared INSTANCE and
 * Listener, and an information dialog, served through IllustrationListener, loadDetail,
 * updateIllustration and isBusy. For the list, loadIllustrations clears the accumulated items and
 * calls loadMore for page one, and when no team is chosen it also refetches teams. Each list
 * response is appended and reported, and onLoading fires once both the teams and the total count
 * are known. Deletion, renaming and team publishing all go through change, which asks the list
 * screen to refresh on success.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.drive.api.json.artworks.list.response.ArtworksListResponse;
import com.brivoro.drive.api.json.artworks.list.response.ArtworksListResponseBody;
import com.brivoro.drive.api.json.comics.create.response.ComicsCreateResponse;
import com.brivoro.drive.api.json.comics.delete.response.ComicsDeleteResponse;
import com.brivoro.drive.api.json.illustrations.create.response.IllustrationsCreateResponse;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponse;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponseBody;
import com.brivoro.drive.api.json.resources.ArtworkWithAdditionalMetaInfo;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.teams.list.response.TeamsListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * イラストの API。インスタンスごとに一つのイラストの情報を取得・更新し(情報ダイアログ)、
 * getInstance() のインスタンスはイラスト一覧の画面のためにチームとイラストの一覧を読み込み、削除・タイトル変更・チームへの投稿を行う。
 */
public class IllustrationRepository {

	/**
	 * イラスト一覧の画面に読み込みと操作の結果を知らせるリスナー
	 */
	public interface Listener {

		/**
		 * チームとイラストの一覧を読み込み終えた(一覧を表示する)
		 */
		void onLoading();

		void onError(String message);

		void onTeamsLoaded(List<SpinnerItem> teams);

		void onIllustrationsLoaded(List<ArtworkWithAdditionalMetaInfo> illustrations, List<RelatedTeam> relatedTeams);

		void onRetry();

		void onRefresh();
	}

	public interface IllustrationListener {

		void onFailure(String errorMessage);

		void onLoadCompleted();

		void onUpdated();

		void onUpdateFailed(String errorMessage);
	}

	/**
	 * Kept so that isBusy can check whether the dialog's detail or update request is still
	 * running.
	 */
	private JsonRequestTask detailTask;
	private JsonRequestTask updateTask;
	/**
	 * The dialog's edited values, replaced by loadDetail and setIllustrationInfo and read by
	 * updateIllustration together with detailBody.
	 */
	private IllustrationInfo info;
	private IllustrationsDetailResponseBody detailBody;
	private IllustrationListener listener;

	private static final IllustrationRepository INSTANCE = new IllustrationRepository();

	/**
	 * List-screen state, separate from the dialog fields above; the callbacks of every list, team
	 * and change request report only to this listener, and they skip reporting when it is null.
	 */
	private Listener itemsListener;
	private JsonRequestTask teamsTask;
	private JsonRequestTask listTask;
	private JsonRequestTask changeTask;
	// 先頭は「すべて」(id が null)
	private List<SpinnerItem> teams;
	/**
	 * Accumulates every loaded page, and its size decides which page loadMore asks for next;
	 * clearItems empties it in place, so getIllustrations keeps returning the same list object.
	 */
	private List<ArtworkWithAdditionalMetaInfo> illustrations = new ArrayList<ArtworkWithAdditionalMetaInfo>();
	private List<RelatedTeam> relatedTeams = new ArrayList<RelatedTeam>();
	// 読み込んだ一覧の全件数(未読み込みなら null)
	private Long totalItems;

	/**
	 * イラスト一覧の画面が使うインスタンス
	 *
	 * @return インスタンス
	 */
	public static IllustrationRepository getInstance() {
		return INSTANCE;
	}

	/**
	 * すべてのチームのイラストを最初のページから読み込み直す
	 *
	 * @param context
	 */
	public void loadIllustrations(Context context) {
		loadIllustrations(context, null);
	}

	/**
	 * チームのイラストを最初のページから読み込む。すべてのチームのときはチームの一覧も読み込み直す
	 *
	 * @param context
	 * @param teamId チームのID(null ならすべてのチーム)
	 */
	public void loadIllustrations(Context context, Long teamId) {
		// Teams are refetched only for the all-teams view; choosing a single team keeps the team
		// list already loaded.
		if (teamId == null) {
			loadTeams(context);
		}
		// Clearing first leaves illustrations empty, so loadMore computes page 1, and it resets
		// totalItems, so notifyIfLoaded waits for the new list response.
		clearItems();
		loadMore(context, teamId);
	}

	/**
	 * チームのイラストの次のページを読み込み、読み込んだ一覧の後ろに足す
	 *
	 * @param context
	 * @param teamId チームのID(null ならすべてのチーム)
	 */
	public void loadMore(final Context context, Long teamId) {
		// Only one list request is tracked at a time, and starting another replaces listTask after
		// cancelling the old one.
		if (listTask != null) {
			// 前の読み込みの結果は使わない
			listTask.cancel(true);
		}
		listTask = new JsonRequestTask(ArtworksListResponse.class, new JsonRequestTask.JsonRequestCallback() {

			@Override
			public void onSuccess(Object response) {
				ArtworksListResponseBody body = ((ArtworksListResponse) response).getBody();
				// Pages are appended rather than replaced, so the listener always receives the
				// whole accumulated list; relatedTeams grows the same way, with no removal of
				// repeats.
				illustrations.addAll(body.getItems());
				relatedTeams.addAll(body.getRelatedTeams());
				// Setting totalItems here is what lets isAllLoaded and notifyIfLoaded treat the
				// list as loaded.
				totalItems = body.getTotalItems();
				if (itemsListener != null) {
					itemsListener.onIllustrationsLoaded(illustrations, relatedTeams);
					notifyIfLoaded();
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				if (itemsListener != null) {
					itemsListener.onError(errorMessage);
				}
			}
		});
		// The page number is one more than the count of full pages already held: with
		// ARTWORKS_PER_PAGE items per page and twice that many loaded, the division gives 2, so
		// page 3 is requested.
		listTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/illustrations/",
				ApiRequests.artworksListBody(teamId, illustrations.size() / ApiRequests.ARTWORKS_PER_PAGE + 1));
	}

	private void loadTeams(final Context context) {
		if (teamsTask != null) {
			teamsTask.cancel(true);
		}
		teamsTask = new JsonRequestTask(TeamsListResponse.class, new JsonRequestTask.JsonRequestCallback() {

			@Override
			public void onSuccess(Object response) {
				// Built in a fresh list and assigned only when complete, so getTeams never exposes
				// a half-filled list; the all entry takes its label from R.string.all.
				List<SpinnerItem> newTeams = new ArrayList<SpinnerItem>();
				newTeams.add(new SpinnerItem(null, context.getString(R.string.all)));
				for (RelatedTeam team : ((TeamsListResponse) response).getBody().getItems()) {
					newTeams.add(new SpinnerItem(team.getId(), team.getName()));
				}
				teams = newTeams;
				if (itemsListener != null) {
					itemsListener.onTeamsLoaded(teams);
					notifyIfLoaded();
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				if (itemsListener != null) {
					itemsListener.onError(errorMessage);
				}
			}
		});
		teamsTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/teams/", ApiRequests.emptyBody());
	}

	private void notifyIfLoaded() {
		// Both parts must have arrived. teams stays set once loaded, but clearItems resets
		// totalItems, so after a reload onLoading fires only when the new list response lands.
		// itemsListener is non-null here because both callers check it first.
		if (teams != null && totalItems != null) {
			itemsListener.onLoading();
		}
	}

	/**
	 * イラストを削除する
	 *
	 * @param context
	 * @param artworkId
	 */
	public void deleteIllustration(Context context, Long artworkId) {
		// The id is concatenated into the path, so a null artworkId becomes the text null in the
		// URL.
		change(context, "/drive-api/v1/illustrations/" + artworkId + "/_delete/", ApiRequests.emptyBody(),
				ComicsDeleteResponse.class);
	}

	/**
	 * イラストのタイトルを変える
	 *
	 * @param context
	 * @param title
	 * @param artworkId
	 */
	public void updateTitle(Context context, String title, Long artworkId) {
		// A fresh IllustrationInfo with only the title set is sent with a null detail body, unlike
		// updateIllustration, which sends the dialog's loaded state.
		IllustrationInfo titleOnly = new IllustrationInfo();
		titleOnly.setTitle(title);
		change(context, "/drive-api/v1/illustrations/" + artworkId + "/_update/",
				ApiRequests.illustrationUpdateBody(titleOnly, null), IllustrationsDetailResponse.class);
	}

	/**
	 * チームに新しいイラストを投稿する(一覧からの投稿は新しいイラストなので、artworkId は使わない)
	 *
	 * @param context
	 * @param title
	 * @param artworkId
	 * @param teamId 投稿先のチームのID
	 */
	public void publishToTeam(Context context, String title, Long artworkId, String teamId) {
		// Long.valueOf parses the team id string, so a null or non-numeric teamId throws
		// NumberFormatException before any request is made.
		change(context, "/drive-api/v1/illustrations/_create/",
				ApiRequests.illustrationsCreateBody(title, Long.valueOf(teamId), null), IllustrationsCreateResponse.class);
	}

	/**
	 * イラストを変える API を呼び、終わったら一覧の画面に読み込み直してもらう
	 */
	private void change(final Context context, String path, String body, Class responseClass) {
		// Only the latest change task is remembered, so isLoading reflects that one task; an
		// earlier change still in flight is neither cancelled nor tracked.
		changeTask = new JsonRequestTask(responseClass, new JsonRequestTask.JsonRequestCallback() {

			@Override
			public void onSuccess(Object response) {
				if (itemsListener != null) {
					// On success the screen is asked to reload, rather than this class editing the
					// local list.
					itemsListener.onRefresh();
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				if (itemsListener != null) {
					itemsListener.onError(errorMessage);
				}
			}
		});
		changeTask.execute(context, ApiRequests.apiBaseUrl(context) + path, body);
	}

	/**
	 * 読み込んだイラストの一覧を捨てる
	 */
	public void clearItems() {
		illustrations.clear();
		relatedTeams.clear();
		// null, not zero, marks the total as unknown, and isAllLoaded and notifyIfLoaded both rely
		// on that.
		totalItems = null;
	}

	/**
	 * 一覧の読み込みや操作の途中か否かを返す
	 *
	 * @return
	 */
	public boolean isLoading() {
		// Only the RUNNING status counts, so a task still PENDING in the executor queue reads as
		// not loading.
		return isRunning(teamsTask) || isRunning(listTask) || isRunning(changeTask);
	}

	/**
	 * 今のチームのイラストをすべて読み込んだか否かを返す
	 *
	 * @return
	 */
	public boolean isAllLoaded() {
		// Compares the accumulated count with the server total: 40 items loaded of a total of 40
		// is complete, while a null total before the first response always reads as incomplete.
		return totalItems != null && illustrations.size() >= totalItems;
	}

	public List<SpinnerItem> getTeams() {
		return teams;
	}

	public List<ArtworkWithAdditionalMetaInfo> getIllustrations() {
		return illustrations;
	}

	public void setListener(Listener listener) {
		this.itemsListener = listener;
	}

	private static boolean isRunning(AsyncTask task) {
		return task != null && task.getStatus().equals(AsyncTask.Status.RUNNING);
	}


	/**
	 * お絵描きの更新
	 * 
	 * @param context
	 * @param illustrationId
	 */
	public void updateIllustration(final Context context, Long illustrationId) {

		// Sends the current info together with the detailBody from loadDetail; before loadDetail
		// has succeeded or setIllustrationInfo has been called, both are null.
		updateTask = new JsonRequestTask(ComicsCreateResponse.class, new JsonRequestTask.JsonRequestCallback() {

			public void handleResponse(ComicsCreateResponse response) {
				if (listener != null) {
					listener.onUpdated();
				}
			}

			@Override
			public void onSuccess(Object response) {
				handleResponse((ComicsCreateResponse) response);
			}

			@Override
			public void onFailure(String errorMessage) {
				if (listener != null) {
					listener.onUpdateFailed(errorMessage);
				}
			}
		});
		updateTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/illustrations/" + illustrationId + "/_update/",
				ApiRequests.illustrationUpdateBody(info, detailBody));
	}


	/**
	 * お絵描きの情報を取得
	 * 
	 * @param context
	 * @param comicId
	 */
	public void loadDetail(final Context context, Long comicId) {

		detailTask = new JsonRequestTask(IllustrationsDetailResponse.class, new JsonRequestTask.JsonRequestCallback() {

			public void handleResponse(IllustrationsDetailResponse response) {
				// The full body is kept for updateIllustration, while info copies only the title
				// and description, the two values the dialog edits.
				detailBody = response.getBody();
				info = new IllustrationInfo();
				info.setTitle(detailBody.getTitle());
				info.setDescription(detailBody.getDescription());

				// The listener is told only after info and detailBody are set, so onLoadCompleted
				// can already read getDetailBody.
				if (listener != null) {
					listener.onLoadCompleted();
				}
			}

			@Override
			public void onSuccess(Object response) {
				handleResponse((IllustrationsDetailResponse) response);
			}

			@Override
			public void onFailure(String errorMessage) {
				if (listener != null) {
					listener.onFailure(errorMessage);
				}
			}
		});
		detailTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/illustrations/" + comicId + "/",
				ApiRequests.emptyBody());
	}


	/**
	 * 処理中か否かを返す
	 * 
	 * @return
	 */
	public boolean isBusy() {
		// Covers only the dialog's detail and update tasks; the list screen uses isLoading
		// instead.
		return (detailTask != null && detailTask.getStatus().equals(AsyncTask.Status.RUNNING))
				|| (updateTask != null && updateTask.getStatus().equals(AsyncTask.Status.RUNNING));
	}


	// getters and setters

	public void setListener(IllustrationListener listener) {
		this.listener = listener;
	}

	public IllustrationsDetailResponseBody getDetailBody() {
		return detailBody;
	}

	/**
	 * Replaces the edited values that the next updateIllustration sends.
	 */
	public void setIllustrationInfo(IllustrationInfo info) {
		this.info = info;
	}
}
