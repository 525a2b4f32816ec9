package com.brivoro.drive.api.interfaces.imagecontainers.updatedescription.response;

import com.brivoro.drive.api.interfaces.imagecontainers.detail.response.ContainersDetailBodyResponsible;

/**
 * ContainersUpdateDescriptionBodyResponsible Interface定義書.
 */
public interface ContainersUpdateDescriptionBodyResponsible extends ContainersDetailBodyResponsible {
	
}
