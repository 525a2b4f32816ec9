/*
 * Describes a paged response from listing containers: the overall item count, the items on this
 * page, related teams and users, and a map of extra JSON properties.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.list.response;

import com.brivoro.drive.api.json.resources.AbstractArtwork;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.List;
import java.util.Map;

/**
 * The type parameter fixes which AbstractArtwork subtype the items list holds, so one contract
 * serves every kind of container.
 */
public interface ContainersListBodyResponsible<I extends AbstractArtwork> {

    public Long getTotalItems();

    public void setTotalItems(Long totalItems);

    public List<I> getItems();

    public void setItems(List<I> items);

    public List<RelatedTeam> getRelatedTeams();

    public void setRelatedTeams(List<RelatedTeam> relatedTeams);

    public List<RelatedUser> getRelatedUsers();

    public void setRelatedUsers(List<RelatedUser> relatedUsers);

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);
}
