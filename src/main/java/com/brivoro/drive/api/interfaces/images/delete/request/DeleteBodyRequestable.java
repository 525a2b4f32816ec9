/*
 * Declares a delete request body carrying only a map of named values, set one entry at a time.
 */
package com.brivoro.drive.api.interfaces.images.delete.request;

import java.util.Map;

/**
 * DeleteBodyRequestable Interface定義書.
 */
public interface DeleteBodyRequestable {
	
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
