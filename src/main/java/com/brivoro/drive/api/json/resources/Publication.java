package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.PublishTransactionStatus;
import com.brivoro.drive.api.json.resources.enums.PublisherChannel;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "publisherChannel",
    "artworkType",
    "description",
    "artworkId",
    "title",
    "publisherLinkId",
    "items",
    "firstPageIsSpread",
    "linkedAt",
    "coverItem",
    "pageProgressionDirection",
    "initiationCode",
    "publishTransactionStatus",
    "initiatorChannel",
    "startedAt",
    "publishTransactionId",
    "sentAt"
})
public class Publication {

    @JsonProperty("artworkId")
    private Long artworkId;
    @JsonProperty("artworkType")
    private Type artworkType;
    @JsonProperty("coverItem")
    private Object coverItem;
    @JsonProperty("description")
    private String description;
    @JsonProperty("firstPageIsSpread")
    private Boolean firstPageIsSpread;
    @JsonProperty("initiationCode")
    private String initiationCode;
    @JsonProperty("initiatorChannel")
    private String initiatorChannel;
    @JsonProperty("items")
    private List<Object> items = new ArrayList<Object>();
    @JsonProperty("linkedAt")
    private Date linkedAt;
    @JsonProperty("pageProgressionDirection")
    private PageProgressionDirection pageProgressionDirection;
    @JsonProperty("publishTransactionId")
    private Long publishTransactionId;
    @JsonProperty("publishTransactionStatus")
    private PublishTransactionStatus publishTransactionStatus;
    @JsonProperty("publisherChannel")
    private PublisherChannel publisherChannel;
    @JsonProperty("publisherLinkId")
    private String publisherLinkId;
    @JsonProperty("sentAt")
    private Date sentAt;
    @JsonProperty("startedAt")
    private Date startedAt;
    @JsonProperty("title")
    private String title;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("artworkId")
    public Long getArtworkId() {
        return artworkId;
    }

    @JsonProperty("artworkType")
    public Type getArtworkType() {
        return artworkType;
    }

    @JsonProperty("coverItem")
    public Object getCoverItem() {
        return coverItem;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("firstPageIsSpread")
    public Boolean getFirstPageIsSpread() {
        return firstPageIsSpread;
    }

    @JsonProperty("initiationCode")
    public String getInitiationCode() {
        return initiationCode;
    }

    @JsonProperty("initiatorChannel")
    public String getInitiatorChannel() {
        return initiatorChannel;
    }

    @JsonProperty("items")
    public List<Object> getItems() {
        return items;
    }

    @JsonProperty("linkedAt")
    public Date getLinkedAt() {
        return linkedAt;
    }

    @JsonProperty("pageProgressionDirection")
    public PageProgressionDirection getPageProgressionDirection() {
        return pageProgressionDirection;
    }

    @JsonProperty("publishTransactionId")
    public Long getPublishTransactionId() {
        return publishTransactionId;
    }

    @JsonProperty("publishTransactionStatus")
    public PublishTransactionStatus getPublishTransactionStatus() {
        return publishTransactionStatus;
    }

    @JsonProperty("publisherChannel")
    public PublisherChannel getPublisherChannel() {
        return publisherChannel;
    }

    @JsonProperty("publisherLinkId")
    public String getPublisherLinkId() {
        return publisherLinkId;
    }

    @JsonProperty("sentAt")
    public Date getSentAt() {
        return sentAt;
    }

    @JsonProperty("startedAt")
    public Date getStartedAt() {
        return startedAt;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("artworkId")
    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    @JsonProperty("artworkType")
    public void setArtworkType(Type artworkType) {
        this.artworkType = artworkType;
    }

    @JsonProperty("coverItem")
    public void setCoverItem(Object coverItem) {
        this.coverItem = coverItem;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("firstPageIsSpread")
    public void setFirstPageIsSpread(Boolean firstPageIsSpread) {
        this.firstPageIsSpread = firstPageIsSpread;
    }

    @JsonProperty("initiationCode")
    public void setInitiationCode(String initiationCode) {
        this.initiationCode = initiationCode;
    }

    @JsonProperty("initiatorChannel")
    public void setInitiatorChannel(String initiatorChannel) {
        this.initiatorChannel = initiatorChannel;
    }

    @JsonProperty("items")
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @JsonProperty("linkedAt")
    public void setLinkedAt(Date linkedAt) {
        this.linkedAt = linkedAt;
    }

    @JsonProperty("pageProgressionDirection")
    public void setPageProgressionDirection(PageProgressionDirection pageProgressionDirection) {
        this.pageProgressionDirection = pageProgressionDirection;
    }

    @JsonProperty("publishTransactionId")
    public void setPublishTransactionId(Long publishTransactionId) {
        this.publishTransactionId = publishTransactionId;
    }

    @JsonProperty("publishTransactionStatus")
    public void setPublishTransactionStatus(PublishTransactionStatus publishTransactionStatus) {
        this.publishTransactionStatus = publishTransactionStatus;
    }

    @JsonProperty("publisherChannel")
    public void setPublisherChannel(PublisherChannel publisherChannel) {
        this.publisherChannel = publisherChannel;
    }

    @JsonProperty("publisherLinkId")
    public void setPublisherLinkId(String publisherLinkId) {
        this.publisherLinkId = publisherLinkId;
    }

    @JsonProperty("sentAt")
    public void setSentAt(Date sentAt) {
        this.sentAt = sentAt;
    }

    @JsonProperty("startedAt")
    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
