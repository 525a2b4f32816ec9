/*
 * Detailed form of a draft comic item that keeps every DraftcomicItem property and adds the
 * applied and latest Version as JSON keys. It is also typed as both response interfaces it
 * implements. Three annotation-related values are held on the object but hidden from JSON in both
 * directions.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.detail.response.BaseDetailBodyResponsible;
import com.brivoro.drive.api.interfaces.images.detail.response.DraftcomicItemsSubsetAttributeDetailed;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"additionalSolidPermissions", "appliedAt", "appliedById", "appliedVersion", "colorMode", "contentId", "copyfromId", "createdAt", "createdById", "deletedAt", "deletedById", "description", "id", "latestVersion", "lockedAt", "lockedById", "ordering", "ownerId", "renditionPageSpread", "requesterPermission", "requesterPermissionSuspended", "status", "thumbnail", "title", "type", "updatedAt", "updatedById"})
public class DraftcomicItemDetail extends DraftcomicItem implements
        BaseDetailBodyResponsible,
        DraftcomicItemsSubsetAttributeDetailed {

	@Getter(onMethod = @__(@JsonProperty("appliedVersion")))
	@Setter(onMethod = @__(@JsonProperty("appliedVersion")))
	@JsonProperty("appliedVersion")
	private Version appliedVersion;
	
	// @JsonIgnore sits on the field, the getter and the setter, so Jackson neither writes this
	// value nor fills it from incoming JSON. Code can reach it only through the accessors.
	@Getter(onMethod = @__(@JsonIgnore))
	@Setter(onMethod = @__(@JsonIgnore))
	@JsonIgnore
	private Date lastAnnotatedAt;
	
	@Getter(onMethod = @__(@JsonProperty("latestVersion")))
	@Setter(onMethod = @__(@JsonProperty("latestVersion")))
	@JsonProperty("latestVersion")
	private Version latestVersion;
	
	// Ignored in the same three places as lastAnnotatedAt, so only the Java setter can set it.
	@Getter(onMethod = @__(@JsonIgnore))
	@Setter(onMethod = @__(@JsonIgnore))
	@JsonIgnore
	private Date requesterAnnotationReadAt;
	
	// Also ignored on field, getter and setter. Its key is missing from this class's order list,
	// which lists only written keys.
	@Getter(onMethod = @__(@JsonIgnore))
	@Setter(onMethod = @__(@JsonIgnore))
	@JsonIgnore
	private Long requesterNumberOfUnreadAnnotations;
}
