/*
 * Getter and setter contract for an item holding a Long ordering value and text.
 */
package com.brivoro.drive.api.interfaces.images.detail.response;

public interface StoryboardItemsSubsetAttributeDetailed {

    public Long getOrdering();
    public void setOrdering(Long ordering);
    public String getText();
    public void setText(String text);

}
