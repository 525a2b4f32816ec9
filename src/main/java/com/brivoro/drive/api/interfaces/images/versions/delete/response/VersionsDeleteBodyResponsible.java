/*
 * Declares the delete-version response body, which carries only a map of extra named properties.
 */
package com.brivoro.drive.api.interfaces.images.versions.delete.response;

import java.util.Map;

/**
 * Output interface for VersionDelete Api
 * 
 */
public interface VersionsDeleteBodyResponsible {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
