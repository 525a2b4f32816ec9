/*
 * Declares a share-with response body with a boxed owner id and a boxed Boolean flag, so either
 * may be null.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.sharewith.response;

/**
 * ContainersShareWithBodyResponsible Interface定義書.
 */
public interface ContainersShareWithBodyResponsible {
	
	Long getOwnerId();
	void setOwnerId(Long ownerId);
	Boolean getTeamCreated();
	void setTeamCreated(Boolean teamCreated);
}
