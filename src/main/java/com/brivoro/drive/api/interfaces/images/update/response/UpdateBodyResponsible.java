package com.brivoro.drive.api.interfaces.images.update.response;

import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;

/**
 * Interface of update method response
 */
public interface UpdateBodyResponsible extends DetailBodyResponsible {
}
