/*
 * Contract for a revoke response body that carries only free-form named values.
 */
package com.brivoro.drive.api.interfaces.images.revoke.response;

import java.util.Map;

public interface RevokeBodyResponsible {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
