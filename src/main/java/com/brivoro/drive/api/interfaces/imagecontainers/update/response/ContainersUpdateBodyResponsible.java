package com.brivoro.drive.api.interfaces.imagecontainers.update.response;

import com.brivoro.drive.api.interfaces.imagecontainers.detail.response.ContainersDetailBodyResponsible;

/**
 * ContainersUpdateBodyResponsible Interface定義書.
 */
public interface ContainersUpdateBodyResponsible extends ContainersDetailBodyResponsible {
	
}
