/*
 * Keeps one process-wide copy of the font list fetched from the text API, plus lookup tables by
 * name and by alias. loadFonts starts the request; when the response arrives, the preview image
 * and the list are replaced, both maps are rebuilt, and only then is the listener told. Until a
 * load succeeds, the lookups and getFonts return null. The listener is a single slot, so
 * setListener replaces any earlier one.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.JsonRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * フォント一覧をキャッシュする仕組み。
 *
 */
public class FontManager {

	// 単一つのキャッシュ
	private static FontManager instance = new FontManager();

	private List fonts;
	private FontPreviewImage previewImage;
	private Map fontsByName;
	private Map fontsByAlias;
	private FontListener listener;
	private JsonRequestTask loadTask;


	public static FontManager getInstance() {
		return instance;
	}


	/**
	 * フォント一覧をクリアする
	 * 
	 */
	public void clearFonts() {
		fonts = null;
	}


	/**
	 * フォントをエイリアス名で取得する
	 * 
	 * @param key
	 * @return
	 */
	public Font getFontByAlias(String key) {
		// Stays null until the first successful loadFonts, so lookups made before then get null
		// rather than an exception.
		if (fontsByAlias == null) {
			return null;
		}
		return (Font) fontsByAlias.get(key);
	}


	/**
	 * フォントを名称で取得する
	 * 
	 * @param key
	 * @return
	 */
	public Font getFontByName(String key) {
		if (fontsByName == null) {
			return null;
		}
		return (Font) fontsByName.get(key);
	}


	/**
	 * すべてのフォントを取得する
	 * 
	 * @return
	 */
	public List getFonts() {
		return fonts;
	}


	/**
	 * プレビューイメージを取得する
	 * 
	 * @return
	 */
	public FontPreviewImage getPreviewImage2() {
		return previewImage;
	}


	/**
	 * フォント情報を読み込む
	 * 
	 * @param context
	 */
	public void loadFonts(final Context context) {

		loadTask = new JsonRequestTask(FontListResponse.class, new JsonRequestTask.JsonRequestCallback() {

			public void handleResponse(FontListResponse response) {
				previewImage = response.getBody().getPreviewImage();
				// A new ArrayList is filled with the response items rather than keeping the
				// response's own list object.
				fonts = new ArrayList();
				fonts.addAll(response.getBody().getItems());

				// 名称とエイリアスで引けるように保持する。
				fontsByName = new HashMap();
				fontsByAlias = new HashMap();
				// Later fonts overwrite earlier ones under the same name or alias, so a duplicate
				// key resolves to the last font in response order; a font with null aliases can be
				// found only by name.
				for (Iterator i = fonts.iterator(); i.hasNext();) {
					Font font = (Font) i.next();
					fontsByName.put(font.getName(), font);
					if (font.getAliases() != null) {
						for (String alias : font.getAliases()) {
							fontsByAlias.put(alias, font);
						}
					}
				}

				// Runs after both maps are filled, so the listener can already call getFontByName
				// and getFontByAlias.
				if (listener != null) {
				    listener.onFontsLoaded(previewImage, fonts);
				}
			}

			@Override
			public void onSuccess(Object response) {
				handleResponse((FontListResponse) response);
			}

			@Override
			public void onFailure(String errorMessage) {
			}
		});
		// THREAD_POOL_EXECUTOR lets this request run in parallel instead of waiting behind other
		// AsyncTasks on the default serial executor.
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				context, ApiRequests.apiBaseUrl(context) + "/text-api/v1/fonts/?supports_premium=1",
				null);
	}


	// setters

	public void setListener(FontListener listener) {
		this.listener = listener;
	}


	public interface FontListener {
		void onFontsLoaded(FontPreviewImage previewImage, List fonts);
	}

}
