package com.brivoro.drive.api.interfaces.images.sharewith.request;

public interface ShareWithBodyRequestable {

    /**
     * Gets userId
     * 
     * @return The userId
     */
    Long getUserId();

    /**
     * Sets userId
     * 
     * @param userId The userId
     */
    void setUserId(Long userId);
}
