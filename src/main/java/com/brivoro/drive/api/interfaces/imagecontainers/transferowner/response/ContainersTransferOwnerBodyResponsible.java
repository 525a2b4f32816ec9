/*
 * Declares a transfer-owner response body whose only content is a map of named values, written one
 * entry per setAdditionalProperty call.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.transferowner.response;

import java.util.Map;

/**
 * ContainersTransferOwnerBodyResponsible Interface定義書.
 */
public interface ContainersTransferOwnerBodyResponsible {
	
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
