/*
 * A marker interface with no methods, implemented by request models such as ProfileRequest.
 */
package com.brivoro.drive.api.interfaces;

public interface Requestable {
}
