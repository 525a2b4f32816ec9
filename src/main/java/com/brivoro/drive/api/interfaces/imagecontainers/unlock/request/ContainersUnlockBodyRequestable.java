/*
 * Declares an unlock request body that holds only a map of named values, each added through
 * setAdditionalProperty.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.unlock.request;

import java.util.Map;

/**
 * ContainersUnlockBodyRequestable Interface定義書.
 */
public interface ContainersUnlockBodyRequestable {
	
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
