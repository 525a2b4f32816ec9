/*
 * Holds one process-wide list of fetched items behind getInstance, together with the fixed paging
 * values used for requests. The list is an untyped List that starts null and returns to null after
 * clearItems or clearAll, so callers of getItems must handle null.
 */
package com.brivoro.android.jumppaint.model;

import java.util.List;

/**
 * 一覧の取得結果を持っておくやつ。
 *
 */
public class ListCache {

	public static ListCache getInstance() {
		return instance;
	}


	public int getPageSize() {
		return pageSize;
	}


	public Long getFirstPage() {
		return firstPage;
	}


	public List getItems() {
		return items;
	}


	public void setItems(List items) {
		this.items = items;
	}


	/**
	 * すべてのアイテムをクリア
	 */
	public void clearAll() {
		clearItems();
		clearFilteredItems();
	}


	/**
	 * アイテムをクリア
	 */
	public void clearItems() {
		items = null;
	}


	/**
	 * フィルタ後アイテムをクリア
	 */
	public void clearFilteredItems() {
		filteredItems = null;
	}

	// 単一つのキャッシュ
	private static ListCache instance = new ListCache();

	/**
	 * Fixed at 20 items and a first page of 1, and exposed through getters so that callers share
	 * the same paging values.
	 */
	private final int pageSize = 20;
	private final Long firstPage = 1L;
	private List items;
	private List filteredItems;

}
