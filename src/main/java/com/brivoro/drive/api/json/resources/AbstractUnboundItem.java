/*
 * Holds a color mode, a description and a title for Jackson to bind, with no identifier and no
 * superclass but Object. NON_NULL keeps unset values out of the output. No any-setter is declared,
 * so unless a subclass adds handling, unknown JSON properties are left to the mapper's
 * configuration, which in Jackson fails on them by default.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.ColorMode;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "colorMode",
    "description",
    "title"
})
public abstract class AbstractUnboundItem {

    @JsonProperty("colorMode")
    private ColorMode colorMode;
    @JsonProperty("description")
    private String description;
    @JsonProperty("title")
    private String title;

    @JsonProperty("colorMode")
    public ColorMode getColorMode() {
        return colorMode;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("colorMode")
    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

}
