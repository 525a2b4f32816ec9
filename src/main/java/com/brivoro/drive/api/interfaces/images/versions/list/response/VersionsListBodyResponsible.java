package com.brivoro.drive.api.interfaces.images.versions.list.response;

import com.brivoro.drive.api.json.resources.RelatedUser;
import com.brivoro.drive.api.json.resources.Version;

import java.util.List;
import java.util.Map;

/**
 * Output interface for VersionList Api
 * 
 */
public interface VersionsListBodyResponsible {

    /**
     * Version list
     * (Required)
     * 
     * @return The items
     */
    List<Version> getItems();

    /**
     * Version list
     * (Required)
     * 
     * @param items The items
     */
    void setItems(List<Version> items);

    /**
     * total item count
     * 
     * @return The totalItems
     */
    Long getTotalItems();

    /**
     * total item count
     * 
     * @param totalItems The totalItems
     */
    void setTotalItems(Long totalItems);

    /**
     * Related users
     * 
     * @return The relatedUsers
     */
    List<RelatedUser> getRelatedUsers();

    /**
     * Related users
     * 
     * @param relatedUsers The relatedUsers
     */
    void setRelatedUsers(List<RelatedUser> relatedUsers);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
