/*
 * Holds the JSON body of a materials list query: range bounds for size, resolution, diagonal and
 * file size, flags, a keyword, id lists, paging and ordering, all behind the accessors of
 * MaterialsListBodyRequestable. Jackson fills it through the annotated setters on reading and
 * reads it back through the getters on writing, in the key order fixed on the class. Any JSON key
 * with no matching property goes into a shared map through the any-setter, and the any-getter
 * writes that map's entries back out at the top level. equals and hashCode cover every field plus
 * that map.
 */
package com.brivoro.drive.api.json.materials.items.list.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.list.request.MaterialsListBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * NON_NULL drops only null values, so an unset Long or Boolean bound is left out of the JSON
 * entirely, while the three list fields, which start as empty lists, are written as [] unless they
 * are set to null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "canUse",
    "colorMode",
    "diagonalMax",
    "diagonalMin",
    "dpiMax",
    "dpiMin",
    "fileSizeMax",
    "fileSizeMin",
    "heightMax",
    "heightMin",
    "idFilters",
    "isJumpOnly",
    "isOfficial",
    "itemsPerPage",
    "jumpCategory",
    "keyword",
    "officialMaterialGroupFilters",
    "ordering",
    "ownerFilters",
    "page",
    "widthMax",
    "widthMin"
})
public class ItemsListRequestBody implements MaterialsListBodyRequestable {

    @JsonProperty("canUse")
    private Boolean canUse;
    // Each Min/Max pair below is stored as two separate boxed values; either side may be null on
    // its own and is then omitted from the output, and the class does not compare one bound with
    // the other.
    @JsonProperty("colorMode")
    private ColorMode colorMode;
    @JsonProperty("diagonalMax")
    private Long diagonalMax;
    @JsonProperty("diagonalMin")
    private Long diagonalMin;
    @JsonProperty("dpiMax")
    private Long dpiMax;
    @JsonProperty("dpiMin")
    private Long dpiMin;
    @JsonProperty("fileSizeMax")
    private Long fileSizeMax;
    @JsonProperty("fileSizeMin")
    private Long fileSizeMin;
    @JsonProperty("heightMax")
    private Long heightMax;
    @JsonProperty("heightMin")
    private Long heightMin;
    @JsonProperty("isJumpOnly")
    private Boolean isJumpOnly;
    @JsonProperty("isOfficial")
    private Boolean isOfficial;
    @JsonProperty("itemsPerPage")
    private Long itemsPerPage;
    @JsonProperty("jumpCategory")
    private JumpCategory jumpCategory;
    @JsonProperty("keyword")
    private String keyword;
    // The type is the Ordering nested in the interface this class implements, written fully
    // qualified.
    @JsonProperty("ordering")
    private com.brivoro.drive.api.interfaces.materials.list.request.MaterialsListBodyRequestable.Ordering ordering;
    @JsonProperty("page")
    private Long page;
    @JsonProperty("widthMax")
    private Long widthMax;
    @JsonProperty("widthMin")
    private Long widthMin;
    // Starts as an empty mutable list, so a caller can add ids through the getter without calling
    // the setter first.
    @JsonProperty("idFilters")
    private List<Long> idFilters = new ArrayList<Long>();
    @JsonProperty("officialMaterialGroupFilters")
    private List<Long> officialMaterialGroupFilters = new ArrayList<Long>();
    @JsonProperty("ownerFilters")
    private List<Long> ownerFilters = new ArrayList<Long>();
    // Ignored as a property so the map is not written under its own key; its entries are instead
    // flattened into the top-level JSON by the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Same-instance shortcut, which skips the full field-by-field comparison below.
        if (other == this) {
          return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a null check; a
        // subclass instance also passes this test.
        if ((other instanceof ItemsListRequestBody) == false) {
          return false;
        }
        ItemsListRequestBody rhs = ((ItemsListRequestBody) other);
        // Compares all 22 declared fields and then the extra-properties map, each with equals.
        // Lists compare by element order and null is not equal to empty, so idFilters [1, 2]
        // against [2, 1], or null against [], makes two bodies unequal. Any new field must be
        // added here and in hashCode together.
        return new EqualsBuilder().append(canUse, rhs.canUse).append(colorMode, rhs.colorMode).append(diagonalMax, rhs.diagonalMax).append(diagonalMin, rhs.diagonalMin).append(dpiMax, rhs.dpiMax).append(dpiMin, rhs.dpiMin).append(fileSizeMax, rhs.fileSizeMax).append(fileSizeMin, rhs.fileSizeMin).append(heightMax, rhs.heightMax).append(heightMin, rhs.heightMin).append(idFilters, rhs.idFilters).append(isJumpOnly, rhs.isJumpOnly).append(isOfficial, rhs.isOfficial).append(itemsPerPage, rhs.itemsPerPage).append(jumpCategory, rhs.jumpCategory).append(keyword, rhs.keyword).append(officialMaterialGroupFilters, rhs.officialMaterialGroupFilters).append(ordering, rhs.ordering).append(ownerFilters, rhs.ownerFilters).append(page, rhs.page).append(widthMax, rhs.widthMax).append(widthMin, rhs.widthMin).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    /** 
     * @return
     *     The additionalProperties
     */
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so entries a caller adds are serialized with
        // the next write.
        return this.additionalProperties;
    }

