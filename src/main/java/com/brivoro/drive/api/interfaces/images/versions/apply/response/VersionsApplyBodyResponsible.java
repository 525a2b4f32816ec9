/*
 * Reuses the version detail body for the apply-version response. It adds no accessors of its own
 * and only redeclares the inherited extra-property getter and setter.
 */
package com.brivoro.drive.api.interfaces.images.versions.apply.response;

import com.brivoro.drive.api.interfaces.images.versions.detail.response.VersionsDetailBodyResponsible;

import java.util.Map;

/**
 * Output interface for VersionApply Api
 * 
 */
public interface VersionsApplyBodyResponsible  extends VersionsDetailBodyResponsible {

    @Override
    Map<String, Object> getAdditionalProperties();

    @Override
    void setAdditionalProperty(String name, Object value);

}
