/*
 * Declares the body of a publish response: a content id string, a URI, and a map of further named
 * values that setAdditionalProperty fills one entry at a time.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.publish.response;

import java.net.URI;
import java.util.Map;

/**
 * ContainersPublishBodyResponsible Interface定義書.
 */
public interface ContainersPublishBodyResponsible {
	
	String getContentId();
	void setContentId(String contentId);
	URI getUrl();
	void setUrl(URI url);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
