package com.brivoro.android.jumppaint.model.challengeBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brivoro.android.jumppaint.model.appView.Banner;
import com.brivoro.android.jumppaint.model.appView.Link;

import java.util.ArrayList;
import java.util.List;

public class Book {

    /**
     * thumbnail
     */
    @SerializedName("thumbnail")
    @Expose
    public Banner thumbnail;
    /**
     * id
     */
    @SerializedName("id")
    @Expose
    public Integer id;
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
     * link
     */
    @SerializedName("link")
    @Expose
    public Link link;
    /**
     * pages
     */
    @SerializedName("pages")
    @Expose
    public List<Page> pages = new ArrayList<Page>();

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

    /**
     * @return The link
     */
    public Link getLink() {
        return link;
    }

    /**
     * @param link The link
     */
    public void setLink(Link link) {
        this.link = link;
    }

    /**
     * @return The pages
     */
    public List<Page> getPages() {
        return pages;
    }

    /**
     * @param pages The pages
     */
    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

}
