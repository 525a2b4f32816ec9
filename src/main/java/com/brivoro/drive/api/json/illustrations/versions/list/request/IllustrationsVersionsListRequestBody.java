/*
 * Holds the JSON body of a request that lists versions, with four optional fields that Jackson
 * reads and writes in a fixed key order. Unset fields are omitted from the output. Keys that match
 * no field are kept in a side map and written back out as top-level keys. Equality and hashing
 * cover the four fields and that map.
 */
package com.brivoro.drive.api.json.illustrations.versions.list.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.list.request.VersionsListBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Because of NON_NULL, a body with only page set to 2 serializes as {"page":2}, and a null
 * excludeIncompleted never appears.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "excludeIncompleted",
    "itemsPerPage",
    "ordering",
    "page"
})
public class IllustrationsVersionsListRequestBody implements VersionsListBodyRequestable
{

  @JsonProperty("excludeIncompleted")
  private Boolean excludeIncompleted;
  @JsonProperty("itemsPerPage")
  private Long itemsPerPage;
  @JsonProperty("ordering")
  private Ordering ordering;
  @JsonProperty("page")
  private Long page;
  // Collects JSON keys that match none of the four properties. JsonIgnore keeps the map from
  // becoming a key named additionalProperties, while the any-getter below flattens its entries
  // into the output.
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
    {
      return true;
    }
    if ((other instanceof IllustrationsVersionsListRequestBody) == false)
    {
      return false;
    }
    IllustrationsVersionsListRequestBody rhs = ((IllustrationsVersionsListRequestBody) other);
    // The instanceof check also rejects null. Two bodies with identical fields but a different
    // unknown key compare unequal, because the extra map is compared too.
    return new EqualsBuilder().append(this.excludeIncompleted, rhs.excludeIncompleted).append(this.itemsPerPage, rhs.itemsPerPage).append(this.ordering, rhs.ordering).append(this.page, rhs.page).append(this.additionalProperties, rhs.additionalProperties).isEquals();
  }

  @Override
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties()
  {
    return this.additionalProperties;
  }

  /**
   * 最新バージョンが未完了の場合は除外する。
   * 
   */
  @Override
  @JsonProperty("excludeIncompleted")
  public Boolean getExcludeIncompleted()
  {
    return excludeIncompleted;
  }

  /**
   * 一ページに表示する件数を指定。
   * 
   */
  @Override
  @JsonProperty("itemsPerPage")
  public Long getItemsPerPage()
  {
    return itemsPerPage;
  }

  @Override
  @JsonProperty("ordering")
  public Ordering getOrdering()
  {
    return ordering;
  }

  /**
   * 表示するページを指定。
   * 
   */
  @Override
  @JsonProperty("page")
  public Long getPage()
  {
    return page;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same five values that equals compares, so equal bodies hash alike. Changing a
    // setter value after storing the body in a hash set changes its hash.
    return new HashCodeBuilder().append(this.excludeIncompleted).append(this.itemsPerPage).append(this.ordering).append(this.page).append(this.additionalProperties).toHashCode();
  }

  @Override
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value)
  {
    // Jackson calls this for each unknown key during deserialization, and a repeated name
    // overwrites the earlier value.
    this.additionalProperties.put(name, value);
  }

  /**
   * 最新バージョンが未完了の場合は除外する。
   * 
   */
  @Override
  @JsonProperty("excludeIncompleted")
  public void setExcludeIncompleted(Boolean excludeIncompleted)
  {
    this.excludeIncompleted = excludeIncompleted;
  }

  /**
   * 一ページに表示する件数を指定。
   * 
   */
  @Override
  @JsonProperty("itemsPerPage")
  public void setItemsPerPage(Long itemsPerPage)
  {
    this.itemsPerPage = itemsPerPage;
  }

  @Override
  @JsonProperty("ordering")
  public void setOrdering(Ordering ordering)
  {
    this.ordering = ordering;
  }

  /**
   * 表示するページを指定。
   * 
   */
  @Override
  @JsonProperty("page")
  public void setPage(Long page)
  {
    this.page = page;
  }

  @Override
  public String toString()
  {
    // Builds the text by reflection over every field, including the extra map.
    return ToStringBuilder.reflectionToString(this);
  }

}
