/*
 * Models the JSON body of a tones-list request as optional search criteria that Jackson writes
 * with null entries dropped, so a caller sets only the criteria it wants sent. Numeric bounds come
 * in Min/Max pairs of nullable Long, and three Long lists default to empty. Paging is carried by
 * page and itemsPerPage, and result order by an Ordering value. Keys not declared here are
 * collected on read into a side map and written back flat. equals, hashCode and toString are built
 * with commons-lang builders over the fields.
 */
package com.brivoro.drive.api.json.materials.tones.list.request;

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
 * NON_NULL omits any field left null but keeps empty lists, so the three Long lists go out as []
 * unless set to null. The order annotation below writes keys in its listed sequence, with any
 * extra keys after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "canUse",
        "colorMode",
        "densityMax",
        "densityMin",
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
        "lpiMax",
        "lpiMin",
        "officialMaterialGroupFilters",
        "ordering",
        "ownerFilters",
        "page",
        "widthMax",
        "widthMin",
})
public class TonesListRequestBody implements MaterialsListBodyRequestable {

    // Boolean wrappers give three states: null leaves the key out of the request, while both true
    // and false are sent.
    @JsonProperty("canUse")
    private Boolean canUse;
    // Null leaves colorMode out of the written JSON, and a set value is written in whatever JSON
    // form ColorMode maps to.
    @JsonProperty("colorMode")
    private ColorMode colorMode;
    // Each Min/Max pair is stored as two independent nullable Longs. Nothing in this class checks
    // that a min is no greater than its max, so densityMin 10 with densityMax 5 is serialized as
    // given.
    @JsonProperty("densityMax")
    private Long densityMax;
    @JsonProperty("densityMin")
    private Long densityMin;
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
    // Each of the three Long lists starts empty rather than null, so getIdFilters().add(...) works
    // on a fresh body. After setIdFilters(null), the same call throws NullPointerException.
    @JsonProperty("idFilters")
    private List<Long> idFilters = new ArrayList<>();
    @JsonProperty("isJumpOnly")
    private Boolean isJumpOnly;
    @JsonProperty("isOfficial")
    private Boolean isOfficial;
    // Paging values are plain nullable Longs with no range check here, so a zero or negative page
    // is passed into the JSON unchanged.
    @JsonProperty("itemsPerPage")
    private Long itemsPerPage;
    @JsonProperty("jumpCategory")
    private JumpCategory jumpCategory;
    // Sent as given when non-null; an empty string is still written, since NON_NULL only drops
    // nulls.
    @JsonProperty("keyword")
    private String keyword;
    @JsonProperty("lpiMax")
    private Long lpiMax;
    @JsonProperty("lpiMin")
    private Long lpiMin;
    @JsonProperty("officialMaterialGroupFilters")
    private List<Long> officialMaterialGroupFilters = new ArrayList<>();
    // Ordering is resolved from this package, and equality and hashing of this body defer to
    // Ordering's own equals and hashCode.
    @JsonProperty("ordering")
    private Ordering ordering;
    @JsonProperty("ownerFilters")
    private List<Long> ownerFilters = new ArrayList<>();
    @JsonProperty("page")
    private Long page;
    @JsonProperty("widthMax")
    private Long widthMax;
    @JsonProperty("widthMin")
    private Long widthMin;
    // Filled by setAdditionalProperty for any incoming key not declared above, and emitted flat by
    // the any-getter. JsonIgnore keeps the map from also appearing as a nested object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof TonesListRequestBody) == false) {
            return false;
        }
        TonesListRequestBody rhs = ((TonesListRequestBody) other);
        // EqualsBuilder compares each appended pair with null-safe equals, so a body whose
        // idFilters is null differs from a fresh one holding an empty list. List comparison is
        // order-sensitive, so idFilters [3, 4] and [4, 3] are unequal.
        return new EqualsBuilder()
                .append(this.canUse, rhs.canUse)
                .append(this.colorMode, rhs.colorMode)
                .append(this.densityMax, rhs.densityMax)
                .append(this.densityMin, rhs.densityMin)
                .append(this.diagonalMax, rhs.diagonalMax)
                .append(this.diagonalMin, rhs.diagonalMin)
                .append(this.dpiMax, rhs.dpiMax)
                .append(this.dpiMin, rhs.dpiMin)
                .append(this.fileSizeMax, rhs.fileSizeMax)
                .append(this.fileSizeMin, rhs.fileSizeMin)
                .append(this.heightMax, rhs.heightMax)
                .append(this.heightMin, rhs.heightMin)
                .append(this.idFilters, rhs.idFilters)
                .append(this.isJumpOnly, rhs.isJumpOnly)
                .append(this.isOfficial, rhs.isOfficial)
                .append(this.itemsPerPage, rhs.itemsPerPage)
                .append(this.keyword, rhs.keyword)
                .append(this.lpiMax, rhs.lpiMax)
                .append(this.lpiMin, rhs.lpiMin)
                .append(this.officialMaterialGroupFilters, rhs.officialMaterialGroupFilters)
                .append(this.ordering, rhs.ordering)
                .append(this.ownerFilters, rhs.ownerFilters)
                .append(this.page, rhs.page)
                .append(this.widthMax, rhs.widthMax)
                .append(this.widthMin, rhs.widthMin)
                .append(this.additionalProperties, rhs.additionalProperties)
                .isEquals();
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so entries a caller puts into it are serialized as top-level keys
        // just like ones read from JSON.
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("canUse")
    public Boolean getCanUse() {
        return canUse;
    }

    @Override
    @JsonProperty("colorMode")
    public ColorMode getColorMode() {
        return colorMode;
    }

    @JsonProperty("densityMax")
    public Long getDensityMax() {
        return densityMax;
    }

    @JsonProperty("densityMin")
    public Long getDensityMin() {
        return densityMin;
    }

    @Override
    @JsonProperty("diagonalMax")
    public Long getDiagonalMax() {
        return diagonalMax;
    }

    @Override
    @JsonProperty("diagonalMin")
    public Long getDiagonalMin() {
        return diagonalMin;
    }

    @Override
    @JsonProperty("dpiMax")
    public Long getDpiMax() {
        return dpiMax;
    }

    @Override
    @JsonProperty("dpiMin")
    public Long getDpiMin() {
        return dpiMin;
    }

    @Override
    @JsonProperty("fileSizeMax")
    public Long getFileSizeMax() {
        return fileSizeMax;
    }

    @Override
    @JsonProperty("fileSizeMin")
    public Long getFileSizeMin() {
        return fileSizeMin;
    }

    @Override
    @JsonProperty("heightMax")
    public Long getHeightMax() {
        return heightMax;
    }

    @Override
    @JsonProperty("heightMin")
    public Long getHeightMin() {
        return heightMin;
    }

    @JsonProperty("idFilters")
    public List<Long> getIdFilters() {
        // Returns the list itself rather than a copy, so changes made through it alter this body's
        // equality and hash code.
        return idFilters;
    }

    @Override
    @JsonProperty("isJumpOnly")
    public Boolean getIsJumpOnly() {
        return isJumpOnly;
    }

    @Override
    @JsonProperty("isOfficial")
    public Boolean getIsOfficial() {
        return isOfficial;
    }

    @Override
    @JsonProperty("itemsPerPage")
    public Long getItemsPerPage() {
        return itemsPerPage;
    }

    @JsonProperty("jumpCategory")
    public JumpCategory getJumpCategory() {
        return jumpCategory;
    }

    @Override
    @JsonProperty("keyword")
    public String getKeyword() {
        return keyword;
    }

    @JsonProperty("lpiMax")
    public Long getLpiMax() {
        return lpiMax;
    }

    @JsonProperty("lpiMin")
    public Long getLpiMin() {
        return lpiMin;
    }

    @Override
    @JsonProperty("officialMaterialGroupFilters")
    public List<Long> getOfficialMaterialGroupFilters() {
        return officialMaterialGroupFilters;
    }

    @Override
    @JsonProperty("ordering")
    public Ordering getOrdering() {
        return ordering;
    }

    @Override
    @JsonProperty("ownerFilters")
    public List<Long> getOwnerFilters() {
        return ownerFilters;
    }

    @Override
    @JsonProperty("page")
    public Long getPage() {
        return page;
    }

    @Override
    @JsonProperty("widthMax")
    public Long getWidthMax() {
        return widthMax;
    }

    @Override
    @JsonProperty("widthMin")
    public Long getWidthMin() {
        return widthMin;
    }

    @Override
    public int hashCode() {
        // Appends the same fields in the same order as equals, so bodies that equals accepts
        // produce matching hashes. The value depends on mutable fields, so changing a filter after
        // the body is placed in a HashSet or used as a HashMap key leaves it in the wrong bucket.
        return new HashCodeBuilder()
                .append(this.canUse)
                .append(this.colorMode)
                .append(this.densityMax)
                .append(this.densityMin)
                .append(this.diagonalMax)
                .append(this.diagonalMin)
                .append(this.dpiMax)
                .append(this.dpiMin)
                .append(this.fileSizeMax)
                .append(this.fileSizeMin)
                .append(this.heightMax)
                .append(this.heightMin)
                .append(this.idFilters)
                .append(this.isJumpOnly)
                .append(this.isOfficial)
                .append(this.itemsPerPage)
                .append(this.keyword)
                .append(this.lpiMax)
                .append(this.lpiMin)
                .append(this.officialMaterialGroupFilters)
                .append(this.ordering)
                .append(this.ownerFilters)
                .append(this.page)
                .append(this.widthMax)
                .append(this.widthMin)
                .append(this.additionalProperties)
                .toHashCode();
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A later value for the same key replaces the earlier one. For input {"page":2,"tag":"x"},
        // page goes to setPage and only tag is stored here.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("canUse")
    public void setCanUse(Boolean canUse) {
        this.canUse = canUse;
    }

    @Override
    @JsonProperty("colorMode")
    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    @JsonProperty("densityMax")
    public void setDensityMax(Long densityMax) {
        this.densityMax = densityMax;
    }

    @JsonProperty("densityMin")
    public void setDensityMin(Long densityMin) {
        this.densityMin = densityMin;
    }

    @Override
    @JsonProperty("diagonalMax")
    public void setDiagonalMax(Long diagonalMax) {
        this.diagonalMax = diagonalMax;
    }

    @Override
    @JsonProperty("diagonalMin")
    public void setDiagonalMin(Long diagonalMin) {
        this.diagonalMin = diagonalMin;
    }

    @Override
    @JsonProperty("dpiMax")
    public void setDpiMax(Long dpiMax) {
        this.dpiMax = dpiMax;
    }

    @Override
    @JsonProperty("dpiMin")
    public void setDpiMin(Long dpiMin) {
        this.dpiMin = dpiMin;
    }

    @Override
    @JsonProperty("fileSizeMax")
    public void setFileSizeMax(Long fileSizeMax) {
        this.fileSizeMax = fileSizeMax;
    }

    @Override
    @JsonProperty("fileSizeMin")
    public void setFileSizeMin(Long fileSizeMin) {
        this.fileSizeMin = fileSizeMin;
    }

    @Override
    @JsonProperty("heightMax")
    public void setHeightMax(Long heightMax) {
        this.heightMax = heightMax;
    }

    @Override
    @JsonProperty("heightMin")
    public void setHeightMin(Long heightMin) {
        this.heightMin = heightMin;
    }

    @JsonProperty("idFilters")
    public void setIdFilters(List<Long> idFilters) {
        // Stores the given list without copying, so later changes the caller makes to it show up
        // in this body. Passing null makes getIdFilters return null and drops the key from output.
        this.idFilters = idFilters;
    }

    @Override
    @JsonProperty("isJumpOnly")
    public void setIsJumpOnly(Boolean isJumpOnly) {
        this.isJumpOnly = isJumpOnly;
    }

    @Override
    @JsonProperty("isOfficial")
    public void setIsOfficial(Boolean isOfficial) {
        this.isOfficial = isOfficial;
    }

    @Override
    @JsonProperty("itemsPerPage")
    public void setItemsPerPage(Long itemsPerPage) {
        // Accepts any Long or null; with NON_NULL, null removes itemsPerPage from the written JSON
        // rather than sending a default.
        this.itemsPerPage = itemsPerPage;
    }

    @JsonProperty("jumpCategory")
    public void setJumpCategory(JumpCategory jumpCategory) {
        this.jumpCategory = jumpCategory;
    }

    @Override
    @JsonProperty("keyword")
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @JsonProperty("lpiMax")
    public void setLpiMax(Long lpiMax) {
        this.lpiMax = lpiMax;
    }

    @JsonProperty("lpiMin")
    public void setLpiMin(Long lpiMin) {
        this.lpiMin = lpiMin;
    }

    @Override
    @JsonProperty("officialMaterialGroupFilters")
    public void setOfficialMaterialGroupFilters(List<Long> officialMaterialGroupFilters) {
        // Replaces the list reference outright, so entries in the previous list are not merged in.
        this.officialMaterialGroupFilters = officialMaterialGroupFilters;
    }

    @Override
    @JsonProperty("ordering")
    public void setOrdering(Ordering ordering) {
        this.ordering = ordering;
    }

    @Override
    @JsonProperty("ownerFilters")
    public void setOwnerFilters(List<Long> ownerFilters) {
        this.ownerFilters = ownerFilters;
    }

    @Override
    @JsonProperty("page")
    public void setPage(Long page) {
        this.page = page;
    }

    @Override
    @JsonProperty("widthMax")
    public void setWidthMax(Long widthMax) {
        this.widthMax = widthMax;
    }

    @Override
    @JsonProperty("widthMin")
    public void setWidthMin(Long widthMin) {
        this.widthMin = widthMin;
    }

    @Override
    public String toString() {
        // reflectionToString walks the declared fields by reflection, additionalProperties
        // included, and prints them with the class name and identity hash code. Fields added later
        // appear in the output without changing this method.
        return ToStringBuilder.reflectionToString(this);
    }

}
