package com.brivoro.drive.api.interfaces.images.lock.response;

import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;

/**
 * Interface of lock method response
 */
public interface LockBodyResponsible extends DetailBodyResponsible {
}
