/*
 * Holds the JSON body of a brush list request: boolean and enum filters, min/max bounds for
 * size-like values, id filter lists, a keyword, paging and an ordering. Jackson writes the fields
 * through the annotated getters and reads them back through the annotated setters. JSON keys that
 * match no declared property go through the any-setter into a map, and the any-getter writes them
 * back as top-level keys. That map, like every declared field, takes part in equals, hashCode and
 * toString.
 */
package com.brivoro.drive.api.json.materials.brushes.list.request;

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
 * NON_NULL drops only null values, so the three filter lists, which start empty, are written as []
 * unless a caller sets them to null. The property order fixes the order of the declared keys in
 * the output.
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
public class BrushesListRequestBody implements MaterialsListBodyRequestable {
    // Scalar fields use boxed types so that null can mean "not given" and is left out of the JSON,
    // unlike false or 0, which are written.
    @JsonProperty("canUse")
    private Boolean canUse;
    @JsonProperty("colorMode")
    private ColorMode colorMode;
    // Min/max pairs are stored independently; nothing here checks that a min is not above its max
    // or that either is non-negative.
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
    // Paging values are passed through as given; no default, lower bound or base (0 or 1) is
    // applied in this class.
    @JsonProperty("itemsPerPage")
    private Long itemsPerPage;
    @JsonProperty("jumpCategory")
    private JumpCategory jumpCategory;
    @JsonProperty("keyword")
    private String keyword;
    // Ordering is used without an import, so it resolves to a type in this same package.
    @JsonProperty("ordering")
    private Ordering ordering;
    @JsonProperty("page")
    private Long page;
    @JsonProperty("widthMax")
    private Long widthMax;
    @JsonProperty("widthMin")
    private Long widthMin;
    // Starting with an empty list lets callers add ids through the getter without a null check.
    @JsonProperty("idFilters")
    private List<Long> idFilters = new ArrayList<Long>();
    @JsonProperty("officialMaterialGroupFilters")
    private List<Long> officialMaterialGroupFilters = new ArrayList<Long>();
    @JsonProperty("ownerFilters")
    private List<Long> ownerFilters = new ArrayList<Long>();
    // JsonIgnore keeps the map from being written as a property named "additionalProperties"; its
    // entries reach the JSON only through the any-getter and any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // instanceof admits subclasses, and every field, including the extra-property map, must match.
    // Lists compare by order, so idFilters [1, 2] and [2, 1] are not equal, and a null list is not
    // equal to an empty one.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof BrushesListRequestBody) == false) {
            return false;
        }
        BrushesListRequestBody rhs = ((BrushesListRequestBody) other);
        return new EqualsBuilder().append(canUse, rhs.canUse).append(colorMode, rhs.colorMode).append(diagonalMax, rhs.diagonalMax).append(diagonalMin, rhs.diagonalMin).append(dpiMax, rhs.dpiMax).append(dpiMin, rhs.dpiMin).append(fileSizeMax, rhs.fileSizeMax).append(fileSizeMin, rhs.fileSizeMin).append(heightMax, rhs.heightMax).append(heightMin, rhs.heightMin).append(idFilters, rhs.idFilters).append(isJumpOnly, rhs.isJumpOnly).append(isOfficial, rhs.isOfficial).append(itemsPerPage, rhs.itemsPerPage).append(jumpCategory, rhs.jumpCategory).append(keyword, rhs.keyword).append(officialMaterialGroupFilters, rhs.officialMaterialGroupFilters).append(ordering, rhs.ordering).append(ownerFilters, rhs.ownerFilters).append(page, rhs.page).append(widthMax, rhs.widthMax).append(widthMin, rhs.widthMin).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    // Returns the live map, not a copy, so changes made through it alter this request and its hash
    // code.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("canUse")
    public Boolean getCanUse() {
        return canUse;
    }

    @JsonProperty("colorMode")
    public ColorMode getColorMode() {
        return colorMode;
    }

    @JsonProperty("diagonalMax")
    public Long getDiagonalMax() {
        return diagonalMax;
    }

    @JsonProperty("diagonalMin")
    public Long getDiagonalMin() {
        return diagonalMin;
    }

    @JsonProperty("dpiMax")
    public Long getDpiMax() {
        return dpiMax;
    }

    @JsonProperty("dpiMin")
    public Long getDpiMin() {
        return dpiMin;
    }

    @JsonProperty("fileSizeMax")
    public Long getFileSizeMax() {
        return fileSizeMax;
    }

    @JsonProperty("fileSizeMin")
    public Long getFileSizeMin() {
        return fileSizeMin;
    }

    @JsonProperty("heightMax")
    public Long getHeightMax() {
        return heightMax;
    }

    @JsonProperty("heightMin")
    public Long getHeightMin() {
        return heightMin;
    }

    // Returns the stored list itself, so getIdFilters().add(5L) adds 5 to the request that will be
    // sent.
    @JsonProperty("idFilters")
    public List<Long> getIdFilters() {
        return idFilters;
    }

    @JsonProperty("isJumpOnly")
    public Boolean getIsJumpOnly() {
        return isJumpOnly;
    }

    @JsonProperty("isOfficial")
    public Boolean getIsOfficial() {
        return isOfficial;
    }

    @JsonProperty("itemsPerPage")
    public Long getItemsPerPage() {
        return itemsPerPage;
    }

    @JsonProperty("jumpCategory")
    public JumpCategory getJumpCategory() {
        return jumpCategory;
    }

    @JsonProperty("keyword")
    public String getKeyword() {
        return keyword;
    }

    @JsonProperty("officialMaterialGroupFilters")
    public List<Long> getOfficialMaterialGroupFilters() {
        return officialMaterialGroupFilters;
    }

    @JsonProperty("ordering")
    public Ordering getOrdering() {
        return ordering;
    }

    @JsonProperty("ownerFilters")
    public List<Long> getOwnerFilters() {
        return ownerFilters;
    }

    @JsonProperty("page")
    public Long getPage() {
        return page;
    }

    @JsonProperty("widthMax")
    public Long getWidthMax() {
        return widthMax;
    }

    @JsonProperty("widthMin")
    public Long getWidthMin() {
        return widthMin;
    }

    // Appends the same fields that equals compares, so equal objects give equal hashes; a field
    // added to one method has to be added to the other.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(canUse).append(colorMode).append(diagonalMax).append(diagonalMin).append(dpiMax).append(dpiMin).append(fileSizeMax).append(fileSizeMin).append(heightMax).append(heightMin).append(idFilters).append(isJumpOnly).append(isOfficial).append(itemsPerPage).append(jumpCategory).append(keyword).append(officialMaterialGroupFilters).append(ordering).append(ownerFilters).append(page).append(widthMax).append(widthMin).append(additionalProperties).toHashCode();
    }

    // Called by Jackson for each unmatched key. A repeated key overwrites the earlier value in the
    // HashMap, so the last one read is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("canUse")
    public void setCanUse(Boolean canUse) {
        this.canUse = canUse;
    }

    @JsonProperty("colorMode")
    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    @JsonProperty("diagonalMax")
    public void setDiagonalMax(Long diagonalMax) {
        this.diagonalMax = diagonalMax;
    }

    @JsonProperty("diagonalMin")
    public void setDiagonalMin(Long diagonalMin) {
        this.diagonalMin = diagonalMin;
    }

    @JsonProperty("dpiMax")
    public void setDpiMax(Long dpiMax) {
        this.dpiMax = dpiMax;
    }

    @JsonProperty("dpiMin")
    public void setDpiMin(Long dpiMin) {
        this.dpiMin = dpiMin;
    }

    @JsonProperty("fileSizeMax")
    public void setFileSizeMax(Long fileSizeMax) {
        this.fileSizeMax = fileSizeMax;
    }

    @JsonProperty("fileSizeMin")
    public void setFileSizeMin(Long fileSizeMin) {
        this.fileSizeMin = fileSizeMin;
    }

    @JsonProperty("heightMax")
    public void setHeightMax(Long heightMax) {
        this.heightMax = heightMax;
    }

    @JsonProperty("heightMin")
    public void setHeightMin(Long heightMin) {
        this.heightMin = heightMin;
    }

    // Stores the caller's list reference. Passing null makes the key vanish from the output under
    // NON_NULL and leaves getIdFilters returning null.
    @JsonProperty("idFilters")
    public void setIdFilters(List<Long> idFilters) {
        this.idFilters = idFilters;
    }

    @JsonProperty("isJumpOnly")
    public void setIsJumpOnly(Boolean isJumpOnly) {
        this.isJumpOnly = isJumpOnly;
    }

    @JsonProperty("isOfficial")
    public void setIsOfficial(Boolean isOfficial) {
        this.isOfficial = isOfficial;
    }

    @JsonProperty("itemsPerPage")
    public void setItemsPerPage(Long itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    @JsonProperty("jumpCategory")
    public void setJumpCategory(JumpCategory jumpCategory) {
        this.jumpCategory = jumpCategory;
    }

    @JsonProperty("keyword")
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // Like the other list setters, this keeps the given reference, so later changes the caller
    // makes to that list show up in this request.
    @JsonProperty("officialMaterialGroupFilters")
    public void setOfficialMaterialGroupFilters(List<Long> officialMaterialGroupFilters) {
        this.officialMaterialGroupFilters = officialMaterialGroupFilters;
    }

    // A null ordering is left out of the JSON.
    @JsonProperty("ordering")
    public void setOrdering(Ordering ordering) {
        this.ordering = ordering;
    }

    @JsonProperty("ownerFilters")
    public void setOwnerFilters(List<Long> ownerFilters) {
        this.ownerFilters = ownerFilters;
    }

    @JsonProperty("page")
    public void setPage(Long page) {
        this.page = page;
    }

    @JsonProperty("widthMax")
    public void setWidthMax(Long widthMax) {
        this.widthMax = widthMax;
    }

    @JsonProperty("widthMin")
    public void setWidthMin(Long widthMin) {
        this.widthMin = widthMin;
    }

    // reflectionToString reads every declared field by reflection, so fields added later appear in
    // the output without changes here, and the extra-property map is printed as well.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
