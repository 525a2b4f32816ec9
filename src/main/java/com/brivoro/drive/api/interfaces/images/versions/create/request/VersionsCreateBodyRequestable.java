package com.brivoro.drive.api.interfaces.images.versions.create.request;

import com.brivoro.drive.api.json.resources.FileStat;

import java.util.Map;

/**
 * Body parameters Input interface for VersionCreate Api
 * 
 */
public interface VersionsCreateBodyRequestable {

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
     * 
     * @return The isAuto
     */
    Boolean getIsAuto();

    /**
     * Whether the version is auto-collected or not
     * 
     * @param isAuto The isAuto
     */
    void setIsAuto(Boolean isAuto);

    /**
     * Source file stats
     * (Required)
     * 
     * @return The sourceFileStat
     */
    FileStat getSourceFileStat();

    /**
     * Source file stats
     * (Required)
     * 
     * @param sourceFileStat The sourceFileStat
     */
    void setSourceFileStat(FileStat sourceFileStat);

    /**
     * Export file stats
     * (Required)
     * 
     * @return The exportFileStat
     */
    FileStat getExportFileStat();

    /**
     * Export file stats
     * (Required)
     * 
     * @param exportFileStat The exportFileStat
     */
    void setExportFileStat(FileStat exportFileStat);


    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