    /** 
     * @return
     *     The canUse
     */
    @Override
    @JsonProperty("canUse")
    public Boolean getCanUse() {
        // Boolean is boxed, giving three states: true, false, or null, which leaves the key out of
        // the JSON.
        return canUse;
    }

    /** 
     * @return
     *     The colorMode
     */
    @Override
    @JsonProperty("colorMode")
    public ColorMode getColorMode() {
        return colorMode;
    }

    /** 
     * @return
     *     The diagonalMax
     */
    @Override
    @JsonProperty("diagonalMax")
    public Long getDiagonalMax() {
        return diagonalMax;
    }

    /** 
     * @return
     *     The diagonalMin
     */
    @Override
    @JsonProperty("diagonalMin")
    public Long getDiagonalMin() {
        return diagonalMin;
    }

    /** 
     * @return
     *     The dpiMax
     */
    @Override
    @JsonProperty("dpiMax")
    public Long getDpiMax() {
        return dpiMax;
    }

    /** 
     * @return
     *     The dpiMin
     */
    @Override
    @JsonProperty("dpiMin")
    public Long getDpiMin() {
        return dpiMin;
    }

    /** 
     * @return
     *     The fileSizeMax
     */
    @Override
    @JsonProperty("fileSizeMax")
    public Long getFileSizeMax() {
        return fileSizeMax;
    }

    /** 
     * @return
     *     The fileSizeMin
     */
    @Override
    @JsonProperty("fileSizeMin")
    public Long getFileSizeMin() {
        return fileSizeMin;
    }

    /** 
     * @return
     *     The heightMax
     */
    @Override
    @JsonProperty("heightMax")
    public Long getHeightMax() {
        return heightMax;
    }

    /** 
     * @return
     *     The heightMin
     */
    @Override
    @JsonProperty("heightMin")
    public Long getHeightMin() {
        return heightMin;
    }

    /** 
     * @return
     *     The idFilters
     */
    @JsonProperty("idFilters")
    public List<Long> getIdFilters() {
        // Returns the same list instance held in the field, so changes made through it change this
        // body and its hashCode.
        return idFilters;
    }

    /** 
     * @return
     *     The isJumpOnly
     */
    @Override
    @JsonProperty("isJumpOnly")
    public Boolean getIsJumpOnly() {
        return isJumpOnly;
    }

    /** 
     * @return
     *     The isOfficial
     */
    @Override
    @JsonProperty("isOfficial")
    public Boolean getIsOfficial() {
        return isOfficial;
    }

    /** 
     * @return
     *     The itemsPerPage
     */
    @Override
    @JsonProperty("itemsPerPage")
    public Long getItemsPerPage() {
        // Paging values are returned as stored, with no default filled in when they are null.
        return itemsPerPage;
    }

