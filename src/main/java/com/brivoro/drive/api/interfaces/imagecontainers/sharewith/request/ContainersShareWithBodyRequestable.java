/*
 * Declares a share-with request body holding only a boxed Long user id, which may therefore be
 * null.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.sharewith.request;

/**
 * ContainersShareWithBodyRequestable Interface定義書.
 */
public interface ContainersShareWithBodyRequestable {
	
	Long getUserId();
	void setUserId(Long userId);
}
