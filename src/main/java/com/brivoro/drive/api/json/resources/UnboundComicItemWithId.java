/*
 * Extends the unbound item with an id by three comic page properties: the item kind, a page number
 * and a page spread setting. Jackson binds each one through its annotated accessor, omits nulls on
 * output and writes keys in the listed order. That order mixes keys not declared here, such as
 * description, colorMode, title and id, with the three declared here. Compared with
 * UnboundDraftcomicItemWithId, this class adds comicItemType and pageNumber and shares
 * renditionPageSpread.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "description",
    "renditionPageSpread",
    "colorMode",
    "title",
    "pageNumber",
    "comicItemType",
    "id"
})
public class UnboundComicItemWithId
    extends AbstractUnboundItemWithId
{

    /**
     * コミックアイテムの種別
     * 
     */
    @JsonProperty("comicItemType")
    private ComicItemType comicItemType;
    /**
     * ページ番号
     * 
     */
    @JsonProperty("pageNumber")
    private Long pageNumber;
    /**
     * 見開き指定
     * 
     */
    @JsonProperty("renditionPageSpread")
    private RenditionPageSpread renditionPageSpread;

    /**
     * コミックアイテムの種別
     * 
     */
    @JsonProperty("comicItemType")
    public ComicItemType getComicItemType() {
        return comicItemType;
    }

    /**
     * ページ番号
     * 
     */
    @JsonProperty("pageNumber")
    public Long getPageNumber() {
        return pageNumber;
    }

    /**
     * 見開き指定
     * 
     */
    @JsonProperty("renditionPageSpread")
    public RenditionPageSpread getRenditionPageSpread() {
        return renditionPageSpread;
    }

    /**
     * コミックアイテムの種別
     * 
     */
    @JsonProperty("comicItemType")
    public void setComicItemType(ComicItemType comicItemType) {
        this.comicItemType = comicItemType;
    }

    /**
     * ページ番号
     * 
     */
    @JsonProperty("pageNumber")
    public void setPageNumber(Long pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * 見開き指定
     * 
     */
    @JsonProperty("renditionPageSpread")
    public void setRenditionPageSpread(RenditionPageSpread renditionPageSpread) {
        this.renditionPageSpread = renditionPageSpread;
    }

}
