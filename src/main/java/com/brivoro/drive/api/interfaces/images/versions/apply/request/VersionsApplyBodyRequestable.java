package com.brivoro.drive.api.interfaces.images.versions.apply.request;

import java.util.Map;

/**
 * Body parameters Input interface for Applying Version
 * 
 */
public interface VersionsApplyBodyRequestable {


    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
