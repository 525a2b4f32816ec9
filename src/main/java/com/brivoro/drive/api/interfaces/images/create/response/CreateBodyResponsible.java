package com.brivoro.drive.api.interfaces.images.create.response;

import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;

/**
 * CreateBodyResponsible Interface定義書.
 */
public interface CreateBodyResponsible extends DetailBodyResponsible {
	
}
