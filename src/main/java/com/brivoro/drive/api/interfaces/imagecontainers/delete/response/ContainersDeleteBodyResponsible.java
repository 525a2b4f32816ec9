/*
 * The delete response body likewise holds only a name/value map of whatever properties come back.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.delete.response;

import java.util.Map;

public interface ContainersDeleteBodyResponsible {

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);
}
