/*
 * Jackson-mapped JSON resource for one draft comic, adding its own fields to those of
 * AbstractArtwork. Lombok generates a getter and setter for each field, and each field's
 * @JsonProperty fixes its JSON key. Jackson reads a JSON object into an instance by key name and
 * writes it back in the sequence set by @JsonPropertyOrder. The class holds only data: no value is
 * checked or derived here.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.ComicRulerType;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultRenditionFirstPageSpread;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.RenditionLayout;
import com.brivoro.drive.api.json.resources.enums.RenditionOrientation;
import com.brivoro.drive.api.json.resources.enums.RenditionSpread;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"additionalSolidPermissions", "appliedAt", "appliedById", "comicRulerType", "contentId", "copyfromId", "createdAt", "createdById", "defaultBackgroundColor", "defaultColorMode", "defaultDPI", "defaultHeight", "defaultRenditionFirstPageSpread", "defaultUnit", "defaultWidth", "deletedAt", "deletedById", "description", "id", "lockedAt", "lockedById", "ownerId", "pageProgressionDirection", "renditionLayout", "renditionOrientation", "renditionSpread", "requesterPermission", "requesterPermissionSuspended", "status", "thumbnail", "title", "type", "updatedAt", "updatedById"})
public class Draftcomic extends AbstractArtwork {

    // Starts as an empty list rather than null, so the getter returns a list until a caller sets
    // null. An empty list is still written as [], because NON_NULL skips only nulls. The onMethod
    // form copies @JsonProperty onto the generated getter and setter, which binds both accessors
    // to the same key as the field.
    @Getter(onMethod = @__(@JsonProperty("additionalSolidPermissions")))
    @Setter(onMethod = @__(@JsonProperty("additionalSolidPermissions")))
    @JsonProperty("additionalSolidPermissions")
    private List<AdditionalSolidPermission> additionalSolidPermissions = new ArrayList<AdditionalSolidPermission>();

    @Getter(onMethod = @__(@JsonProperty("appliedAt")))
    @Setter(onMethod = @__(@JsonProperty("appliedAt")))
    @JsonProperty("appliedAt")
    private Date appliedAt;

    @Getter(onMethod = @__(@JsonProperty("appliedById")))
    @Setter(onMethod = @__(@JsonProperty("appliedById")))
    @JsonProperty("appliedById")
    private Long appliedById;

    // Fields like this one carry @JsonProperty only on the field. Jackson still joins the field
    // with the Lombok getter and setter from the class-level annotations into one property under
    // this key.
    @JsonProperty("comicRulerType")
    private ComicRulerType comicRulerType;

    @Getter(onMethod = @__(@JsonProperty("contentId")))
    @Setter(onMethod = @__(@JsonProperty("contentId")))
    @JsonProperty("contentId")
    private String contentId;

    @Getter(onMethod = @__(@JsonProperty("copyfromId")))
    @Setter(onMethod = @__(@JsonProperty("copyfromId")))
    @JsonProperty("copyfromId")
    private Long copyfromId;

    @Getter(onMethod = @__(@JsonProperty("createdAt")))
    @Setter(onMethod = @__(@JsonProperty("createdAt")))
    @JsonProperty("createdAt")
    private Date createdAt;

    @Getter(onMethod = @__(@JsonProperty("createdById")))
    @Setter(onMethod = @__(@JsonProperty("createdById")))
    @JsonProperty("createdById")
    private Long createdById;

    // Held as a raw string; no format is enforced on it here.
    @JsonProperty("defaultBackgroundColor")
    private String defaultBackgroundColor;

    @JsonProperty("defaultColorMode")
    private DefaultColorMode defaultColorMode;

    // Resolution and dimensions are boxed Long, so null stands for a value that was not given and
    // is left out of written JSON. Unboxing one of them into a primitive long while it is null
    // throws NullPointerException.
    @JsonProperty("defaultDPI")
    private Long defaultDPI;

    @JsonProperty("defaultHeight")
    private Long defaultHeight;

    @JsonProperty("defaultRenditionFirstPageSpread")
    private DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread;

    @JsonProperty("defaultUnit")
    private DefaultUnit defaultUnit;

    @JsonProperty("defaultWidth")
    private Long defaultWidth;

    @Getter(onMethod = @__(@JsonProperty("description")))
    @Setter(onMethod = @__(@JsonProperty("description")))
    @JsonProperty("description")
    private String description;

    @Getter(onMethod = @__(@JsonProperty("id")))
    @Setter(onMethod = @__(@JsonProperty("id")))
    @JsonProperty("id")
    private Long id;

    @Getter(onMethod = @__(@JsonProperty("ownerId")))
    @Setter(onMethod = @__(@JsonProperty("ownerId")))
    @JsonProperty("ownerId")
    private Long ownerId;

    @JsonProperty("pageProgressionDirection")
    private PageProgressionDirection pageProgressionDirection;

    @JsonProperty("renditionLayout")
    private RenditionLayout renditionLayout;

    @JsonProperty("renditionOrientation")
    private RenditionOrientation renditionOrientation;

    @JsonProperty("renditionSpread")
    private RenditionSpread renditionSpread;

    @Getter(onMethod = @__(@JsonProperty("thumbnail")))
    @Setter(onMethod = @__(@JsonProperty("thumbnail")))
    @JsonProperty("thumbnail")
    private Thumbnail thumbnail;

    @Getter(onMethod = @__(@JsonProperty("title")))
    @Setter(onMethod = @__(@JsonProperty("title")))
    @JsonProperty("title")
    private String title;

    @Getter(onMethod = @__(@JsonProperty("type")))
    @Setter(onMethod = @__(@JsonProperty("type")))
    @JsonProperty("type")
    private Type type;

    @Getter(onMethod = @__(@JsonProperty("updatedAt")))
    @Setter(onMethod = @__(@JsonProperty("updatedAt")))
    @JsonProperty("updatedAt")
    private Date updatedAt;

    @Getter(onMethod = @__(@JsonProperty("updatedById")))
    @Setter(onMethod = @__(@JsonProperty("updatedById")))
    @JsonProperty("updatedById")
    private Long updatedById;
}
