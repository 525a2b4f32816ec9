package com.brivoro.drive.api.interfaces.images.reorder.request;

import java.util.List;
import java.util.Map;

public interface ContainerItemsReorderBodyRequestable {

    /**
     * Gets ordered
     * <p>
     * List of image IDs in the desired container ordering
     * 
     */
    List<Long> getOrdered();

    /**
     * Sets ordered
     * <p>
     * List of image IDs in the desired container ordering
     * 
     */
    void setOrdered(List<Long> ordered);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String key, Object value);
}
