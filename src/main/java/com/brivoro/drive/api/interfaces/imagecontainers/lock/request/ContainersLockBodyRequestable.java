/*
 * The lock request body exposes only a name/value map of extra properties.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.lock.request;

import java.util.Map;

public interface ContainersLockBodyRequestable {

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);
}
