/*
 * The lock response has the same getters and setters as the detail response, with nothing added.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.lock.response;

import com.brivoro.drive.api.interfaces.imagecontainers.detail.response.ContainersDetailBodyResponsible;

public interface ContainersLockBodyResponsible extends ContainersDetailBodyResponsible {
}
