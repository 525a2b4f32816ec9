/*
 * Mutable holder for a named brush's minimum, maximum and default size, set and read through plain
 * accessors with no range checks.
 */
package com.brivoro.android.jumppaint.model;

public class BrushSettings2 {
    private String name;
    /**
     * Boxed Integer fields stay null until set, so unboxing a getter result before its setter runs
     * throws NullPointerException.
     */
    private Integer minSize;
    private Integer maxSize;
    private Integer defaultSize;

    public Integer getMaxSize() {
        return maxSize;
    }

    public Integer getMinSize() {
        return minSize;
    }

    public String getName() {
        return name;
    }

    public Integer getDefaultSize() {
        return defaultSize;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    public void setMinSize(Integer minSize) {
        this.minSize = minSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefaultSize(Integer defaultSize) {
        this.defaultSize = defaultSize;
    }
}
