/*
 * Represents a category with an id, title, icon, summary, recent flag and articles list, all
 * filled by Gson, plus a link field that carries no JSON annotations.
 */
package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    /**
     * Primitive int, so a missing id key yields 0.
     */
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * Not initialized, so an absent articles key leaves null rather than an empty list.
     */
    @Expose
    @SerializedName("articles")
    public List<Article> articles;
    @Expose
    @SerializedName("icon")
    public Icon icon;
    @Expose
    @SerializedName("summary")
    public String summary;
    @Expose
    @SerializedName("hasRecent")
    public boolean hasRecent;

    public Link link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isHasRecent() {
        return hasRecent;
    }

    public void setHasRecent(boolean hasRecent) {
        this.hasRecent = hasRecent;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}
