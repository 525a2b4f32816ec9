/*
 * Declares a detail request body carrying only a map of named values, set one entry at a time.
 */
package com.brivoro.drive.api.interfaces.images.detail.request;

import java.util.Map;

/**
 * DetailBodyRequestable Interface定義書.
 */
public interface DetailBodyRequestable {
	
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
