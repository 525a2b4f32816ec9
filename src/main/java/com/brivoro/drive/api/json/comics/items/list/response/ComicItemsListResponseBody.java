/*
 * A Jackson body for a comic item list response. It holds the total count, the page of ComicItem
 * entries, the related teams and users, and any unknown keys. Because it implements
 * ContainerItemsListBodyResponsible with ComicItem, generic list code can read and set every part
 * through the interface. The lists start empty and totalItems starts null, which NON_NULL leaves
 * out. Output order is totalItems, items, relatedTeams, relatedUsers, and equals, hashCode and
 * toString reflect over all fields.
 */
package com.brivoro.drive.api.json.comics.items.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.list.response.ContainerItemsListBodyResponsible;
import com.brivoro.drive.api.json.resources.ComicItem;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"totalItems",
	"items",
	"relatedTeams",
	"relatedUsers"
})
public class ComicItemsListResponseBody
    implements ContainerItemsListBodyResponsible<ComicItem>
{

    /**
     * 格納されているアイテムの総数
     * 
     */
    @JsonProperty("totalItems")
    private Long totalItems;
    /**
     * 格納されているアイテムのリスト
     * 
     */
    @JsonProperty("items")
    private List<ComicItem> items = new ArrayList<ComicItem>();
    /**
     * アイテムに紐づく団体の情報
     * 
     */
    @JsonProperty("relatedTeams")
    private List<RelatedTeam> relatedTeams = new ArrayList<RelatedTeam>();
    /**
     * ユーザーの情報
     * 
     */
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();
    // Collects response keys that match none of the four properties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
	public boolean equals(Object o) {
        // Compares every field, lists element by element in order. The same items in a different
        // order are therefore unequal, and so are differing extra keys.
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy.
        return this.additionalProperties;
    }

    /**
     * 格納されているアイテムのリスト
     * 
     */
    @Override
	@JsonProperty("items")
    public List<ComicItem> getItems() {
        // Returns the live list, so a caller's changes alter this object.
        return items;
    }

    /**
     * アイテムに紐づく団体の情報
     * 
     */
    @Override
	@JsonProperty("relatedTeams")
    public List<RelatedTeam> getRelatedTeams() {
        // Starts empty and stays empty when the response has no "relatedTeams".
        return relatedTeams;
    }

    /**
     * ユーザーの情報
     * 
     */
    @Override
	@JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        // Starts empty and stays empty when the response has no "relatedUsers".
        return relatedUsers;
    }

    /**
     * 格納されているアイテムの総数
     * 
     */
    @Override
	@JsonProperty("totalItems")
    public Long getTotalItems() {
        // null when absent. It is read separately from items and never computed from the list
        // size.
        return totalItems;
    }

    @Override
	public int hashCode() {
        // Reflects over the same fields as equals, keeping the two consistent.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
	@JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * 格納されているアイテムのリスト
     * 
     */
    @Override
	@JsonProperty("items")
    public void setItems(List<ComicItem> items) {
        // Passing null replaces the empty default, and NON_NULL then drops "items" on output.
        this.items = items;
    }

    /**
     * アイテムに紐づく団体の情報
     * 
     */
    @Override
	@JsonProperty("relatedTeams")
    public void setRelatedTeams(List<RelatedTeam> relatedTeams) {
        // Passing null drops "relatedTeams" from the output.
        this.relatedTeams = relatedTeams;
    }

    /**
     * ユーザーの情報
     * 
     */
    @Override
	@JsonProperty("relatedUsers")
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        // Passing null drops "relatedUsers" from the output.
        this.relatedUsers = relatedUsers;
    }

    /**
     * 格納されているアイテムの総数
     * 
     */
    @Override
	@JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        // Passing null leaves "totalItems" out of the output.
        this.totalItems = totalItems;
    }

    @Override
	public String toString() {
        // Prints every field, the extra map included.
        return ToStringBuilder.reflectionToString(this);
    }

}
