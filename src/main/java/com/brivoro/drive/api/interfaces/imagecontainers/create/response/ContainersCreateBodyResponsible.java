/*
 * The create response has the same getters and setters as the detail response and adds none of its
 * own.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.create.response;

import com.brivoro.drive.api.interfaces.imagecontainers.detail.response.ContainersDetailBodyResponsible;

public interface ContainersCreateBodyResponsible extends ContainersDetailBodyResponsible {
}
