/*
 * Adds a Long id to AbstractUnboundItem's properties. The order list places it alphabetically, so
 * output runs colorMode, description, id, title, putting id among the inherited fields rather than
 * last.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "colorMode",
    "description",
    "id",
    "title"
})
public abstract class AbstractUnboundItemWithId extends AbstractUnboundItem {

    @JsonProperty("id")
    private Long id;

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

}
