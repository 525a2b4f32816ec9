/*
 * Contract for an unlock request body that carries only free-form named values.
 */
package com.brivoro.drive.api.interfaces.images.unlock.request;

import java.util.Map;

public interface UnlockBodyRequestable {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
