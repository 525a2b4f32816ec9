package com.brivoro.drive.api.interfaces.images.versions.detail.request;

import java.util.Map;

/**
 * Body parameters Input interface for Getting Version Detail
 * 
 */
public interface VersionsDetailBodyRequestable {


    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