    /** 
     * @return
     *     The jumpCategory
     */
    @JsonProperty("jumpCategory")
    public JumpCategory getJumpCategory() {
        return jumpCategory;
    }

    /** 
     * @return
     *     The keyword
     */
    @Override
    @JsonProperty("keyword")
    public String getKeyword() {
        return keyword;
    }

    /** 
     * @return
     *     The officialMaterialGroupFilters
     */
    @Override
    @JsonProperty("officialMaterialGroupFilters")
    public List<Long> getOfficialMaterialGroupFilters() {
        return officialMaterialGroupFilters;
    }

    /** 
     * @return
     *     The ordering
     */
    @Override
    @JsonProperty("ordering")
    public com.brivoro.drive.api.interfaces.materials.list.request.MaterialsListBodyRequestable.Ordering getOrdering() {
        return ordering;
    }

    /** 
     * @return
     *     The ownerFilters
     */
    @Override
    @JsonProperty("ownerFilters")
    public List<Long> getOwnerFilters() {
        return ownerFilters;
    }

    /** 
     * @return
     *     The page
     */
    @Override
    @JsonProperty("page")
    public Long getPage() {
        return page;
    }

    /** 
     * @return
     *     The widthMax
     */
    @Override
    @JsonProperty("widthMax")
    public Long getWidthMax() {
        return widthMax;
    }

    /** 
     * @return
     *     The widthMin
     */
    @Override
    @JsonProperty("widthMin")
    public Long getWidthMin() {
        return widthMin;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, in the same order, keeping equal bodies at
        // equal hash codes; changing a list field or the extra map after the body is placed in a
        // hash-based collection changes its hash.
        return new HashCodeBuilder().append(canUse).append(colorMode).append(diagonalMax).append(diagonalMin).append(dpiMax).append(dpiMin).append(fileSizeMax).append(fileSizeMin).append(heightMax).append(heightMin).append(idFilters).append(isJumpOnly).append(isOfficial).append(itemsPerPage).append(jumpCategory).append(keyword).append(officialMaterialGroupFilters).append(ordering).append(ownerFilters).append(page).append(widthMax).append(widthMin).append(additionalProperties).toHashCode();
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this only for keys that match no named property; a repeated key overwrites
        // the earlier value, so the last occurrence in the input wins.
        this.additionalProperties.put(name, value);
    }

    /** 
     * @param canUse
     *     The canUse
     */
    @Override
    @JsonProperty("canUse")
    public void setCanUse(Boolean canUse) {
        // Stores the value as given; passing null clears the flag so it is no longer serialized.
        this.canUse = canUse;
    }

    /** 
     * @param colorMode
     *     The colorMode
     */
    @Override
    @JsonProperty("colorMode")
    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    /** 
     * @param diagonalMax
     *     The diagonalMax
     */
    @Override
    @JsonProperty("diagonalMax")
    public void setDiagonalMax(Long diagonalMax) {
        this.diagonalMax = diagonalMax;
    }

    /** 
     * @param diagonalMin
     *     The diagonalMin
     */
    @Override
    @JsonProperty("diagonalMin")
    public void setDiagonalMin(Long diagonalMin) {
        this.diagonalMin = diagonalMin;
    }

    /** 
     * @param dpiMax
     *     The dpiMax
     */
    @Override
    @JsonProperty("dpiMax")
    public void setDpiMax(Long dpiMax) {
        this.dpiMax = dpiMax;
    }

    /** 
     * @param dpiMin
     *     The dpiMin
     */
    @Override
    @JsonProperty("dpiMin")
    public void setDpiMin(Long dpiMin) {
        this.dpiMin = dpiMin;
    }

    /** 
     * @param fileSizeMax
     *     The fileSizeMax
     */
    @Override
    @JsonProperty("fileSizeMax")
    public void setFileSizeMax(Long fileSizeMax) {
        this.fileSizeMax = fileSizeMax;
    }

