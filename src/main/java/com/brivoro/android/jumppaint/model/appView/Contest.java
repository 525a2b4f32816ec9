/*
 * Holds one contest entry that Gson parses from JSON. It has two strings and two nested objects,
 * and each field is read and written under the JSON key named in its annotation.
 */
package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contest {

    @SerializedName("publisherChannel")
    @Expose
    public String publisherChannel;
    /**
     * banner and link take nested JSON objects, which Gson maps onto the Banner and Link classes
     * of this package.
     */
    @SerializedName("banner")
    @Expose
    public Banner banner;
    @SerializedName("link")
    @Expose
    public Link link;
    @SerializedName("initiationCode")
    @Expose
    public String initiationCode;

    /**
     * 
     * @return
     *     The publisherChannel
     */
    public String getPublisherChannel() {
        // The fields are public, so these accessors and direct field access see the same value;
        // nothing here validates it.
        return publisherChannel;
    }

    /**
     * 
     * @param publisherChannel
     *     The publisherChannel
     */
    public void setPublisherChannel(String publisherChannel) {
        this.publisherChannel = publisherChannel;
    }

    /**
     * 
     * @return
     *     The banner
     */
    public Banner getBanner() {
        return banner;
    }

    /**
     * 
     * @param banner
     *     The banner
     */
    public void setBanner(Banner banner) {
        this.banner = banner;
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
     *     The initiationCode
     */
    public String getInitiationCode() {
        return initiationCode;
    }

    /**
     * 
     * @param initiationCode
     *     The initiationCode
     */
    public void setInitiationCode(String initiationCode) {
        this.initiationCode = initiationCode;
    }

}
