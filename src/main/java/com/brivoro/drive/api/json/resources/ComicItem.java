/*
 * Describes one entry of a comic as a Jackson-bound object, adding an item type, a page number and
 * a page spread to the container item it extends. Jackson fills these three through their setters
 * and writes them back through their getters, omitting any that are null.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The order list names more keys than this class declares, including three annotation keys that
 * ComicItemDetail's own list leaves out. Names with no matching property are skipped when writing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
    "colorMode",
    "comicItemType",
    "contentId",
    "copyfromId",
    "createdAt",
    "createdById",
    "deletedAt",
    "deletedById",
    "description",
    "id",
    "lastAnnotatedAt",
    "lockedAt",
    "lockedById",
    "ordering",
    "ownerId",
    "pageNumber",
    "renditionPageSpread",
    "requesterAnnotationReadAt",
    "requesterNumberOfUnreadAnnotations",
    "requesterPermission",
    "requesterPermissionSuspended",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "updatedById"
})
public class ComicItem extends com.brivoro.drive.api.json.resources.AbstractContainerItem {

    @JsonProperty("appliedAt")
    private Date appliedAt;
    @JsonProperty("comicItemType")
    private ComicItemType comicItemType;
    @JsonProperty("pageNumber")
    private Long pageNumber;
    @JsonProperty("renditionPageSpread")
    private RenditionPageSpread renditionPageSpread;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("comicItemType")
    public ComicItemType getComicItemType() {
        return comicItemType;
    }

    // pageNumber is a nullable Long with no range check. Zero, negative or repeated page numbers
    // across items are not rejected here.
    @JsonProperty("pageNumber")
    public Long getPageNumber() {
        return pageNumber;
    }

    @JsonProperty("renditionPageSpread")
    public RenditionPageSpread getRenditionPageSpread() {
        return renditionPageSpread;
    }

    @JsonProperty("comicItemType")
    public void setComicItemType(ComicItemType comicItemType) {
        this.comicItemType = comicItemType;
    }

    @JsonProperty("pageNumber")
    public void setPageNumber(Long pageNumber) {
        this.pageNumber = pageNumber;
    }

    @JsonProperty("renditionPageSpread")
    public void setRenditionPageSpread(RenditionPageSpread renditionPageSpread) {
        this.renditionPageSpread = renditionPageSpread;
    }

}
