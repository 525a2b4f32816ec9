/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.brivoro.android.jumppaint.api;

public abstract class AbstractApiMarkerThree {}
