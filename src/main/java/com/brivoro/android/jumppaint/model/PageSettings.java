package com.brivoro.android.jumppaint.model;

/**
 * ページが持つ各種設定値
 *
 */
public class PageSettings {
	private int index;
	private String name;
	private int width;
	private int height;
	private int dpi;
	private boolean visible;
	private boolean locked;

	/**
	 * @return the ページの幅 (pt)
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the ページの高さ (pt)
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @return the 解像度 (dpi)
	 */
	public int getDpi() {
		return dpi;
	}

	/**
	 * @param dpi ページの解像度 (dpi)
	 */
	public void setDpi(int dpi) {
		this.dpi = dpi;
	}

	/**
	 * @return the レイヤーのインデックス
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the レイヤー名
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name レイヤー名
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the 表示状態
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param visible 表示状態
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return the 編集可否
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * @param index レイヤーのインデックス
	 * @param name レイヤー名
	 * @param visible 表示状態
	 * @param width ページの幅 (pt)
	 * @param height ページの高さ (pt)
	 * @param dpi ページの解像度 (dpi)
	 * @param locked 編集可否
	 */
	public PageSettings(int index, String name, boolean visible, int width, int height, int dpi, boolean locked) {
		super();
		this.index = index;
		this.name = name;
		this.visible = visible;
		this.width = width;
		this.height = height;
		this.dpi = dpi;
		this.locked = locked;
	}
}
