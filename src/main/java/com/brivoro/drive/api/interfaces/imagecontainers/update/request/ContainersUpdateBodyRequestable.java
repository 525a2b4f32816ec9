/*
 * Declares the update request body for a container: title and description strings, default unit
 * and color mode enums, default DPI, width and height as boxed Longs, a background color string,
 * and a map of extra named values.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.update.request;

import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;

import java.util.Map;

/**
 * ContainersUpdateBodyRequestable Interface定義書.
 */
public interface ContainersUpdateBodyRequestable {
	
	String getTitle();
	void setTitle(String title);
	String getDescription();
	void setDescription(String description);
	DefaultUnit getDefaultUnit();
	void setDefaultUnit(DefaultUnit defaultUnit);
	DefaultColorMode getDefaultColorMode();
	void setDefaultColorMode(DefaultColorMode defaultColorMode);
	/**
	 * DPI, width and height are boxed Longs, so an implementation can hold null for any one of
	 * them independently.
	 */
	Long getDefaultDPI();
	void setDefaultDPI(Long defaultDPI);
	Long getDefaultWidth();
	void setDefaultWidth(Long defaultWidth);
	Long getDefaultHeight();
	void setDefaultHeight(Long defaultHeight);
	String getDefaultBackgroundColor();
	void setDefaultBackgroundColor(String defaultBackgroundColor);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
