/*
 * Holds a callback together with a start index and a count, all set once in the constructor. There
 * are no setters and no range checks, so the values come back exactly as they were given.
 */
package com.brivoro.android.jumppaint.model;

/**
 * ファイル未ロード時に描画処理があった場合に取っておくクラス。
 * 
 */
public class PendingRequest {
	private DrawRequestQueue.Callback callback;
	private int startIndex;
	private int count;

	public PendingRequest(DrawRequestQueue.Callback callback, int startIndex,
                          int count) {
		this.callback = callback;
		this.startIndex = startIndex;
		this.count = count;
	}
	public DrawRequestQueue.Callback getCallback() {
		return callback;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public int getCount() {
		return count;
	}
}
