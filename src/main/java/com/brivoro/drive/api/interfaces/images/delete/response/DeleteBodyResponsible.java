/*
 * Declares a delete response body carrying only a map of named values, set one entry at a time.
 */
package com.brivoro.drive.api.interfaces.images.delete.response;

import java.util.Map;

/**
 * DeleteBodyResponsible Interface定義書.
 */
public interface DeleteBodyResponsible {
	
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
