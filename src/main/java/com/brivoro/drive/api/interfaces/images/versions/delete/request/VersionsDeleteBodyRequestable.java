package com.brivoro.drive.api.interfaces.images.versions.delete.request;

import java.util.Map;

/**
 * Body parameters Input interface for Deleting Version
 * 
 */
public interface VersionsDeleteBodyRequestable {


    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
