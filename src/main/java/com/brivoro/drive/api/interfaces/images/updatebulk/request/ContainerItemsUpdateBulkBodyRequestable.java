package com.brivoro.drive.api.interfaces.images.updatebulk.request;

import com.brivoro.drive.api.json.resources.AbstractUnboundItemWithId;

import java.util.List;
import java.util.Map;

public interface ContainerItemsUpdateBulkBodyRequestable<I extends AbstractUnboundItemWithId> {

    /**
     * Gets items
     * <p>
     * entity list must have id of image property
     * 
     * @return The items
     */
    List<I> getItems();

    /**
     * Sets items
     * <p>
     * entity list must have id of image property
     * 
     * @param items The items
     */
    void setItems(List<I> items);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String key, Object value);
}
