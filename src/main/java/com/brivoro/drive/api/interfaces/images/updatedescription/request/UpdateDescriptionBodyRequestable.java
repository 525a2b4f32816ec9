package com.brivoro.drive.api.interfaces.images.updatedescription.request;

import java.util.Map;

/**
 * Body parameters Input interface for Update Image Description
 * 
 */
public interface UpdateDescriptionBodyRequestable {

    /**
     * Image description
     * 
     * @return The description
     */
    String getDescription();

    /**
     * Image description
     * 
     * @param description The description

     */
    void setDescription(String description);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
