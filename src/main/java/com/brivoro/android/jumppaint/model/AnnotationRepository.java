/*
 * Keeps one shared cache of annotations, related users, a total and a current annotation id, and
 * changes that cache through asynchronous requests to the drive API. Every request method builds a
 * three-slot parameter array (context, URL, body), stores its ApiRequestTask2 in its own field and
 * executes it. On success, most methods call loadAnnotations, which replaces the cached lists and
 * calls the listener's onLoaded, so callers always see a fresh list after a change. Failures are
 * passed to the listener's onFailure, except in markAnnotation, which ignores both outcomes.
 * isBusy reads the task fields to tell whether a request is still running.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.drive.api.json.annotations.comments.create.response.AnnotationsCommentsCreateResponse;
import com.brivoro.drive.api.json.annotations.comments.delete.response.AnnotationsCommentsDeleteResponse;
import com.brivoro.drive.api.json.annotations.create.response.AnnotationsCreateResponse;
import com.brivoro.drive.api.json.annotations.delete.response.AnnotationsDeleteResponse;
import com.brivoro.drive.api.json.annotations.inactivate.response.AnnotationsInactivateResponse;
import com.brivoro.drive.api.json.annotations.list.response.AnnotationsListResponse;
import com.brivoro.drive.api.json.annotations.mark.response.AnnotationsMarkResponse;
import com.brivoro.drive.api.json.annotations.reacrivate.response.AnnotationsReactivateResponse;
import com.brivoro.drive.api.json.resources.Annotation;

import java.util.ArrayList;
import java.util.List;

public class AnnotationRepository {
	/**
	 * Created once when the class loads; with the constructor private, every caller shares this
	 * instance and its cached state.
	 */
	private static AnnotationRepository instance = new AnnotationRepository();
	/**
	 * Raw List that is null until reset or a successful load; both replace it as a whole rather
	 * than editing it.
	 */
	private List annotations;
	private List relatedUsers;
	/**
	 * Holds -1 after reset and after a successful delete; otherwise it changes only through
	 * setTotal, and the list response does not update it.
	 */
	private int total;
	/**
	 * Set from a create response, cleared by a successful delete and by reset, and otherwise
	 * changed only through setCurrentAnnotationId.
	 */
	private Long currentAnnotationId;

	/**
	 * One field per request kind lets isBusy check each kind; a new call of the same kind
	 * overwrites the field, so the earlier task is no longer tracked.
	 */
	private ApiRequestTask2 listTask;
	private ApiRequestTask2 createTask;
	private ApiRequestTask2 deleteTask;
	private ApiRequestTask2 inactivateTask;
	private ApiRequestTask2 reactivateTask;
	private ApiRequestTask2 markTask;
	private ApiRequestTask2 createCommentTask;
	private ApiRequestTask2 deleteCommentTask;

	/**
	 * 【仕様】 インスタンスを取得します。 <br/>
	 *
	 * @return インスタンス
	 */
	public static AnnotationRepository getInstance() {
		return instance;
	}

	/**
	 * 【仕様】 アノテーションを削除します。 <br/>
	 *
	 * @param context コンテキスト
	 * @param illustrationId イラストレーションID
	 * @param annotationId アノテーションID
	 * @param pageId ページID
	 */
	public void deleteAnnotation(final Context context,
			final Long illustrationId, Long annotationId, final Long pageId) {

		// On success, total is reset to -1 and the current id is cleared before the reload, so the
		// removed annotation is not still selected when onLoaded fires.
		deleteTask = new ApiRequestTask2(
				AnnotationsDeleteResponse.class,
				new ApiRequestTask2.ApiCallback() {

					@Override
					public void onSuccess(Object obj) {
						handleResponse((AnnotationsDeleteResponse) obj);
					}

					public void handleResponse(AnnotationsDeleteResponse response) {
						total = -1;
						currentAnnotationId = null;
						loadAnnotations(context, illustrationId, pageId);
					}

					@Override
					public void onFailure(String string) {
						if (listener != null) {
							listener.onFailure(string);
						}
					}
				});

		// Slot 0 is the context, slot 1 the full URL and slot 2 the request body; the same layout
		// is used by every request here.
		Object[] params = new Object[3];
		params[0] = context;
		// For illustrationId 5 and annotationId 9 this gives base +
		// "/drive-api/v1/annotations/5/9/_delete/"; a null Long is concatenated as the text
		// "null".
		params[1] = ApiRequests.apiBaseUrl(context)
				+ "/drive-api/v1/annotations/" + illustrationId + "/"
				+ annotationId + "/_delete/";
		params[2] = ApiRequests.annotationsDeleteBody();

		deleteTask.execute(params);
	}

	/**
	 * 【仕様】 返信を削除します。 <br/>
	 *
	 * @param context コンテキスト
	 * @param illustrationId イラストレーションID
	 * @param annotationId アノテーションID
	 * @param pageId ページID
	 * @param replyId 返信ID
	 */
	public void deleteComment(final Context context,
			final Long illustrationId,
			final Long annotationId,
			final Long pageId,
			final Long replyId) {

		// Deleting a reply only reloads the list; total and the current id are left as they are,
		// so the open annotation stays selected.
		deleteCommentTask = new ApiRequestTask2(
				AnnotationsCommentsDeleteResponse.class,
				new ApiRequestTask2.ApiCallback() {

					@Override
					public void onSuccess(Object obj) {
						handleResponse((AnnotationsCommentsDeleteResponse) obj);
					}

					public void handleResponse(AnnotationsCommentsDeleteResponse response) {
						loadAnnotations(context, illustrationId, pageId);
					}

					@Override
					public void onFailure(String string) {
						if (listener != null) {
							listener.onFailure(string);
						}
					}
				});

		Object[] params = new Object[3];
		params[0] = context;
		params[1] = ApiRequests.apiBaseUrl(context)
				+ "/drive-api/v1/annotations/" + illustrationId + "/"
				+ annotationId + "/comments/" + replyId + "/_delete/";
		params[2] = ApiRequests.annotationsCommentsDeleteBody();

		deleteCommentTask.execute(params);
	}

	/**
	 * 【仕様】 返信を作成します <br/>
	 *
	 * @param context コンテキスト
	 * @param illustrationId イラストレーションID
	 * @param annotationId アノテーションID
	 * @param pageId ページID
	 * @param text テキスト
	 */
	public void createComment(final Context context, final Long illustrationId,
			Long annotationId, final Long pageId, String text) {

		// pageId is used twice, once in the request body and again to reload that page's list
		// after success.
		createCommentTask = new ApiRequestTask2(
				AnnotationsCommentsCreateResponse.class,
				new ApiRequestTask2.ApiCallback() {

					@Override
					public void onSuccess(Object obj) {
						handleResponse((AnnotationsCommentsCreateResponse) obj);
					}

					public void handleResponse(AnnotationsCommentsCreateResponse response) {
						loadAnnotations(context, illustrationId, pageId);
					}

					@Override
					public void onFailure(String string) {
						if (listener != null) {
							listener.onFailure(string);
						}
					}
				});

		Object[] params = new Object[3];
		params[0] = context;
		params[1] = ApiRequests.apiBaseUrl(context)
				+ "/drive-api/v1/annotations/" + illustrationId + "/"
				+ annotationId + "/comments/_create/";
		params[2] = ApiRequests.annotationsCommentsCreateBody(pageId, text);

		createCommentTask.execute(params);
	}

	/**
	 * 【仕様】 アノテーションを作成します。 <br/>
	 *
	 * @param context コンテキスト
	 * @param illustrationId イラストレーションID
	 * @param pageId ページID
	 */
	public void createAnnotation(final Context context,
			final Long illustrationId, final Long pageId, float percentPositionX, float percentPositionY,
			String text) {

		// The new annotation is placed at the given position on the page, and the created id is
		// kept as the current one.
		createTask = new ApiRequestTask2(AnnotationsCreateResponse.class,
				new ApiRequestTask2.ApiCallback() {

					@Override
					public void onSuccess(Object obj) {
						handleResponse((AnnotationsCreateResponse) obj);
					}

					public void handleResponse(AnnotationsCreateResponse response) {
						// The id is stored before the reload starts, so when onLoaded runs, the
						// listener can already read the new annotation through
						// getCurrentAnnotationId.
						currentAnnotationId = response.getBody().getId();
						loadAnnotations(context, illustrationId, pageId);
					}

					@Override
					public void onFailure(String string) {
						if (listener != null) {
							listener.onFailure(string);
						}
					}
				});

		Object[] params = new Object[3];
		params[0] = context;
		params[1] = ApiRequests.apiBaseUrl(context)
				+ "/drive-api/v1/annotations/" + illustrationId + "/_create/";
		params[2] = ApiRequests.annotationsCreateBody(pageId, text, percentPositionX, percentPositionY);

		createTask.execute(params);
	}

	/**
	 * 【仕様】 アノテーションをリセットします。 <br/>
	 * 
	 */
	public void reset() {
		// Starts with an empty list so getAnnotation and getAnnotations do not hit null before the
		// first load; relatedUsers is left unchanged.
		annotations = new ArrayList<Annotation>();
		total = -1;
		currentAnnotationId = null;
	}

	/**
	 * 【仕様】 アノテーションを取得します。 <br/>
	 * 
	 * @return アノテーション
	 */
	public List getAnnotations() {
		return annotations;
	}

	/**
	 * 【仕様】 指定したインデックスのアノテーションを取得します。 <br/>
	 *
	 * @param index インデックス
	 * @return アノテーション
	 */
	public Annotation getAnnotation(int index) {
		// Throws IndexOutOfBoundsException for an index outside the cached list, and
		// NullPointerException if neither reset nor a load has run yet.
		return ((Annotation) annotations.get(index));
	}

	/**
	 * 【仕様】 現在のアノテーションのIDを取得します。 <br/>
	 * 
	 * @return 現在のアノテーションのID
	 */
	public Long getCurrentAnnotationId() {
		return currentAnnotationId;
	}

	/**
	 * 【仕様】 総数を取得します。 <br/>
	 * 
	 * @return 総数
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * 【仕様】 関連ユーザーを取得します。 <br/>
	 * 
	 * @return 関連ユーザー
	 */
	public List getRelatedUsers() {
		return relatedUsers;
	}

	/**
	 * 【仕様】 アノテーションを無効にします。 <br/>
	 *
	 * @param context コンテキスト
	 * @param illustrationId イラストレーションID
	 * @param annotationId アノテーションID
	 * @param pageId ページID
	 */
	public void inactivateAnnotation(final Context context,
			final Long illustrationId, Long annotationId,
			final Long pageId) {

		// Unlike delete, pageId is sent in the body as well as being used for the reload.
		inactivateTask = new ApiRequestTask2(
				AnnotationsInactivateResponse.class,
				new ApiRequestTask2.ApiCallback() {

					@Override
					public void onSuccess(Object obj) {
						handleResponse((AnnotationsInactivateResponse) obj);
					}

					public void handleResponse(AnnotationsInactivateResponse response) {
						loadAnnotations(context, illustrationId, pageId);
					}

					@Override
					public void onFailure(String string) {
						if (listener != null) {
							listener.onFailure(string);
						}
					}
				});

		Object[] params = new Object[3];
		params[0] = context;
		params[1] = ApiRequests.apiBaseUrl(context)
				+ "/drive-api/v1/annotations/" + illustrationId + "/"
				+ annotationId + "/_inactivate/";
		params[2] = ApiRequests.annotationsInactivateBody(pageId);

		inactivateTask.execute(params);
	}

	/**
	 * 【仕様】 実行中か否かを判定します。 <br/>
	 * 
	 * @return 実行中である場合はtrue
	 */
	public boolean isBusy() {
		// A task counts from execute until its result has been delivered, after which its status
		// is FINISHED; a field that was never set is null and does not count.
		if (listTask != null
				&& listTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			return true;
		}
		if (createTask != null
				&& createTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			return true;
		}
		if (deleteTask != null
				&& deleteTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			return true;
		}
		if (inactivateTask != null
				&& inactivateTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			return true;
		}
		if (reactivateTask != null
				&& reactivateTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			return true;
		}
		if (createCommentTask != null
				&& createCommentTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			return true;
		}
		if (deleteCommentTask != null
				&& deleteCommentTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			return true;
		}
		return false;
	}

	/**
	 * 【仕様】 準備完了済みか否かを評価します。 <br/>
	 * 
	 * @return 準備完了済みである場合はtrue を返します。 そうでない場合はfalse を返します。
	 */
	public boolean isReady() {
		// The flag starts true and changes only through setReady; no request method here reads or
		// writes it.
		return ready;
	}

	/**
	 * 【仕様】 ロードします。 <br/>
	 *
	 * @param context コンテキスト
	 * @param pageId ページID
	 * @param illustrationId イラストレーションID
	 */
	public void loadAnnotations(final Context context,
			final Long illustrationId, final Long pageId) {

		// total is not touched here, so a value set through setTotal survives reloads until reset
		// or a delete.
		listTask = new ApiRequestTask2(AnnotationsListResponse.class,
				new ApiRequestTask2.ApiCallback() {

					@Override
					public void onSuccess(Object obj) {
						handleResponse((AnnotationsListResponse) obj);
					}

					public void handleResponse(AnnotationsListResponse response) {
						// The response's list objects become the cache directly, replacing
						// whatever was held before.
						annotations = response.getBody().getItems();
						relatedUsers = response.getBody().getRelatedUsers();
						// A listener is optional, so every callback checks for null before
						// notifying it.
						if (listener != null) {
							listener.onLoaded();
						}
					}

					@Override
					public void onFailure(String string) {
						if (listener != null) {
							listener.onFailure(string);
						}
					}
				});

		Object[] params = new Object[3];
		params[0] = context;
		params[1] = ApiRequests.apiBaseUrl(context)
				+ "/drive-api/v1/annotations/" + illustrationId + "/";
		params[2] = ApiRequests.annotationsListBody(pageId);

		listTask.execute(params);
	}

	/**
	 * 【仕様】 アノテーションをマークします。 <br/>
	 *
	 * @param context コンテキスト
	 * @param illustrationId イラストレーションID
	 * @param annotationId アノテーションID
	 */
	public void markAnnotation(final Context context,
			final Long illustrationId, Long annotationId) {

		// The request is sent and then forgotten: success and failure are both ignored, there is
		// no reload, and the listener is never told.
		markTask = new ApiRequestTask2(
				AnnotationsMarkResponse.class,
				new ApiRequestTask2.ApiCallback() {

					@Override
					public void onSuccess(Object obj) {
						handleResponse((AnnotationsMarkResponse) obj);
					}

					public void handleResponse(AnnotationsMarkResponse response) {
						// do nothing
					}

					@Override
					public void onFailure(String string) {
						// do nothing
					}
				});

		Object[] params = new Object[3];
		params[0] = context;
		params[1] = ApiRequests.apiBaseUrl(context)
				+ "/drive-api/v1/annotations/" + illustrationId + "/"
				+ annotationId + "/_mark/";
		params[2] = ApiRequests.annotationsMarkBody();

		markTask.execute(params);
	}

	/**
	 * 【仕様】 アノテーションを有効化します。 <br/>
	 *
	 * @param context コンテキスト
	 * @param illustrationId イラストレーションID
	 * @param annotationId アノテーションID
	 * @param pageId ページID
	 */
	public void reactivateAnnotation(final Context context,
			final Long illustrationId, Long annotationId,
			final Long pageId) {

		// On success, the same page is reloaded, just as after inactivation.
		reactivateTask = new ApiRequestTask2(
				AnnotationsReactivateResponse.class,
				new ApiRequestTask2.ApiCallback() {

					@Override
					public void onSuccess(Object obj) {
						handleResponse((AnnotationsReactivateResponse) obj);
					}

					public void handleResponse(AnnotationsReactivateResponse response) {
						loadAnnotations(context, illustrationId, pageId);
					}

					@Override
					public void onFailure(String string) {
						if (listener != null) {
							listener.onFailure(string);
						}
					}
				});

		Object[] params = new Object[3];
		params[0] = context;
		params[1] = ApiRequests.apiBaseUrl(context)
				+ "/drive-api/v1/annotations/" + illustrationId + "/"
				+ annotationId + "/_reactivate/";
		params[2] = ApiRequests.annotationsReactivateBody();

		reactivateTask.execute(params);
	}

	/**
	 * 【仕様】 現在のアノテーションIDを設定します。 <br/>
	 * 
	 * @param currentAnnotationId 現在のアノテーションID
	 */
	public void setCurrentAnnotationId(Long currentAnnotationId) {
		this.currentAnnotationId = currentAnnotationId;
	}

	/**
	 * 【仕様】 総数を設定します。 <br/>
	 * 
	 * @param total 総数
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * onLoaded runs after each successful list load, including the reloads started by the other
	 * requests; onFailure receives the message from any failing request except mark.
	 */
	public interface AnnotationListener {
		void onLoaded();
		void onFailure(String message);
	}

	/**
	 * Only one listener is held; setListener replaces it, and null turns notifications off.
	 */
	private AnnotationListener listener;
	private boolean ready = true;

	public void setListener(AnnotationListener listener) {
		this.listener = listener;
	}

	/**
	 * Private so that the instance field is the only way to reach the repository.
	 */
	private AnnotationRepository() {}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
