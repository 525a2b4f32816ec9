package com.brivoro.drive.api.interfaces.images.unlock.response;

import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;

/**
 * Interface of unlock method response
 */
public interface UnlockBodyResponsible extends DetailBodyResponsible {
}
