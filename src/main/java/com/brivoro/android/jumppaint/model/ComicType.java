/*
 * Two comic kinds, each tied to a fixed two-character code returned by getCode.
 */
package com.brivoro.android.jumppaint.model;

/**
 * コミック種別を表すenum
 */
public enum ComicType {
    MANGA("07"),

    ILLUSTRATION("20"),
    ;

    private String code;
    public String getCode() {
        return code;
    }
    ComicType(String code) {
        this.code = code;
    }
}
