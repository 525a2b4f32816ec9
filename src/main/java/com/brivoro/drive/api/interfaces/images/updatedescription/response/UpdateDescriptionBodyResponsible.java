package com.brivoro.drive.api.interfaces.images.updatedescription.response;

import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;

/**
 * Output interface for Update Image Description
 * 
 */
public interface UpdateDescriptionBodyResponsible  extends DetailBodyResponsible {
}
