/*
 * Holds the fields of a comic update request and maps them to and from JSON with Jackson. Each
 * known key has a private field plus a getter and setter bound to the same JSON name. Keys the
 * class does not declare go through the any-setter into one shared map and come back out through
 * the any-getter. Null fields are dropped on output, so the JSON carries only what the caller has
 * set. Equality, hashing and the string form all read every instance field by reflection, so a
 * field added later is covered without editing those three methods.
 */
package com.brivoro.drive.api.json.comics.update.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.update.request.ContainersUpdateBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.BookbindingType;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
import com.brivoro.drive.api.json.resources.enums.CoverSourceType;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultRenditionFirstPageSpread;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.RenditionLayout;
import com.brivoro.drive.api.json.resources.enums.RenditionOrientation;
import com.brivoro.drive.api.json.resources.enums.RenditionSpread;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * リクエストのボディ（コミックの更新用）のインターフェースを実装したクラス
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "pageProgressionDirection",
        "defaultInnerFrameWidth",
        "renditionOrientation",
        "defaultColorModeCover",
        "bookbindingType",
        "renditionLayout",
        "coverSourceType",
        "defaultColorMode",
        "title",
        "defaultSpineWidth",
        "defaultUnit",
        "defaultWidth",
        "defaultBleedWidth",
        "description",
        "defaultRenditionFirstPageSpread",
        "defaultHeight",
        "defaultDPICover",
        "defaultDPI",
        "defaultInnerFrameHeight",
        "defaultOuterFrameWidth",
        "defaultOuterFrameHeight",
        "renditionSpread",
        "defaultBackgroundColor"
})
public class ComicsUpdateRequestBody implements ContainersUpdateBodyRequestable {

    // The JSON key order on output comes from the class-level property order list, not from the
    // order of these declarations. A new field left out of that list is written after the listed
    // ones.
    @JsonProperty("pageProgressionDirection")
    private PageProgressionDirection pageProgressionDirection;
    // The size and frame values use boxed Long so that null can mean "not given". Under the
    // class-level non-null rule, a null leaves the key out of the JSON entirely rather than
    // sending zero.
    @JsonProperty("defaultInnerFrameWidth")
    private Long defaultInnerFrameWidth;
    @JsonProperty("renditionOrientation")
    private RenditionOrientation renditionOrientation;
    // Typed as ColorMode, while defaultColorMode below uses DefaultColorMode, so a value of one
    // type cannot be assigned to the other field.
    @JsonProperty("defaultColorModeCover")
    private ColorMode defaultColorModeCover;
    @JsonProperty("bookbindingType")
    private BookbindingType bookbindingType;
    @JsonProperty("renditionLayout")
    private RenditionLayout renditionLayout;
    @JsonProperty("coverSourceType")
    private CoverSourceType coverSourceType;
    @JsonProperty("defaultColorMode")
    private DefaultColorMode defaultColorMode;
    // An empty string is not null, so it is still written. Only null drops the key.
    @JsonProperty("title")
    private String title;
    @JsonProperty("defaultSpineWidth")
    private Long defaultSpineWidth;
    @JsonProperty("defaultUnit")
    private DefaultUnit defaultUnit;
    @JsonProperty("defaultWidth")
    private Long defaultWidth;
    @JsonProperty("defaultBleedWidth")
    private Long defaultBleedWidth;
    @JsonProperty("description")
    private String description;
    @JsonProperty("defaultRenditionFirstPageSpread")
    private DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread;
    @JsonProperty("defaultHeight")
    private Long defaultHeight;
    // Kept apart from defaultDPI below. Setting one never changes the other, and each is written
    // only when it is non-null.
    @JsonProperty("defaultDPICover")
    private Long defaultDPICover;
    @JsonProperty("defaultDPI")
    private Long defaultDPI;
    @JsonProperty("defaultInnerFrameHeight")
    private Long defaultInnerFrameHeight;
    @JsonProperty("defaultOuterFrameWidth")
    private Long defaultOuterFrameWidth;
    @JsonProperty("defaultOuterFrameHeight")
    private Long defaultOuterFrameHeight;
    @JsonProperty("renditionSpread")
    private RenditionSpread renditionSpread;
    @JsonProperty("defaultBackgroundColor")
    private String defaultBackgroundColor;

    // The ignore annotation keeps the map itself from appearing as a key named
    // additionalProperties. Its entries reach JSON only through the any-getter and any-setter
    // below. It starts empty, never null, so put and iteration need no null check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @param another
     * @return 等しければ true
     */
    @Override
    public boolean equals(Object another) {
        // Compares every non-static, non-transient field by reflection, including the
        // extra-property map. Two bodies with the same declared fields but different extra keys
        // are therefore unequal. A null argument gives false.
        return EqualsBuilder.reflectionEquals(this, another);
    }


