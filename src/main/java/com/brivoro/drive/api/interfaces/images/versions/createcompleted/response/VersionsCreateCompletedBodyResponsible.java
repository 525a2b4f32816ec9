package com.brivoro.drive.api.interfaces.images.versions.createcompleted.response;

import com.brivoro.drive.api.interfaces.images.versions.detail.response.VersionsDetailBodyResponsible;

/**
 * Output interface for VersionCreateCompleted Api
 * 
 */
public interface VersionsCreateCompletedBodyResponsible extends VersionsDetailBodyResponsible {
}
