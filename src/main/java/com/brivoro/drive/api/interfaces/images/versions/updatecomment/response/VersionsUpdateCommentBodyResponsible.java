package com.brivoro.drive.api.interfaces.images.versions.updatecomment.response;

import com.brivoro.drive.api.interfaces.images.versions.detail.response.VersionsDetailBodyResponsible;

/**
 * Output interface for VersionUpdateComment Api
 * 
 */
public interface VersionsUpdateCommentBodyResponsible  extends VersionsDetailBodyResponsible {
}
