package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lecture {

    @SerializedName("icon")
    @Expose
    public Icon icon;
    @SerializedName("link")
    @Expose
    public Link link;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("isRecent")
    @Expose
    public Boolean isRecent;
    @SerializedName("parentTitle")
    @Expose
    public String parentTitle;

    /**
     * 
     * @return
     *     The icon
     */
    public Icon getIcon() {
        return icon;
    }

    /**
     * 
     * @param icon
     *     The icon
     */
    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * 
     * @return
     *     The link
     */
    public Link getLink() {
        return link;
    }

    /**
     * 
     * @param link
     *     The link
     */
    public void setLink(Link link) {
        this.link = link;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The isRecent
     */
    public Boolean isRecent() {
        return isRecent;
    }

    /**
     * 
     * @param isRecent
     *     The isRecent
     */
    public void setRecent(boolean isRecent) {
        this.isRecent = isRecent;
    }

    /**
     * 
     * @return
     *     The parentTitle
     */
    public String getParentTitle() {
        return parentTitle;
    }

    /**
     * 
     * @param parentTitle
     *     The parentTitle
     */
    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

}
