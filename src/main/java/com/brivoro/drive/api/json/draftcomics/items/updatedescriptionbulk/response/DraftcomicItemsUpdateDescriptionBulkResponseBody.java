/*
 * Jackson-bound JSON body for a bulk description update on draft comic items. It carries the
 * updated item details plus the related team and users. JSON keys with no matching property are
 * collected into a map through the any-setter and written back out through the any-getter, so
 * unknown fields survive a read-then-write cycle. equals, hashCode and toString all work by
 * reflection over every field.
 */
package com.brivoro.drive.api.json.draftcomics.items.updatedescriptionbulk.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.updatedescriptionbulk.response.ContainerItemsUpdateDescriptionBulkBodyResponsible;
import com.brivoro.drive.api.json.resources.DraftcomicItemDetail;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Null fields are left out of the output, but lists that are empty are still written as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "items",
    "relatedTeam",
    "relatedUsers"
})
public class DraftcomicItemsUpdateDescriptionBulkResponseBody implements ContainerItemsUpdateDescriptionBulkBodyResponsible<DraftcomicItemDetail> {

	public DraftcomicItemsUpdateDescriptionBulkResponseBody() {
	}

	@JsonProperty("relatedTeam")
    private RelatedTeam relatedTeam;
    // Starts as an empty list, so getItems returns non-null unless setItems(null) has been called.
    @JsonProperty("items")
    private List<DraftcomicItemDetail> items = new ArrayList<DraftcomicItemDetail>();
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();
    // Excluded as a normal property; its entries appear at the top level of the JSON through the
    // any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override

    public boolean equals(Object o) {
        // Reflection compares every field, including additionalProperties, so two bodies with
        // equal items but different unknown keys are not equal.
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @Override
    @JsonAnyGetter

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("items")

    public List<DraftcomicItemDetail> getItems() {
        return items;
    }

    @Override
    @JsonProperty("relatedTeam")
    public RelatedTeam getRelatedTeam() {
        return relatedTeam;
    }

    @Override
    @JsonProperty("relatedUsers")

    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    @Override

    public int hashCode() {
        // Reflection over the same fields as equals keeps the two consistent.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter

    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("items")

    public void setItems(List<DraftcomicItemDetail> items) {
        // Keeps the given list reference as-is; a null here drops "items" from the output.
        this.items = items;
    }

    @Override
    @JsonProperty("relatedTeam")

    public void setRelatedTeam(RelatedTeam relatedTeam) {
        this.relatedTeam = relatedTeam;
    }

    @Override
    @JsonProperty("relatedUsers")

    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

    @Override

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
