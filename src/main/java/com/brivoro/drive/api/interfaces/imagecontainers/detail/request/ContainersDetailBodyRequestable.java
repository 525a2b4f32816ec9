/*
 * The detail request body has no declared fields and exposes only a name/value map of extra
 * properties.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.detail.request;

import java.util.Map;

public interface ContainersDetailBodyRequestable {

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);
}
