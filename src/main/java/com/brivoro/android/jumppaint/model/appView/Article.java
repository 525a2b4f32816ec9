/*
 * Describes one article item with its parent title, icon, title, recent flag and link, all filled
 * by Gson from the keys named on each field.
 */
package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Article {
    @Expose
    @SerializedName("parentTitle")
    public String parentTitle;
    @Expose
    @SerializedName("icon")
    public Icon icon;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * Primitive boolean, so an absent isRecent key reads as false, whereas the boxed field in
     * Announce stays null; isRecent() and setRecent use the property name without the is prefix.
     */
    @Expose
    @SerializedName("isRecent")
    public boolean isRecent;
    @Expose
    @SerializedName("link")
    public Link link;

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}
