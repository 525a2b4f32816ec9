package com.brivoro.drive.api.interfaces.images.update.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brivoro.drive.api.json.resources.enums.ColorMode;

import java.util.Map;

public interface UpdateBodyRequestable {

    /**
     * Gets title
     * 
     * @return The title
     */
    String getTitle();

    /**
     * Sets title
     * 
     * @param title The title
     */
    void setTitle(String title);

    /**
     * Gets description
     * 
     * @return The description
     */
    String getDescription();

    /**
     * Sets description
     * 
     * @param description The description
     */
    void setDescription(String description);

    /**
     * Gets colorMode
     * 
     * @return The colorMode
     */
    @JsonProperty("colorMode")
    ColorMode getColorMode();

    /**
     * Sets colorMode
     * 
     * @param colorMode The colorMode
     */
    @JsonProperty("colorMode")
    void setColorMode(ColorMode colorMode);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
