/*
 * Contract for a publish response body that gives a URI and a content id string, plus a map of
 * extra named values.
 */
package com.brivoro.drive.api.interfaces.images.publish.response;

import java.net.URI;
import java.util.Map;

public interface PublishBodyResponsible {

    /**
     * Gets url
     * 
     */
    URI getUrl();

    /**
     * Sets url
     * 
     */
    void setUrl(URI uri);

    /**
     * Gets contentId
     * 
     */
    String getContentId();

    /**
     * Sets contentId
     * 
     */
    void setContentId(String id);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
