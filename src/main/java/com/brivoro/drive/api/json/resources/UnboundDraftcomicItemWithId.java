/*
 * Extends the unbound item with an id by one property, the page spread setting, which Jackson
 * reads and writes through its annotated accessors. The order list puts colorMode and description
 * before it and id and title after it. A null spread is left out of the output.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "colorMode",
    "description",
    "renditionPageSpread",
    "id",
    "title"
})
public class UnboundDraftcomicItemWithId
    extends AbstractUnboundItemWithId
{

    /**
     * 見開き指定
     * 
     */
    @JsonProperty("renditionPageSpread")
    private RenditionPageSpread renditionPageSpread;

    /**
     * 見開き指定
     * 
     */
    @JsonProperty("renditionPageSpread")
    public RenditionPageSpread getRenditionPageSpread() {
        return renditionPageSpread;
    }

    /**
     * 見開き指定
     * 
     */
    @JsonProperty("renditionPageSpread")
    public void setRenditionPageSpread(RenditionPageSpread renditionPageSpread) {
        this.renditionPageSpread = renditionPageSpread;
    }

}
