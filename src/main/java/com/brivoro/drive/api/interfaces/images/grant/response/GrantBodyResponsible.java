/*
 * Contract for a grant response body that carries only free-form named values, with a getter for
 * the map and a setter for one entry.
 */
package com.brivoro.drive.api.interfaces.images.grant.response;

import java.util.Map;

public interface GrantBodyResponsible {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
