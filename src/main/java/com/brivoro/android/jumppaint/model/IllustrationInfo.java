/*
 * Carries the editable title and description of one illustration; IllustrationRepository fills it
 * in loadDetail, and updateTitle fills in the title alone.
 */
package com.brivoro.android.jumppaint.model;

public class IllustrationInfo {

	private String title;
	private String description;


	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
