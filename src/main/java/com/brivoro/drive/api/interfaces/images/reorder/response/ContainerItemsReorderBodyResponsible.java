/*
 * Contract for a reorder response body that carries only free-form named values, with a setter for
 * one entry.
 */
package com.brivoro.drive.api.interfaces.images.reorder.response;

import java.util.Map;

public interface ContainerItemsReorderBodyResponsible {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