    /**
     *
     * @return additionalProperties
     */
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so entries a caller puts here are serialized as
        // top-level keys after the declared ones. For example, title "A" plus an entry "x" -> 1
        // gives {"title":"A","x":1}.
        return this.additionalProperties;
    }

    /**
     *
     * @return bookbindingType
     */
    @JsonProperty("bookbindingType")
    public BookbindingType getBookbindingType() {
        // Getter, setter and field carry the same JSON name, so Jackson merges them into one
        // property rather than writing duplicates.
        return bookbindingType;
    }

    /**
     *
     * @return coverSourceType
     */
    @JsonProperty("coverSourceType")
    public CoverSourceType getCoverSourceType() {
        return coverSourceType;
    }

    /**
     *
     * @return defaultBackgroundColor
     */
    @Override
    @JsonProperty("defaultBackgroundColor")
    public String getDefaultBackgroundColor() {
        // Marked as an override, like the title, description, unit, width, height, DPI and color
        // mode accessors, so it is reachable through ContainersUpdateBodyRequestable. Unmarked
        // accessors such as bookbinding or cover source exist only on this class.
        return defaultBackgroundColor;
    }

    /**
     *
     * @return defaultBleedWidth
     */
    @JsonProperty("defaultBleedWidth")
    public Long getDefaultBleedWidth() {
        return defaultBleedWidth;
    }

    /**
     *
     * @return defaultColorMode
     */
    @Override
    @JsonProperty("defaultColorMode")
    public DefaultColorMode getDefaultColorMode() {
        return defaultColorMode;
    }

    @JsonProperty("defaultColorModeCover")
    public ColorMode getDefaultColorModeCover() {
        // Has no interface counterpart. Code holding the body through the interface type cannot
        // read the cover color mode without referring to this class.
        return defaultColorModeCover;
    }

    /**
     *
     * @return defaultDPI
     */
    @Override
    @JsonProperty("defaultDPI")
    public Long getDefaultDPI() {
        return defaultDPI;
    }

    /**
     *
     * @return defaultDPICover
     */
    @JsonProperty("defaultDPICover")
    public Long getDefaultDPICover() {
        return defaultDPICover;
    }

    /**
     *
     * @return defaultHeight
     */
    @Override
    @JsonProperty("defaultHeight")
    public Long getDefaultHeight() {
        return defaultHeight;
    }

    /**
     *
     * @return defaultInnerFrameHeight
     */
    @JsonProperty("defaultInnerFrameHeight")
    public Long getDefaultInnerFrameHeight() {
        return defaultInnerFrameHeight;
    }

    /**
     *
     * @return defaultInnerFrameWidth
     */
    @JsonProperty("defaultInnerFrameWidth")
    public Long getDefaultInnerFrameWidth() {
        return defaultInnerFrameWidth;
    }

    /**
     *
     * @return defaultOuterFrameHeight
     */
    @JsonProperty("defaultOuterFrameHeight")
    public Long getDefaultOuterFrameHeight() {
        return defaultOuterFrameHeight;
    }

    /**
     *
     * @return defaultOuterFrameWidth
     */
    @JsonProperty("defaultOuterFrameWidth")
    public Long getDefaultOuterFrameWidth() {
        return defaultOuterFrameWidth;
    }

    /**
     *
     * @return defaultRenditionFirstPageSpread
     */
    @JsonProperty("defaultRenditionFirstPageSpread")
    public DefaultRenditionFirstPageSpread getDefaultRenditionFirstPageSpread() {
        // Returns null when the value was never set or was absent from the parsed JSON.
        return defaultRenditionFirstPageSpread;
    }

    /**
     *
     * @return defaultSpineWidth
     */
    @JsonProperty("defaultSpineWidth")
    public Long getDefaultSpineWidth() {
        return defaultSpineWidth;
    }

    /**
     *
     * @return defaultUnit
     */
    @Override
    @JsonProperty("defaultUnit")
    public DefaultUnit getDefaultUnit() {
        return defaultUnit;
    }

    /**
     *
     * @return defaultWidth
     */
    @Override
    @JsonProperty("defaultWidth")
    public Long getDefaultWidth() {
        return defaultWidth;
    }

    /**
     *
     * @return description
     */
    @Override
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     *
     * @return pageProgressionDirection
     */
    @JsonProperty("pageProgressionDirection")
    public PageProgressionDirection getPageProgressionDirection() {
        // Same rule as the other enum getters: null means unset, and the key is then left out of
        // the output.
        return pageProgressionDirection;
    }

    /**
     *
     * @return renditionLayout
     */
    @JsonProperty("renditionLayout")
    public RenditionLayout getRenditionLayout() {
        return renditionLayout;
    }

    /**
     *
     * @return renditionOrientation
     */
    @JsonProperty("renditionOrientation")
    public RenditionOrientation getRenditionOrientation() {
        return renditionOrientation;
    }

    /**
     *
     * @return renditionSpread
     */
    @JsonProperty("renditionSpread")
    public RenditionSpread getRenditionSpread() {
        return renditionSpread;
    }

    /**
     *
     * @return title
     */
    @Override
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    /**
     *
     * @return ハッシュコード
     */
    @Override
    public int hashCode() {
        // Built by reflection over the same fields equals reads, so equal bodies hash alike. Every
        // field and the extra-property map are mutable, so changing a body after using it as a
        // hash-based key moves its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /**
     * プロパティを追加する
     * @param name 名前
     * @param value 値
     */
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A HashMap put: a repeated name replaces the earlier value, so with a duplicated unknown
        // key the last value wins. Keys declared above do not land here, because Jackson routes
        // them to their own setters.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("bookbindingType")
    public void setBookbindingType(BookbindingType bookbindingType) {
        // Plain assignment with no validation. Passing null clears the value and removes the key
        // from the next serialized output.
        this.bookbindingType = bookbindingType;
    }

    @JsonProperty("coverSourceType")
    public void setCoverSourceType(CoverSourceType coverSourceType) {
        this.coverSourceType = coverSourceType;
    }

    @Override
    @JsonProperty("defaultBackgroundColor")
    public void setDefaultBackgroundColor(String defaultBackgroundColor) {
        // Stored exactly as given; no format check happens here.
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    @JsonProperty("defaultBleedWidth")
    public void setDefaultBleedWidth(Long defaultBleedWidth) {
        // Zero and negative values are accepted unchanged. Only null removes the key.
        this.defaultBleedWidth = defaultBleedWidth;
    }

    @Override
    @JsonProperty("defaultColorMode")
    public void setDefaultColorMode(DefaultColorMode defaultColorMode) {
        // Expects DefaultColorMode, not ColorMode, which the cover setter below takes.
        this.defaultColorMode = defaultColorMode;
    }

    @JsonProperty("defaultColorModeCover")
    public void setDefaultColorModeCover(ColorMode defaultColorModeCover) {
        this.defaultColorModeCover = defaultColorModeCover;
    }

    @Override
    @JsonProperty("defaultDPI")
    public void setDefaultDPI(Long defaultDPI) {
        // No range check: any Long, including zero, is stored and then written.
        this.defaultDPI = defaultDPI;
    }

    @JsonProperty("defaultDPICover")
    public void setDefaultDPICover(Long defaultDPICover) {
        // Independent of setDefaultDPI, so a body may carry either value, both or neither.
        this.defaultDPICover = defaultDPICover;
    }

    @Override
    @JsonProperty("defaultHeight")
    public void setDefaultHeight(Long defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    @JsonProperty("defaultInnerFrameHeight")
    public void setDefaultInnerFrameHeight(Long defaultInnerFrameHeight) {
        this.defaultInnerFrameHeight = defaultInnerFrameHeight;
    }

    @JsonProperty("defaultInnerFrameWidth")
    public void setDefaultInnerFrameWidth(Long defaultInnerFrameWidth) {
        this.defaultInnerFrameWidth = defaultInnerFrameWidth;
    }

    @JsonProperty("defaultOuterFrameHeight")
    public void setDefaultOuterFrameHeight(Long defaultOuterFrameHeight) {
        this.defaultOuterFrameHeight = defaultOuterFrameHeight;
    }

    @JsonProperty("defaultOuterFrameWidth")
    public void setDefaultOuterFrameWidth(Long defaultOuterFrameWidth) {
        this.defaultOuterFrameWidth = defaultOuterFrameWidth;
    }

    @JsonProperty("defaultRenditionFirstPageSpread")
    public void setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread) {
        this.defaultRenditionFirstPageSpread = defaultRenditionFirstPageSpread;
    }

    @JsonProperty("defaultSpineWidth")
    public void setDefaultSpineWidth(Long defaultSpineWidth) {
        this.defaultSpineWidth = defaultSpineWidth;
    }

    @Override
    @JsonProperty("defaultUnit")
    public void setDefaultUnit(DefaultUnit defaultUnit) {
        // Only the unit enum is stored here. The width, height and frame values are never
        // converted when the unit changes.
        this.defaultUnit = defaultUnit;
    }

    @Override
    @JsonProperty("defaultWidth")
    public void setDefaultWidth(Long defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    @Override
    @JsonProperty("description")
    public void setDescription(String description) {
        // Null removes the description key from output, while an empty string still sends it.
        this.description = description;
    }

    @JsonProperty("pageProgressionDirection")
    public void setPageProgressionDirection(PageProgressionDirection pageProgressionDirection) {
        this.pageProgressionDirection = pageProgressionDirection;
    }

    @JsonProperty("renditionLayout")
    public void setRenditionLayout(RenditionLayout renditionLayout) {
        this.renditionLayout = renditionLayout;
    }

    @JsonProperty("renditionOrientation")
    public void setRenditionOrientation(RenditionOrientation renditionOrientation) {
        this.renditionOrientation = renditionOrientation;
    }

    @JsonProperty("renditionSpread")
    public void setRenditionSpread(RenditionSpread renditionSpread) {
        this.renditionSpread = renditionSpread;
    }

    @Override
    @JsonProperty("title")
    public void setTitle(String title) {
        // Same null rule as description: null omits the key, and any non-null string is sent as
        // is.
        this.title = title;
    }

    /**
     * @return 文字列
     */
    @Override
    public String toString() {
        // Lists every field by reflection, nulls and the extra-property map included. The result
        // is therefore longer than the JSON form, which omits nulls.
        return ToStringBuilder.reflectionToString(this);
    }

}
