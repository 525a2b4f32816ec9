package com.brivoro.android.jumppaint.model.challengeBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brivoro.android.jumppaint.model.appView.Banner;

/**
 * Class for a single page
 */
public class Page {

    /**
     * id
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * parentId
     */
    @SerializedName("parentId")
    @Expose
    public Integer parentId;
    /**
     * thumbnail
     */
    @SerializedName("thumbnail")
    @Expose
    public Banner thumbnail;
    /**
     * title1
     */
    @SerializedName("title1")
    @Expose
    public String title1;
    /**
     * title2
     */
    @SerializedName("title2")
    @Expose
    public String title2;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The parentId
     */
    public Integer getParentId() {
        return parentId;
    }

    /**
     * @param parentId The parentId
     */
    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    /**
     * @return The thumbnail
     */
    public Banner getThumbnail() {
        return thumbnail;
    }

    /**
     * @param thumbnail The thumbnail
     */
    public void setThumbnail(Banner thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * @return The title1
     */
    public String getTitle1() {
        return title1;
    }

    /**
     * @param title1 The title1
     */
    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    /**
     * @return The title2
     */
    public String getTitle2() {
        return title2;
    }

    /**
     * @param title2 The title2
     */
    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
