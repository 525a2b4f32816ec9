/*
 * Contract for an owner transfer response body that carries only free-form named values.
 */
package com.brivoro.drive.api.interfaces.images.transferowner.response;

import java.util.Map;

public interface TransferOwnerBodyResponsible {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
