package com.brivoro.drive.api.interfaces.imagecontainers.unlock.response;

import com.brivoro.drive.api.interfaces.imagecontainers.detail.response.ContainersDetailBodyResponsible;

/**
 * ContainersUnlockBodyResponsible Interface定義書.
 */
public interface ContainersUnlockBodyResponsible extends ContainersDetailBodyResponsible {
	
}
