package com.brivoro.drive.api.interfaces.images.updatedescriptionbulk.request;

import com.brivoro.drive.api.json.resources.ItemForUpdateDescriptionBulk;

import java.util.List;

/**
 * Body parameters Input interface for Update Image Description By Bulk
 * 
 */
public interface ContainerItemsUpdateDescriptionBulkBodyRequestable {

    /**
     * All items are required
     * (Required)
     * 
     * @return The items
     */
    List<ItemForUpdateDescriptionBulk> getItems();

    /**
     * All items are required
     * (Required)
     * 
     * @param items The items
     */
    void setItems(List<ItemForUpdateDescriptionBulk> items);

}
