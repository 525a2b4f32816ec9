package com.brivoro.drive.api.interfaces.images.versions.detail.response;

import com.brivoro.drive.api.json.resources.File;
import com.brivoro.drive.api.json.resources.RelatedUser;
import com.brivoro.drive.api.json.resources.Thumbnail;
import com.brivoro.drive.api.json.resources.enums.VersionStatus;

import java.util.Date;
import java.util.Map;

/**
 * Output interface for VersionDetail Api
 * 
 */
public interface VersionsDetailBodyResponsible {

    /**
     * Version number
     * (Required)
     * 
     * @return The versionNumber
     */
    Long getVersionNumber();

    /**
     * Version number
     * (Required)
     * 
     * @param versionNumber The versionNumber
     */
    void setVersionNumber(Long versionNumber);

    /**
     * Parent version number
     * 
     * @return The parentVersionNumber
     */
    Long getParentVersionNumber();

    /**
     * Parent version number
     * 
     * @param parentVersionNumber The parentVersionNumber
     */
    void setParentVersionNumber(Long parentVersionNumber);

    /**
     * Version comment
     * 
     * @return The comment
     */
    String getComment();

    /**
     * Version comment
     * 
     * @param comment The comment
     */
    void setComment(String comment);

    /**
     * Whether the version is auto-collected or not
     * (Required)
     * 
     * @return The isAuto
     */
    Boolean getIsAuto();

    /**
     * Whether the version is auto-collected or not
     * (Required)
     * 
     * @param isAuto The isAuto
     */
    void setIsAuto(Boolean isAuto);

    /**
     * Flag for uploading status
     * (Required)
     * 
     * @return The isLoaded
     */
    Boolean getIsLoaded();

    /**
     * Flag for uploading status
     * (Required)
     * 
     * @param isLoaded The isLoaded
     */
    void setIsLoaded(Boolean isLoaded);

    /**
     * Timestamp when the version is created
     * (Required)
     * 
     * @return The createdAt
     */
    Date getCreatedAt();

    /**
     * Timestamp when the version is created
     * (Required)
     * 
     * @param createdAt The createdAt
     */
    void setCreatedAt(Date createdAt);

    /**
     * Who created the version
     * 
     * @return The createdBy
     */
    RelatedUser getCreatedBy();

    /**
     * Who created the version
     * 
     * @param createdBy The createdBy
     */
    void setCreatedBy(RelatedUser createdBy);

    /**
     * Timestamp when the version is applied to image
     * 
     * @return The appliedAt
     */
    Date getAppliedAt();

    /**
     * Timestamp when the version is applied to image
     * 
     * @param appliedAt The appliedAt
     */
    void setAppliedAt(Date appliedAt);

    /**
     * Who applied the version to the image
     * 
     * @return The appliedBy
     */
    RelatedUser getAppliedBy();

    /**
     * Who applied the version to the image
     * 
     * @param appliedBy The appliedBy
     */
    void setAppliedBy(RelatedUser appliedBy);

    /**
     * Version thumbnail
     * (Required)
     * 
     * @return The thumbnail
     */
    Thumbnail getThumbnail();

    /**
     * Version thumbnail
     * (Required)
     * 
     * @param thumbnail The thumbnail
     */
    void setThumbnail(Thumbnail thumbnail);

    /**
     * Source data
     * (Required)
     * 
     * @return The sourceFile
     */
    File getSourceFile();

    /**
     * Source data
     * (Required)
     * 
     * @param sourceFile The sourceFile
     */
    void setSourceFile(File sourceFile);

    /**
     * Exported data
     * 
     * @return The exportFile
     */
    File getExportFile();

    /**
     * Exported data
     * 
     * @param exportFile The exportFile
     */
    void setExportFile(File exportFile);

    /**
     * Version status
     * (Required)
     * 
     * @return The status
     */
    VersionStatus getStatus();

    /**
     * Version status
     * (Required)
     * 
     * @param status The status
     */
    void setStatus(VersionStatus status);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
