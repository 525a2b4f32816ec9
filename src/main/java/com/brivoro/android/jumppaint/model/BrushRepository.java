/*
 * Keeps the brush catalogue for the paint screen: a fixed list of built-in brushes made once in
 * the constructor, plus a server list that grows by one page per loadBrushes call until the
 * reported total is reached. loadBrushDetail fetches one brush's detail. Depending on its default
 * settings, or on whether it carries a file or script when it has none, it reports the brush at
 * once or first fetches its file or image through loadBrushFile. Results reach the caller only
 * through the BrushListener set by setListener; with no listener they are dropped.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.BitmapLoadTask;
import com.brivoro.android.jumppaint.api.BrushDownloadTask;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.drive.api.json.materials.brushes.detail.response.BrushesDetailResponse;
import com.brivoro.drive.api.json.materials.brushes.detail.response.BrushesDetailResponseBody;
import com.brivoro.drive.api.json.materials.brushes.list.response.BrushesListResponse;
import com.brivoro.drive.api.json.resources.BrushMaterialDefaultSettings;
import com.brivoro.drive.api.json.resources.enums.ContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * ブラシ一覧の取得結果をキャッシュしておくクラス
 * 
 */
public class BrushRepository {

	/**
	 * Built-in entries whose ids are drawable resource ids, not server ids; returned as is by
	 * getBuiltinBrushes.
	 */
	private List builtinBrushes;
	/**
	 * Every server brush fetched so far, in page order; its size decides the next page number.
	 */
	private List brushes;
	/**
	 * Set once the held count reaches the server's total; after that loadBrushes returns at once.
	 */
	private boolean allLoaded;
	/**
	 * Latest detail request or file/image download; loadBrushFile overwrites it with the download
	 * it starts from inside the detail callback.
	 */
	private AsyncTask loadTask;
	/**
	 * Kept so loadBrushes can tell whether a page request is still running.
	 */
	private AsyncTask listTask;
	private BrushListener listener;

	public BrushRepository(Context context) {

		builtinBrushes = new ArrayList();

		// 固定
		builtinBrushes.add(createBrush(context.getString(R.string.pen), R.drawable.brush_preview_pen));
		builtinBrushes.add(createBrush(context.getString(R.string.pencil), R.drawable.brush_preview_pencil));
		builtinBrushes.add(createBrush(context.getString(R.string.airbrush), R.drawable.brush_preview_airbrush));
		builtinBrushes.add(createBrush(context.getString(R.string.watercolor), R.drawable.brush_preview_watercolor));
		builtinBrushes.add(createBrush(context.getString(R.string.bitmap), R.drawable.brush_preview_bitmap));
		builtinBrushes.add(createBrush(context.getString(R.string.scatter), R.drawable.brush_preview_scatter));
		builtinBrushes.add(createBrush(context.getString(R.string.scatter_watercolor), R.drawable.brush_preview_scatterwc));
		builtinBrushes.add(createBrush(context.getString(R.string.blur), R.drawable.brush_preview_blur));
		builtinBrushes.add(createBrush(context.getString(R.string.finger), R.drawable.brush_preview_finger));
		builtinBrushes.add(createBrush(context.getString(R.string.edge_pen), R.drawable.brush_preview_edge));
		builtinBrushes.add(createBrush(context.getString(R.string.bitmap_watercolor), R.drawable.brush_preview_bitmapwc));
		builtinBrushes.add(createBrush(context.getString(R.string.pattern), R.drawable.brush_preview_pattern));
		builtinBrushes.add(createBrush(context.getString(R.string.brush_multi), R.drawable.brush_preview_multi));

		brushes = new ArrayList();
	}

	/**
	 * ブラシの作成
	 * 
	 * @param title
	 * @param resId
	 * @return
	 */
	private com.brivoro.drive.api.json.resources.Brush createBrush(String title, int resId) {
		com.brivoro.drive.api.json.resources.Brush brush = new com.brivoro.drive.api.json.resources.Brush();
		// The drawable resource id doubles as the brush id.
		brush.setId((long) resId);
		brush.setTitle(title);
		return brush;
	}

	/**
	 * ファイル型ブラシの読み込み
	 * 
	 * @param context
	 * @param brush
	 */
	private void loadBrushFile(final Context context, final BrushesDetailResponseBody brush) {
		// ブラシファイルを取得する
		String url = brush.getFile().getUrl().toString();
		// FireAlpaca形式のブラシファイル
		if (ContentType.IMAGE_VND_FIREALPACA.equals(brush.getFile().getContentType())) {
			// Files of the FireAlpaca content type are downloaded to a local path; any other
			// content type is loaded as a Bitmap below.
			loadTask = new BrushDownloadTask(new BrushDownloadTask.DownloadListener() {

				@Override
				public void onSuccess(String path) {
					if (listener != null) {
						// Reached from loadBrushDetail's no-settings branch this reports Loaded;
						// reached from its type switch, where settings exist, it reports Updated.
						if (brush.getDefaultSettings() == null) {
							listener.onFileBrushLoaded(brush, path);
						} else {
							listener.onFileBrushUpdated(brush, path);
						}
					}
				}

				@Override
				public void onFailure(String errorMessage) {
				    if (listener != null) {
				        listener.onDetailFailed(errorMessage);
				    }
				}
			}).execute(context, url);
		} else {
			// 画像
			loadTask = new BitmapLoadTask(new BitmapLoadTask.BitmapListener() {

				@Override
				public void onLoaded(Bitmap bitmap) {
					if (listener != null) {
						// Same Loaded/Updated split as the file branch, keyed on default settings.
						if (brush.getDefaultSettings() == null) {
							listener.onImageBrushLoaded(brush, bitmap);
						} else {
							listener.onImageBrushUpdated(brush, bitmap);
						}
					}
				}

				@Override
				public void onFailure(String errorMessage) {
                    if (listener != null) {
                        listener.onDetailFailed(errorMessage);
                    }
                }
			}).execute(context, url);
		}
	}


