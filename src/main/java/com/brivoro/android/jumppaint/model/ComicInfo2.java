/*
 * Holds comic-level metadata as plain nullable properties: a title and description, a default page
 * size and DPI as boxed Long values, and colour mode and page layout settings as free strings.
 * Nothing is validated or derived here, and each setter stores exactly the value it receives.
 */
package com.brivoro.android.jumppaint.model;

public class ComicInfo2 {

	private String title;
	private String description;
	/**
	 * Boxed Long rather than long, so an unset width, height or DPI is null instead of 0, and
	 * callers must check for null before unboxing.
	 */
	private Long defaultWidth;
	private Long defaultHeight;
	private Long defaultDPI;
	/**
	 * The mode and layout settings are kept as raw strings with no allowed set enforced in this
	 * class; any value, including null, is accepted and returned unchanged.
	 */
	private String defaultColorMode;
	private String pageProgressionDirection;
	private String renditionOrientation;
	private String renditionSpread;
	private String defaultRenditionFirstPageSpread;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getDefaultWidth() {
		return defaultWidth;
	}

	public void setDefaultWidth(Long defaultWidth) {
		this.defaultWidth = defaultWidth;
	}

	public Long getDefaultHeight() {
		return defaultHeight;
	}

	public void setDefaultHeight(Long defaultHeight) {
		this.defaultHeight = defaultHeight;
	}

	public Long getDefaultDPI() {
		return defaultDPI;
	}

	public void setDefaultDPI(Long defaultDPI) {
		this.defaultDPI = defaultDPI;
	}

	public String getDefaultColorMode() {
		return defaultColorMode;
	}

	public void setDefaultColorMode(String defaultColorMode) {
		this.defaultColorMode = defaultColorMode;
	}

	public String getPageProgressionDirection() {
		return pageProgressionDirection;
	}

	public void setPageProgressionDirection(String pageProgressionDirection) {
		this.pageProgressionDirection = pageProgressionDirection;
	}

	public String getRenditionOrientation() {
		return renditionOrientation;
	}

	public void setRenditionOrientation(String renditionOrientation) {
		this.renditionOrientation = renditionOrientation;
	}

	public String getRenditionSpread() {
		return renditionSpread;
	}

	public void setRenditionSpread(String renditionSpread) {
		this.renditionSpread = renditionSpread;
	}

	public String getDefaultRenditionFirstPageSpread() {
		return defaultRenditionFirstPageSpread;
	}

	public void setDefaultRenditionFirstPageSpread(String defaultRenditionFirstPageSpread) {
		this.defaultRenditionFirstPageSpread = defaultRenditionFirstPageSpread;
	}
}
