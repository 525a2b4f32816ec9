/*
 * The grant response body holds only a name/value map of the returned properties.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.grant.response;

import java.util.Map;

public interface ContainersGrantBodyResponsible {

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);
}