	/**
	 * 内部にハードコードすべきブラシの一覧を返す
	 * 
	 * @return
	 */
	public List getBuiltinBrushes() {
		return builtinBrushes;
	}


	/**
	 * ブラシの詳細を取得
	 * 
	 * @param context
	 * @param brush
	 */
	public void loadBrushDetail(final Context context, final com.brivoro.drive.api.json.resources.Brush brush) {

		// Requests .../materials/brushes/{id}/ with the multi-support body; handleResponse decides
		// how the brush is delivered.
		loadTask = new JsonRequestTask(BrushesDetailResponse.class, new JsonRequestTask.JsonRequestCallback() {

			public void handleResponse(BrushesDetailResponse response) {
				BrushMaterialDefaultSettings settings = response.getBody().getDefaultSettings();
				if (settings != null) {
					switch (settings.getType()) {
					// These types need no extra file, so they are reported as updated with a null
					// bitmap.
					case AIR_BRUSH:
					case BLUR:
					case EDGE:
					case ERASER:
					case PEN:
					case SCRIPT:
					case SMUDGE:
					case WATER_COLOR:
						if (listener != null) {
							listener.onImageBrushUpdated(response.getBody(), null);
						}
						break;

					// Bitmap-based types need their file fetched first; the listener hears from
					// loadBrushFile once that finishes.
					case BITMAP:
					case BITMAP_SCATTER:
					case BITMAP_SCATTER_WATER_COLOR:
					case BITMAP_WATER_COLOR:
					case BITMAP_PATTERN:
						loadBrushFile(context, response.getBody());
						break;

					default:
						if (listener != null) {
							listener.onUnsupportedBrush();
						}
						break;
					}
				} else {
					// デフォルト設定がない場合は、ファイルやスクリプトの有無から推定する
					if (response.getBody().getFile() != null
							&& response.getBody().getFile().getUrl() != null) {
						loadBrushFile(context, response.getBody());
					} else if (response.getBody().getScriptText() != null) {
						if (listener != null) {
							listener.onScriptBrushLoaded(response.getBody());
						}
					} else {
						if (listener != null) {
							listener.onUnsupportedBrush();
						}
					}
				}
			}

			@Override
			public void onSuccess(Object response) {
				handleResponse((BrushesDetailResponse) response);
			}

			@Override
			public void onFailure(String errorMessage) {
                if (listener != null) {
                    listener.onDetailFailed(errorMessage);
                }
            }
		});
		loadTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/materials/brushes/" + brush.getId() + "/",
				ApiRequests.brushesMultiSupportBody());
	}


	/**
	 * ブラシ一覧を取得
	 * 
	 * @param context
	 */
	public void loadBrushes(Context context) {

		// Once every item is held, further calls do nothing, so callers can call this repeatedly.
		if (allLoaded) {
			return;
		}
		// 実行中は何もしない
		if (listTask != null && listTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		// Pages start at 1 and use integer division: 0 brushes held asks for page 1, 100 for page
		// 2, and 150 also for page 2.
		Long page = brushes.size() / pageSize + 1L;
		listTask = new JsonRequestTask(BrushesListResponse.class, new JsonRequestTask.JsonRequestCallback() {

			public void handleResponse(BrushesListResponse response) {
				// Items are appended before the total check; with a total of 230 and pages of 100,
				// 100 and 30, allLoaded is set on the third response.
				brushes.addAll(response.getBody().getItems());
				int totalItems = response.getBody().getTotalItems().intValue();
				if (brushes.size() >= totalItems) {
					allLoaded = true;
				}

				if (listener != null) {
					// Only this page's items are passed on, not the whole held list.
					listener.onBrushesLoaded(response.getBody().getItems());
				}
			}

			@Override
			public void onSuccess(Object response) {
				handleResponse((BrushesListResponse) response);
			}

			@Override
			public void onFailure(String errorMessage) {
                // A failed page leaves brushes and allLoaded unchanged, so the next call asks for
                // the same page.
                if (listener != null) {
                    listener.onListFailed();
                }
            }
		});
		// Runs on the thread pool executor, with page size and page number in the request body.
		listTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/materials/brushes/",
				ApiRequests.brushesListBody(pageSize, page));
	}


	// setters

	public void setListener(BrushListener listener) {
		this.listener = listener;
	}


	/**
	 * Sent with every list request and used to derive the page number from the count held.
	 */
	private static final Long pageSize = 100L;

	/**
	 * The Loaded and Updated pairs differ by whether the brush detail carried default settings.
	 */
	public interface BrushListener {

		void onScriptBrushLoaded(BrushesDetailResponseBody response);

		void onImageBrushLoaded(BrushesDetailResponseBody response, Bitmap bitmap);

		void onFileBrushLoaded(BrushesDetailResponseBody response, String path);
		void onBrushesLoaded(List items);
		void onListFailed();
		void onDetailFailed(String errorMessage);

		void onImageBrushUpdated(BrushesDetailResponseBody response, Bitmap bitmap);

		void onFileBrushUpdated(BrushesDetailResponseBody response, String path);
		void onUnsupportedBrush();
	}

}
