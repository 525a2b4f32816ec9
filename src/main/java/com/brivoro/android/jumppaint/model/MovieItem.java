/*
 * Holds one making-of video entry: a drawable resource ID for its image, a title and a URL. All
 * three are set at construction and are exposed through getters only.
 */
package com.brivoro.android.jumppaint.model;

/**
 * メイキング動画の項目
 */
public class MovieItem {
	private int imageResId;
	private String title;
	private String url;

	/**
	 * コンストラクタ
	 */
	public MovieItem(int imageResId, String title, String url) {
		this.imageResId = imageResId;
		this.title = title;
		this.url = url;
	}

	public int getImageResId() {
		return imageResId;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