    /** 
     * @param fileSizeMin
     *     The fileSizeMin
     */
    @Override
    @JsonProperty("fileSizeMin")
    public void setFileSizeMin(Long fileSizeMin) {
        this.fileSizeMin = fileSizeMin;
    }

    /** 
     * @param heightMax
     *     The heightMax
     */
    @Override
    @JsonProperty("heightMax")
    public void setHeightMax(Long heightMax) {
        this.heightMax = heightMax;
    }

    /** 
     * @param heightMin
     *     The heightMin
     */
    @Override
    @JsonProperty("heightMin")
    public void setHeightMin(Long heightMin) {
        this.heightMin = heightMin;
    }

    /** 
     * @param idFilters
     *     The idFilters
     */
    @JsonProperty("idFilters")
    public void setIdFilters(List<Long> idFilters) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // appear here; null replaces the empty default and drops the key from the output.
        this.idFilters = idFilters;
    }

    /** 
     * @param isJumpOnly
     *     The isJumpOnly
     */
    @Override
    @JsonProperty("isJumpOnly")
    public void setIsJumpOnly(Boolean isJumpOnly) {
        this.isJumpOnly = isJumpOnly;
    }

    /** 
     * @param isOfficial
     *     The isOfficial
     */
    @Override
    @JsonProperty("isOfficial")
    public void setIsOfficial(Boolean isOfficial) {
        this.isOfficial = isOfficial;
    }

    /** 
     * @param itemsPerPage
     *     The itemsPerPage
     */
    @Override
    @JsonProperty("itemsPerPage")
    public void setItemsPerPage(Long itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    /** 
     * @param jumpCategory
     *     The jumpCategory
     */
    @JsonProperty("jumpCategory")
    public void setJumpCategory(JumpCategory jumpCategory) {
        // Stored as given; null removes the key from the JSON.
        this.jumpCategory = jumpCategory;
    }

    /** 
     * @param keyword
     *     The keyword
     */
    @Override
    @JsonProperty("keyword")
    public void setKeyword(String keyword) {
        // Stored unchanged, with no trimming, and an empty string is kept and serialized.
        this.keyword = keyword;
    }

    /** 
     * @param officialMaterialGroupFilters
     *     The officialMaterialGroupFilters
     */
    @Override
    @JsonProperty("officialMaterialGroupFilters")
    public void setOfficialMaterialGroupFilters(List<Long> officialMaterialGroupFilters) {
        // Like setIdFilters, this stores the reference directly, so the caller and this body share
        // one list afterwards.
        this.officialMaterialGroupFilters = officialMaterialGroupFilters;
    }

    /** 
     * @param ordering
     *     The ordering
     */
    @Override
    @JsonProperty("ordering")
    public void setOrdering(com.brivoro.drive.api.interfaces.materials.list.request.MaterialsListBodyRequestable.Ordering ordering) {
        this.ordering = ordering;
    }

    /** 
     * @param ownerFilters
     *     The ownerFilters
     */
    @Override
    @JsonProperty("ownerFilters")
    public void setOwnerFilters(List<Long> ownerFilters) {
        // Replaces the default empty list by reference; setting null omits ownerFilters from the
        // JSON, while an empty list still writes it as [].
        this.ownerFilters = ownerFilters;
    }

    /** 
     * @param page
     *     The page
     */
    @Override
    @JsonProperty("page")
    public void setPage(Long page) {
        // page and itemsPerPage are independent boxed values, so one can be sent without the
        // other.
        this.page = page;
    }

    /** 
     * @param widthMax
     *     The widthMax
     */
    @Override
    @JsonProperty("widthMax")
    public void setWidthMax(Long widthMax) {
        this.widthMax = widthMax;
    }

    /** 
     * @param widthMin
     *     The widthMin
     */
    @Override
    @JsonProperty("widthMin")
    public void setWidthMin(Long widthMin) {
        this.widthMin = widthMin;
    }

    @Override
    public String toString() {
        // Builds the text by reflection over every declared field, including the extra-properties
        // map, so new fields show up here without edits, unlike equals and hashCode.
        return ToStringBuilder.reflectionToString(this);
    }

}
