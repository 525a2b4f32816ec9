/*
 * Jackson-mapped entry of an illustration list: id, title, author, two images, statistics, priv,
 * locale, type, url, a resized image and the is_r18 flag. Nested objects map to their own types,
 * and keys without a matching property are kept in additionalProperties through the any-setter and
 * written back by the any-getter. NON_NULL leaves null fields out of the output, and the property
 * order fixes the key order. The isFarovite flag is not bound to any key by annotation; it starts
 * false on each instance and changes only through setIsFarovite.
 */
package com.brivoro.android.jumppaint.model.indevice;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "title",
        "author_avatar_image",
        "thumbnail_image",
        "author",
        "statistics",
        "priv",
        "locale",
        "type",
        "url",
        "resized_image",
        "is_r18"
})
public class Content {
    // Has no JsonProperty and is absent from the property order list; each newly built Content
    // starts with false here.
    private boolean isFarovite = false;

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;

    @JsonProperty("author_avatar_image")
    private AuthorAvatarImage authorAvatarImage;
    // Uses the same AuthorAvatarImage type as the avatar field, so both keys are parsed with the
    // same shape.
    @JsonProperty("thumbnail_image")
    private AuthorAvatarImage thumbnailImage;
    @JsonProperty("author")
    private Author author;
    // Typed as Statics, so view, favorite and comment counts arrive as strings.
    @JsonProperty("statistics")
    private Statics statistics;
    @JsonProperty("priv")
    private Priv priv;
    @JsonProperty("locale")
    private String locale;
    @JsonProperty("type")
    private String type;
    @JsonProperty("url")
    private String url;
    @JsonProperty("resized_image")
    private ResizedImage resizedImage;
    // Held as a String, not a boolean; code that needs a flag must compare the text itself.
    @JsonProperty("is_r18")
    private String isR18;
    // Marked ignored so it is not written as a nested object; the any-getter writes its entries
    // flat beside the named keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The id
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The title
     */
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * @return The authorAvatarImage
     */
    @JsonProperty("author_avatar_image")
    public AuthorAvatarImage getAuthorAvatarImage() {
        return authorAvatarImage;
    }

    /**
     * @param authorAvatarImage The author_avatar_image
     */
    @JsonProperty("author_avatar_image")
    public void setAuthorAvatarImage(AuthorAvatarImage authorAvatarImage) {
        this.authorAvatarImage = authorAvatarImage;
    }

    /**
     * @return The thumbnailImage
     */
    @JsonProperty("thumbnail_image")
    public AuthorAvatarImage getThumbnailImage() {
        return thumbnailImage;
    }

    /**
     * @param thumbnailImage The thumbnail_image
     */
    @JsonProperty("thumbnail_image")
    public void setThumbnailImage(AuthorAvatarImage thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }


    /**
     * @return The author
     */
    @JsonProperty("author")
    public Author getAuthor() {
        return author;
    }

    /**
     * @param author The author
     */
    @JsonProperty("author")
    public void setAuthor(Author author) {
        this.author = author;
    }

    /**
     * @return The statistics
     */
    @JsonProperty("statistics")
    public Statics getStatistics() {
        return statistics;
    }

    /**
     * @param statistics The statistics
     */
    @JsonProperty("statistics")
    public void setStatistics(Statics statistics) {
        this.statistics = statistics;
    }

    /**
     * @return The priv
     */
    @JsonProperty("priv")
    public Priv getPriv() {
        return priv;
    }

    /**
     * @param priv The priv
     */
    @JsonProperty("priv")
    public void setPriv(Priv priv) {
        this.priv = priv;
    }

    /**
     * @return The locale
     */
    @JsonProperty("locale")
    public String getLocale() {
        return locale;
    }

    /**
     * @param locale The locale
     */
    @JsonProperty("locale")
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @return The type
     */
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The url
     */
    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return The resizedImage
     */
    @JsonProperty("resized_image")
    public ResizedImage getResizedImage() {
        return resizedImage;
    }

    /**
     * @param resizedImage The resized_image
     */
    @JsonProperty("resized_image")
    public void setResizedImage(ResizedImage resizedImage) {
        this.resizedImage = resizedImage;
    }

    /**
     * @return The isR18
     */
    @JsonProperty("is_r18")
    public String getIsR18() {
        return isR18;
    }

    // Reads only the field set by setIsFarovite; nothing from the parsed JSON feeds it.
    public boolean isFarovite() {
        return isFarovite;
    }

    public void setIsFarovite(boolean isFarovite) {
        this.isFarovite = isFarovite;
    }

    /**
     * @param isR18 The is_r18
     */
    @JsonProperty("is_r18")
    public void setIsR18(String isR18) {
        this.isR18 = isR18;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so edits show up in later serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

}
