/*
 * Declares a bulk create request body, generic over an item type bounded by AbstractUnboundItem,
 * with an owner id, the item list, an insertBefore value and extra named values.
 */
package com.brivoro.drive.api.interfaces.images.createbulk.request;

import com.brivoro.drive.api.json.resources.AbstractUnboundItem;

import java.util.List;
import java.util.Map;

/**
 * ContainerItemsCreateBulkBodyRequestable Interface定義書.
 */
public interface ContainerItemsCreateBulkBodyRequestable<I extends AbstractUnboundItem> {
	
	Long getOwnerId();
	void setOwnerId(Long ownerId);
	/**
	 * The element type is fixed by I, so only lists of that subtype compile here.
	 */
	List<I> getItems();
	void setItems(List<I> items);
	Long getInsertBefore();
	void setInsertBefore(Long insertBefore);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
