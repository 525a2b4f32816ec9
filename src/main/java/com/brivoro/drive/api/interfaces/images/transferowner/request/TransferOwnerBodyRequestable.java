package com.brivoro.drive.api.interfaces.images.transferowner.request;

import java.util.Map;

public interface TransferOwnerBodyRequestable {

    /**
     * Gets ownerId
     * 
     * @return The ownerId
     */
    Long getOwnerId();

    /**
     * Sets ownerId
     * 
     * @param ownerId The ownerId
     */
    void setOwnerId(Long ownerId);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
