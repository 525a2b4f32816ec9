/*
 * Declares a bulk create response body, generic over an item type bounded by
 * BaseDetailBodyResponsible, so each returned item exposes every detail accessor of that type.
 * Beside the items it carries one RelatedTeam, a list of RelatedUser and a map of extra named
 * values.
 */
package com.brivoro.drive.api.interfaces.images.createbulk.response;

import com.brivoro.drive.api.interfaces.images.detail.response.BaseDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.List;
import java.util.Map;

/**
 * ContainerItemsCreateBulkBodyResponsible Interface定義書.
 */
public interface ContainerItemsCreateBulkBodyResponsible<I extends BaseDetailBodyResponsible> {
	
	List<I> getItems();
	void setItems(List<I> items);
	RelatedTeam getRelatedTeam();
	void setRelatedTeam(RelatedTeam relatedTeam);
	List<RelatedUser> getRelatedUsers();
	void setRelatedUsers(List<RelatedUser> relatedUsers);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
