package com.brivoro.drive.api.interfaces.images.versions.updatecomment.request;

import java.util.Map;

/**
 * Body parameters Input interface for Updating Version Comment
 * 
 */
public interface VersionsUpdateCommentBodyRequestable {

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


    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
