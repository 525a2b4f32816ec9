/*
 * Declares the base create request body: title, description, owner id, copy-from id and a
 * ColorMode, plus a map of extra named values. ContainerItemsCreateBodyRequestable extends it, so
 * a member added here must be implemented by that subtype's classes too.
 */
package com.brivoro.drive.api.interfaces.images.create.request;

import com.brivoro.drive.api.json.resources.enums.ColorMode;

import java.util.Map;

/**
 * CreateBodyRequestable Interface定義書.
 */
public interface CreateBodyRequestable {
	
	String getTitle();
	void setTitle(String title);
	String getDescription();
	void setDescription(String description);
	Long getOwnerId();
	void setOwnerId(Long ownerId);
	Long getCopyfromId();
	void setCopyfromId(Long copyfromId);
	ColorMode getColorMode();
	void setColorMode(ColorMode colorMode);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
