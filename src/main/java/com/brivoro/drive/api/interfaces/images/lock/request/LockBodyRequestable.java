/*
 * Contract for a lock request body that carries only free-form named values.
 */
package com.brivoro.drive.api.interfaces.images.lock.request;

import java.util.Map;

public interface LockBodyRequestable {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
