/*
 * Extends CreateBodyRequestable with a Long insertBefore value and redeclares the two
 * additional-property accessors with @Override, keeping their signatures unchanged.
 */
package com.brivoro.drive.api.interfaces.images.create.request;

import java.util.Map;

/**
 * ContainerItemsCreateBodyRequestable Interface定義書.
 */
public interface ContainerItemsCreateBodyRequestable extends CreateBodyRequestable {
	
	Long getInsertBefore();
	void setInsertBefore(Long insertBefore);
	@Override
	Map<String, Object> getAdditionalProperties();
	@Override
	void setAdditionalProperty(String name, Object value);
}
