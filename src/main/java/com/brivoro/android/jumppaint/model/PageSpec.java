package com.brivoro.android.jumppaint.model;

/**
 * ページ仕様クラス
 */
public class PageSpec {
	private String label;
	private int width;
	private int widthUnit;
	private int height;
	private int heightUnit;
	private int dpi;
	private ComicInfo comicInfo;

	private boolean sizeValid;

	/**
	 * 【仕様】 コンストラクター <br/>
	 *
	 * @param label ラベル
	 * @param width 幅値
	 * @param widthUnit 幅単位
	 * @param height 高さ値
	 * @param heightUnit 高さ単位
	 * @param dpi DPI値
	 * @param comicInfo 漫画情報
	 */
	public PageSpec(String label, int width, int widthUnit, int height, int heightUnit, int dpi, ComicInfo comicInfo) {
		this.label = label;
		this.width = width;
		this.widthUnit = widthUnit;
		this.height = height;
		this.heightUnit = heightUnit;
		this.dpi = dpi;
		this.comicInfo = comicInfo;
		sizeValid = true;
	}

	public PageSpec(String label, int width, int widthUnit, int height, int heightUnit, int dpi, ComicInfo comicInfo, boolean sizeValid) {
		this.label = label;
		this.width = width;
		this.widthUnit = widthUnit;
		this.height = height;
		this.heightUnit = heightUnit;
		this.dpi = dpi;
		this.comicInfo = comicInfo;
		this.sizeValid = sizeValid;
	}

	/**
	 * 【仕様】 DPIを返します。 <br/>
	 *
	 * @return DPI値
	 */
	public int getDpi() {
		return dpi;
	}

	/**
	 * 【仕様】 高さ単位を返します。 <br/>
	 *
	 * @return 高さ単位。<br/>
	 * 		<ul>
	 * 			<li>0=pixel</li>
	 * 			<li>1=cm</li>
	 * 		</ul>
	 */
	public int getHeightUnit() {
		return heightUnit;
	}

	/**
	 * 【仕様】 高さを文字列として返します。 <br/>
	 *
	 * @return 高さを文字列として
	 */
	public String getHeightText() {
		return heightUnit == 0 ?
				String.format("%d", height) : String.format("%.1f", height / 10d);
	}

	/**
	 * 【仕様】 幅値を、小数点の可能性のある文字列で返します。 <br/>
	 *
	 * @return 幅値を、小数点の可能性のある文字列で
	 */
	public String getWidthText() {
		return widthUnit == 0 ?
				String.format("%d", width) : String.format("%.1f", width / 10d);
	}

	/**
	 * 【仕様】 幅単位を返します。 <br/>
	 *
	 * @return 幅単位
	 */
	public int getWidthUnit() {
		return widthUnit;
	}

	/**
	 * 【仕様】 内容を文字列として返します。 <br/>
	 *
	 * @return 内容を文字列として
	 */
	@Override
	public String toString() {
		String width = "";
		String width_s = "";
		String height = "";
		String height_s = "";
		switch (widthUnit) {
			case 0:
				width_s = "px";
				width = "" + this.width;
				break;
			case 1:
				width_s = "cm";
				width = String.format("%.1f", this.width / 10d);
				break;
			default:
				break;
		}
		switch (heightUnit) {
			case 0:
				height_s = "px";
				height = "" + this.height;
				break;
			case 1:
				height_s = "cm";
				height = String.format("%.1f", this.height / 10d);
				break;
			default:
				break;
		}

		if (sizeValid && this.width >= 0 && this.height >= 0)
			return label + "\n" + width + width_s + " * " + height + height_s + " (" + dpi + " dpi)";
		else
			return label;
	}
}
