package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.drive.api.json.comics.create.response.ComicsCreateResponse;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponse;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponseBody;

public class IllustrationRepository {

	public interface IllustrationListener {

		void onFailure(String errorMessage);

		void onLoadCompleted();

		void onUpdated();

		void onUpdateFailed(String errorMessage);
	}

	private JsonRequestTask detailTask;
	private JsonRequestTask updateTask;
	private IllustrationInfo info;
	private IllustrationsDetailResponseBody detailBody;
	private IllustrationListener listener;


	/**
	 * お絵描きの更新
	 * 
	 * @param context
	 * @param illustrationId
	 */
	public void updateIllustration(final Context context, Long illustrationId) {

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
				detailBody = response.getBody();
				info = new IllustrationInfo();
				info.setTitle(detailBody.getTitle());
				info.setDescription(detailBody.getDescription());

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

	public void setIllustrationInfo(IllustrationInfo info) {
		this.info = info;
	}
}
