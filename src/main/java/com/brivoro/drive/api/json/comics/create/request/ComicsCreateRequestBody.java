/*
 * Models the request body for creating a comic. It holds a title, description, owner, an optional
 * copy source, enum-typed binding and page-presentation choices, Long default dimensions and DPI
 * values, and colour settings, plus a side map for unrecognized JSON keys. Jackson fills it from
 * incoming JSON or writes it out, skipping null properties and emitting the 25 named keys in the
 * listed order rather than in field order. Ten of those properties and the side-map accessors
 * implement ContainersCreateBodyRequestable, as their @Override marks show, and the other fifteen
 * are reachable only through this class. equals, hashCode and toString reflect over every instance
 * field.
 */
package com.brivoro.drive.api.json.comics.create.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.create.request.ContainersCreateBodyRequestable;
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
 * コミック作成リクエストのボディ部
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "pageProgressionDirection",
    "defaultInnerFrameWidth",
    "renditionOrientation",
    "defaultColorModeCover",
    "copyfromId",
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
    "ownerId",
    "renditionSpread",
    "defaultBackgroundColor"
})
public class ComicsCreateRequestBody implements ContainersCreateBodyRequestable {

    /**
     * 製本タイプ
     * 
     */
    @JsonProperty("bookbindingType")
    private BookbindingType bookbindingType;
    /**
     * （コピー元の漫画ID）
     * 
     */
    @JsonProperty("copyfromId")
    private Long copyfromId;
    /**
     * 表紙ソース
     * 
     */
    @JsonProperty("coverSourceType")
    private CoverSourceType coverSourceType;
    /**
     * 基本背景色
     * 
     */
    @JsonProperty("defaultBackgroundColor")
    private String defaultBackgroundColor;
    /**
     * 作品規格の初期値：塗り足し
     * 
     */
    @JsonProperty("defaultBleedWidth")
    private Long defaultBleedWidth;
    /**
     * 基本色
     * 
     */
    @JsonProperty("defaultColorMode")
    private DefaultColorMode defaultColorMode;
    /**
     * 表紙の色
     * 
     */
    @JsonProperty("defaultColorModeCover")
    private ColorMode defaultColorModeCover;
    /**
     * 基本DPI
     * 
     */
    @JsonProperty("defaultDPI")
    private Long defaultDPI;
    /**
     * 表紙のDPI
     * 
     */
    @JsonProperty("defaultDPICover")
    private Long defaultDPICover;
    /**
     * 作品規格の初期値：断ち切り外 高さ
     * 
     */
    @JsonProperty("defaultHeight")
    private Long defaultHeight;
    /**
     * 作品規格の初期値：内枠 高さ
     * 
     */
    @JsonProperty("defaultInnerFrameHeight")
    private Long defaultInnerFrameHeight;
    /**
     * 作品規格の初期値：内枠 幅
     * 
     */
    @JsonProperty("defaultInnerFrameWidth")
    private Long defaultInnerFrameWidth;
    /**
     * 作品規格の初期値：外枠 高さ
     * 
     */
    @JsonProperty("defaultOuterFrameHeight")
    private Long defaultOuterFrameHeight;
    /**
     * 作品規格の初期値：外枠 幅
     * 
     */
    @JsonProperty("defaultOuterFrameWidth")
    private Long defaultOuterFrameWidth;
    /**
     * 基本1ページ目見開き表示
     * 
     */
    @JsonProperty("defaultRenditionFirstPageSpread")
    private DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread;
    /**
     * 作品規格の初期値：背幅
     * 
     */
    @JsonProperty("defaultSpineWidth")
    private Long defaultSpineWidth;
    /**
     * 基本単位
     * 
     */
    @JsonProperty("defaultUnit")
    private DefaultUnit defaultUnit;
    /**
     * 作品規格の初期値：断ち切り外 幅
     * 
     */
    @JsonProperty("defaultWidth")
    private Long defaultWidth;
    /**
     * 作品の説明文
     * 
     */
    @JsonProperty("description")
    private String description;
    /**
     * オーナーID
     * 
     */
    @JsonProperty("ownerId")
    private Long ownerId;
    /**
     * ページ進行方向
     * 
     */
    @JsonProperty("pageProgressionDirection")
    private PageProgressionDirection pageProgressionDirection;
    /**
     * ページレイアウト
     * 
     */
    @JsonProperty("renditionLayout")
    private RenditionLayout renditionLayout;
    /**
     * ページ向け
     * 
     */
    @JsonProperty("renditionOrientation")
    private RenditionOrientation renditionOrientation;
    /**
     * ページスプレッド
     * 
     */
    @JsonProperty("renditionSpread")
    private RenditionSpread renditionSpread;
    /**
     * 作品タイトル
     * 
     */
    @JsonProperty("title")
    private String title;
    // Holds any keys the JSON carried beyond the 25 listed properties; they are written back as
    // top-level keys rather than under this field's name.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(final Object other) {
        // reflectionEquals compares all 26 instance fields, the side map included, so two requests
        // that differ only in an unknown passthrough key are unequal. A newly added field is
        // picked up without editing this method.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Declared by the interface as well, so code that only sees
        // ContainersCreateBodyRequestable can read the passthrough keys; the live map is returned,
        // not a copy.
        return this.additionalProperties;
    }

    /**
     * 製本タイプ
     * 
     */
    @JsonProperty("bookbindingType")
    public BookbindingType getBookbindingType() {
        // Binding type has no @Override, so it is not part of the interface contract. Code holding
        // the request through ContainersCreateBodyRequestable cannot reach it without this
        // concrete type.
        return bookbindingType;
    }

    /**
     * （コピー元の漫画ID）
     * 
     */
    @Override
    @JsonProperty("copyfromId")
    public Long getCopyfromId() {
        // Stays null when the client sends no copyfromId, and the key is then left out on output.
        // This class applies no range or existence check to a value that is present.
        return copyfromId;
    }

    /**
     * 表紙ソース
     * 
     */
    @JsonProperty("coverSourceType")
    public CoverSourceType getCoverSourceType() {
        // Cover source type is another class-only enum property; it is read and written only
        // through this concrete type.
        return coverSourceType;
    }

    /**
     * 基本背景色
     * 
     */
    @Override
    @JsonProperty("defaultBackgroundColor")
    public String getDefaultBackgroundColor() {
        // Held as a plain String, with no format check in this class, so whatever text the client
        // sends is kept and echoed back unchanged.
        return defaultBackgroundColor;
    }

    /**
     * 作品規格の初期値：塗り足し
     * 
     */
    @JsonProperty("defaultBleedWidth")
    public Long getDefaultBleedWidth() {
        // The bleed, spine and frame sizes are boxed Longs, so an unset size stays null and is
        // omitted from the JSON rather than sent as 0.
        return defaultBleedWidth;
    }

    /**
     * 基本色
     * 
     */
    @Override
    @JsonProperty("defaultColorMode")
    public DefaultColorMode getDefaultColorMode() {
        // The default colour mode uses the DefaultColorMode enum while the cover colour uses
        // ColorMode, so the two fields accept separate value sets. Of the two, only this one is on
        // the interface.
        return defaultColorMode;
    }

    /**
     * 表紙の色
     * 
     */
    @JsonProperty("defaultColorModeCover")
    public ColorMode getDefaultColorModeCover() {
        return defaultColorModeCover;
    }

    /**
     * 基本DPI
     * 
     */
    @Override
    @JsonProperty("defaultDPI")
    public Long getDefaultDPI() {
        // Body DPI and cover DPI are independent fields. A request that sends only defaultDPI
        // leaves defaultDPICover null, and this class copies nothing across.
        return defaultDPI;
    }

    /**
     * 表紙のDPI
     * 
     */
    @JsonProperty("defaultDPICover")
    public Long getDefaultDPICover() {
        return defaultDPICover;
    }

    /**
     * 作品規格の初期値：断ち切り外 高さ
     * 
     */
    @Override
    @JsonProperty("defaultHeight")
    public Long getDefaultHeight() {
        // Height and width belong to the interface, while the inner and outer frame sizes do not,
        // so interface-level code sees only these two page dimensions.
        return defaultHeight;
    }

    /**
     * 作品規格の初期値：内枠 高さ
     * 
     */
    @JsonProperty("defaultInnerFrameHeight")
    public Long getDefaultInnerFrameHeight() {
        // The four frame sizes are independent Longs. Nothing here checks that an inner frame fits
        // inside the outer frame or the page.
        return defaultInnerFrameHeight;
    }

    /**
     * 作品規格の初期値：内枠 幅
     * 
     */
    @JsonProperty("defaultInnerFrameWidth")
    public Long getDefaultInnerFrameWidth() {
        return defaultInnerFrameWidth;
    }

    /**
     * 作品規格の初期値：外枠 高さ
     * 
     */
    @JsonProperty("defaultOuterFrameHeight")
    public Long getDefaultOuterFrameHeight() {
        return defaultOuterFrameHeight;
    }

    /**
     * 作品規格の初期値：外枠 幅
     * 
     */
    @JsonProperty("defaultOuterFrameWidth")
    public Long getDefaultOuterFrameWidth() {
        return defaultOuterFrameWidth;
    }

    /**
     * 基本1ページ目見開き表示
     * 
     */
    @JsonProperty("defaultRenditionFirstPageSpread")
    public DefaultRenditionFirstPageSpread getDefaultRenditionFirstPageSpread() {
        // This first-page spread setting and the four rendition and progression settings below are
        // all class-only enums, so they travel in the JSON but not through the interface.
        return defaultRenditionFirstPageSpread;
    }

    /**
     * 作品規格の初期値：背幅
     * 
     */
    @JsonProperty("defaultSpineWidth")
    public Long getDefaultSpineWidth() {
        // Spine width is class-only and may be left null, and this class does not tie it to the
        // binding type.
        return defaultSpineWidth;
    }

    /**
     * 基本単位
     * 
     */
    @Override
    @JsonProperty("defaultUnit")
    public DefaultUnit getDefaultUnit() {
        return defaultUnit;
    }

    /**
     * 作品規格の初期値：断ち切り外 幅
     * 
     */
    @Override
    @JsonProperty("defaultWidth")
    public Long getDefaultWidth() {
        return defaultWidth;
    }

    /**
     * 作品の説明文
     * 
     */
    @Override
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     * オーナーID
     * 
     */
    @Override
    @JsonProperty("ownerId")
    public Long getOwnerId() {
        // When no owner is set, this returns null and no ownerId key is written.
        return ownerId;
    }

    /**
     * ページ進行方向
     * 
     */
    @JsonProperty("pageProgressionDirection")
    public PageProgressionDirection getPageProgressionDirection() {
        return pageProgressionDirection;
    }

    /**
     * ページレイアウト
     * 
     */
    @JsonProperty("renditionLayout")
    public RenditionLayout getRenditionLayout() {
        return renditionLayout;
    }

    /**
     * ページ向け
     * 
     */
    @JsonProperty("renditionOrientation")
    public RenditionOrientation getRenditionOrientation() {
        return renditionOrientation;
    }

    /**
     * ページスプレッド
     * 
     */
    @JsonProperty("renditionSpread")
    public RenditionSpread getRenditionSpread() {
        return renditionSpread;
    }

    /**
     * 作品タイトル
     * 
     */
    @Override
    @JsonProperty("title")
    public String getTitle() {
        // Title is on the interface; this class accepts null or empty text alike, and only null is
        // dropped from the JSON.
        return title;
    }

    @Override
    public int hashCode() {
        // reflectionHashCode covers the same fields as equals. Changing any field, the side map
        // included, after the request is stored as a HashMap key or in a HashSet alters its hash
        // and makes it unfindable there.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        // Jackson calls this for each incoming key outside the 25 properties. A repeated key keeps
        // the last value, because HashMap.put replaces the earlier one.
        this.additionalProperties.put(name, value);
    }

    /**
     * 製本タイプ
     * 
     */
    @JsonProperty("bookbindingType")
    public void setBookbindingType(final BookbindingType bookbindingType) {
        this.bookbindingType = bookbindingType;
    }

    /**
     * （コピー元の漫画ID）
     * 
     */
    @Override
    @JsonProperty("copyfromId")
    public void setCopyfromId(final Long copyfromId) {
        // Setting null removes the copy source, and the copyfromId key then disappears from
        // serialized output.
        this.copyfromId = copyfromId;
    }

    /**
     * 表紙ソース
     * 
     */
    @JsonProperty("coverSourceType")
    public void setCoverSourceType(final CoverSourceType coverSourceType) {
        this.coverSourceType = coverSourceType;
    }

    /**
     * 基本背景色
     * 
     */
    @Override
    @JsonProperty("defaultBackgroundColor")
    public void setDefaultBackgroundColor(final String defaultBackgroundColor) {
        // Stores the string as given, without trimming or validation, so it reaches the JSON
        // unchanged.
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    /**
     * 作品規格の初期値：塗り足し
     * 
     */
    @JsonProperty("defaultBleedWidth")
    public void setDefaultBleedWidth(final Long defaultBleedWidth) {
        this.defaultBleedWidth = defaultBleedWidth;
    }

    /**
     * 基本色
     * 
     */
    @Override
    @JsonProperty("defaultColorMode")
    public void setDefaultColorMode(final DefaultColorMode defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }

    /**
     * 表紙の色
     * 
     */
    @JsonProperty("defaultColorModeCover")
    public void setDefaultColorModeCover(final ColorMode defaultColorModeCover) {
        this.defaultColorModeCover = defaultColorModeCover;
    }

    /**
     * 基本DPI
     * 
     */
    @Override
    @JsonProperty("defaultDPI")
    public void setDefaultDPI(final Long defaultDPI) {
        this.defaultDPI = defaultDPI;
    }

    /**
     * 表紙のDPI
     * 
     */
    @JsonProperty("defaultDPICover")
    public void setDefaultDPICover(final Long defaultDPICover) {
        // Setting cover DPI leaves defaultDPI untouched, and the reverse holds too; each must be
        // set on its own.
        this.defaultDPICover = defaultDPICover;
    }

    /**
     * 作品規格の初期値：断ち切り外 高さ
     * 
     */
    @Override
    @JsonProperty("defaultHeight")
    public void setDefaultHeight(final Long defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    /**
     * 作品規格の初期値：内枠 高さ
     * 
     */
    @JsonProperty("defaultInnerFrameHeight")
    public void setDefaultInnerFrameHeight(final Long defaultInnerFrameHeight) {
        this.defaultInnerFrameHeight = defaultInnerFrameHeight;
    }

    /**
     * 作品規格の初期値：内枠 幅
     * 
     */
    @JsonProperty("defaultInnerFrameWidth")
    public void setDefaultInnerFrameWidth(final Long defaultInnerFrameWidth) {
        this.defaultInnerFrameWidth = defaultInnerFrameWidth;
    }

    /**
     * 作品規格の初期値：外枠 高さ
     * 
     */
    @JsonProperty("defaultOuterFrameHeight")
    public void setDefaultOuterFrameHeight(final Long defaultOuterFrameHeight) {
        this.defaultOuterFrameHeight = defaultOuterFrameHeight;
    }

    /**
     * 作品規格の初期値：外枠 幅
     * 
     */
    @JsonProperty("defaultOuterFrameWidth")
    public void setDefaultOuterFrameWidth(final Long defaultOuterFrameWidth) {
        this.defaultOuterFrameWidth = defaultOuterFrameWidth;
    }

    /**
     * 基本1ページ目見開き表示
     * 
     */
    @JsonProperty("defaultRenditionFirstPageSpread")
    public void setDefaultRenditionFirstPageSpread(final DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread) {
        this.defaultRenditionFirstPageSpread = defaultRenditionFirstPageSpread;
    }

    /**
     * 作品規格の初期値：背幅
     * 
     */
    @JsonProperty("defaultSpineWidth")
    public void setDefaultSpineWidth(final Long defaultSpineWidth) {
        this.defaultSpineWidth = defaultSpineWidth;
    }

    /**
     * 基本単位
     * 
     */
    @Override
    @JsonProperty("defaultUnit")
    public void setDefaultUnit(final DefaultUnit defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    /**
     * 作品規格の初期値：断ち切り外 幅
     * 
     */
    @Override
    @JsonProperty("defaultWidth")
    public void setDefaultWidth(final Long defaultWidth) {
        // Width is one of the ten interface setters, so interface-level code can change it, though
        // not the frame sizes.
        this.defaultWidth = defaultWidth;
    }

    /**
     * 作品の説明文
     * 
     */
    @Override
    @JsonProperty("description")
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * オーナーID
     * 
     */
    @Override
    @JsonProperty("ownerId")
    public void setOwnerId(final Long ownerId) {
        // Accepts null, which drops ownerId from the written JSON.
        this.ownerId = ownerId;
    }

    /**
     * ページ進行方向
     * 
     */
    @JsonProperty("pageProgressionDirection")
    public void setPageProgressionDirection(final PageProgressionDirection pageProgressionDirection) {
        this.pageProgressionDirection = pageProgressionDirection;
    }

    /**
     * ページレイアウト
     * 
     */
    @JsonProperty("renditionLayout")
    public void setRenditionLayout(final RenditionLayout renditionLayout) {
        this.renditionLayout = renditionLayout;
    }

    /**
     * ページ向け
     * 
     */
    @JsonProperty("renditionOrientation")
    public void setRenditionOrientation(final RenditionOrientation renditionOrientation) {
        this.renditionOrientation = renditionOrientation;
    }

    /**
     * ページスプレッド
     * 
     */
    @JsonProperty("renditionSpread")
    public void setRenditionSpread(final RenditionSpread renditionSpread) {
        this.renditionSpread = renditionSpread;
    }

    /**
     * 作品タイトル
     * 
     */
    @Override
    @JsonProperty("title")
    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The reflection output lists every field, nulls shown too, plus the side map, unlike the
        // JSON, which omits nulls.
        return ToStringBuilder.reflectionToString(this);
    }

}
