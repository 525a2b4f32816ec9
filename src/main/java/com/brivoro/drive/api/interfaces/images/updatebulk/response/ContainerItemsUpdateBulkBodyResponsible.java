package com.brivoro.drive.api.interfaces.images.updatebulk.response;

import com.brivoro.drive.api.interfaces.images.detail.response.BaseDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.List;
import java.util.Map;

public interface ContainerItemsUpdateBulkBodyResponsible<I extends BaseDetailBodyResponsible> {

    /**
     * Gets items
     * 
     * @return The items
     */
    List<I> getItems();

    /**
     * Sets items
     * 
     * @param items The items
     */
    void setItems(List<I> items);

    /**
     * Gets relatedUsers
     * 
     * @return The relatedUsers
     */
    List<RelatedUser> getRelatedUsers();

    /**
     * Sets relatedUsers
     * 
     * @param relatedUsers The relatedUsers
     */
    void setRelatedUsers(List<RelatedUser> relatedUsers);

    /**
     * Gets relatedTeam
     * 
     * @return The relatedTeam
     */
    RelatedTeam getRelatedTeam();

    /**
     * Sets relatedTeam
     * 
     * @param relatedTeam The relatedTeam
     */
    void setRelatedTeam(RelatedTeam relatedTeam);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String key, Object value);
}
