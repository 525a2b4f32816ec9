/*
 * Declares the accessors for the body of a bulk description-update response. It holds a list of
 * items of a detail-body type, the related users, one related team, and a map of extra named
 * properties. The map is read whole but added to one entry at a time.
 */
package com.brivoro.drive.api.interfaces.images.updatedescriptionbulk.response;

import com.brivoro.drive.api.interfaces.images.detail.response.BaseDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.List;
import java.util.Map;

/**
 * Output interface for Update Image Description By Bulk
 * 
 * @param <I>
 *            type of Item
 */
public interface ContainerItemsUpdateDescriptionBulkBodyResponsible<I extends BaseDetailBodyResponsible> {

    List<I> getItems();

    void setItems(List<I> items);

    List<RelatedUser> getRelatedUsers();

    void setRelatedUsers(List<RelatedUser> relatedUsers);

    RelatedTeam getRelatedTeam();

    void setRelatedTeam(RelatedTeam relatedTeam);

	Map<String, Object> getAdditionalProperties();

	void setAdditionalProperty(String name, Object value);

}
