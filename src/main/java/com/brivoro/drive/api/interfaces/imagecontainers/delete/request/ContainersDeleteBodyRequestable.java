/*
 * The delete request body exposes only a name/value map for properties outside any declared field.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.delete.request;

import java.util.Map;

public interface ContainersDeleteBodyRequestable {

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);
}
