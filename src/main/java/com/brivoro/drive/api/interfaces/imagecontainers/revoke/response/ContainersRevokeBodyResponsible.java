/*
 * Declares a revoke response body that carries nothing beyond a map of named values, filled one
 * entry per setAdditionalProperty call.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.revoke.response;

import java.util.Map;

/**
 * ContainersRevokeBodyResponsible Interface定義書.
 */
public interface ContainersRevokeBodyResponsible {
	
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
