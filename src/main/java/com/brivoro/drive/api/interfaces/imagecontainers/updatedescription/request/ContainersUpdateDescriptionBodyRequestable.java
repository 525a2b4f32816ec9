/*
 * Declares a request body for changing a description alone: one description string plus a map of
 * extra named values added one entry at a time.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.updatedescription.request;

import java.util.Map;

/**
 * ContainersUpdateDescriptionBodyRequestable Interface定義書.
 */
public interface ContainersUpdateDescriptionBodyRequestable {
	
	String getDescription();
	void setDescription(String description);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
