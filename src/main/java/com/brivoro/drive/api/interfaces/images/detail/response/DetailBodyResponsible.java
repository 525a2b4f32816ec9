/*
 * Adds related-team and related-user accessors to BaseDetailBodyResponsible, the same pair that
 * ContainerItemsCreateBulkBodyResponsible carries once at batch level beside its items.
 */
package com.brivoro.drive.api.interfaces.images.detail.response;

import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.List;

/**
 * DetailBodyResponsible Interface定義書.
 */
public interface DetailBodyResponsible extends BaseDetailBodyResponsible {
	
	RelatedTeam getRelatedTeam();
	void setRelatedTeam(RelatedTeam relatedTeam);
	List<RelatedUser> getRelatedUsers();
	void setRelatedUsers(List<RelatedUser> relatedUsers);
}
