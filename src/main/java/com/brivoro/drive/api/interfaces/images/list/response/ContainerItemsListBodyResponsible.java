/*
 * Defines the shape of a list response body: a list of artwork items, a total item count, and the
 * related teams and users, plus open-ended extra properties.
 */
package com.brivoro.drive.api.interfaces.images.list.response;

import com.brivoro.drive.api.json.resources.AbstractArtwork;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.List;
import java.util.Map;

public interface ContainerItemsListBodyResponsible<I extends AbstractArtwork> {

    /**
     * Gets items
     * 
     */
    List<I> getItems();

    /**
     * Sets items
     * 
     */
    void setItems(List<I> items);

    /**
     * Gets totalItems
     * 
     */
    Long getTotalItems();

    /**
     * Sets totalItems
     * 
     */
    void setTotalItems(Long totalItems);

    /**
     * Gets relatedTeams
     * 
     */
    List<RelatedTeam> getRelatedTeams();

    /**
     * Sets relatedTeams
     * 
     */
    void setRelatedTeams(List<RelatedTeam> relatedTeams);

    /**
     * Gets relatedUsers
     * 
     */
    List<RelatedUser> getRelatedUsers();

    /**
     * Sets relatedUsers
     * 
     */
    void setRelatedUsers(List<RelatedUser> relatedUsers);

    /**
     * Reads the properties that have no dedicated getter; it pairs with setAdditionalProperty.
     */
    Map<String, Object> getAdditionalProperties();

    /**
     * Records one property by key that has no dedicated setter.
     */
    void setAdditionalProperty(String key, Object value);
}
