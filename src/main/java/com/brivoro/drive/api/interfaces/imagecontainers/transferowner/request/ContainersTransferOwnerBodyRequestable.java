/*
 * Declares a transfer-owner request body: a Long owner id plus a map of further named values added
 * one entry at a time.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.transferowner.request;

import java.util.Map;

/**
 * ContainersTransferOwnerBodyRequestable Interface定義書.
 */
public interface ContainersTransferOwnerBodyRequestable {
	
	Long getOwnerId();
	void setOwnerId(Long ownerId);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
