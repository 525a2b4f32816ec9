package com.brivoro.drive.api.interfaces.images.sharewith.response;

public interface ShareWithBodyResponsible {

    /**
     * Gets teamCreated
     * 
     * @return The teamCreated
     */
    Boolean getTeamCreated();

    /**
     * Sets teamCreated
     * 
     * @param teamCreated The team created
     */
    void setTeamCreated(Boolean teamCreated);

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
}
