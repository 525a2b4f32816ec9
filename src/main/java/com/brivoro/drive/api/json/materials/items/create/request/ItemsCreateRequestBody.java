/*
 * Holds the fields a caller supplies to create a material item: title, description, owner id, file
 * state, and usability and visibility settings. Every accessor, those for the extra-key map
 * included, overrides the shared creation-body interface, so code written against that interface
 * can set and read the same fields. Each field is optional on the wire because nulls are omitted
 * on output. Keys that match no declared property are collected into the extra-key map when read
 * and emitted again when written.
 */
package com.brivoro.drive.api.json.materials.items.create.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.create.request.MaterialsCreateBodyRequestable;
import com.brivoro.drive.api.json.resources.FileStat;
import com.brivoro.drive.api.json.resources.enums.Usability;
import com.brivoro.drive.api.json.resources.enums.Visibility;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 素材アイテムの作成API リクエストボディJSON
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "description",
        "title",
        "fileStat",
        "visibility",
        "ownerId",
        "usability"
})
public class ItemsCreateRequestBody implements MaterialsCreateBodyRequestable {
    @JsonProperty("description")
    private String description;
    // A nested object, serialised as a JSON object under "fileStat" using FileStat's own mapping.
    @JsonProperty("fileStat")
    private FileStat fileStat;
    // Boxed Long, so an unset owner is null and dropped from the JSON rather than sent as 0.
    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("usability")
    private Usability usability;
    @JsonProperty("visibility")
    private Visibility visibility;
    // Excluded from normal binding; filled only by the any-setter below and written only by the
    // any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * コンストラクタ
     */
    public ItemsCreateRequestBody() {
    }

    @Override
    public boolean equals(Object obj) {
        // Reflective comparison covers every field, including the nested FileStat (through its own
        // equals), the two enums and the extra-key map.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map, not a copy; a caller's changes alter this body's output and hash.
        return this.additionalProperties;
    }

    /**
     * @return 素材アイテムについての補足説明
     */
    @Override
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     * @return ファイルの状態
     */
    @Override
    @JsonProperty("fileStat")
    public FileStat getFileStat() {
        return fileStat;
    }

    /**
     * @return 所有ユーザーのID
     */
    @Override
    @JsonProperty("ownerId")
    public Long getOwnerId() {
        return ownerId;
    }

    /**
     * @return 素材アイテムの名前
     */
    @Override
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    /**
     * @return 商用利用可否指定
     */
    @Override
    @JsonProperty("usability")
    public Usability getUsability() {
        return usability;
    }

    /**
     * @return 公開ポリシー指定
     */
    @Override
    @JsonProperty("visibility")
    public Visibility getVisibility() {
        return visibility;
    }

    @Override
    public int hashCode() {
        // Because the hash is reflective, setting any field after the body is stored in a
        // hash-based collection changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Only keys with no matching declared property arrive here; a repeated key keeps the last
        // value.
        this.additionalProperties.put(name, value);
    }

    /**
     * @param description 素材アイテムについての補足説明
     */
    @Override
    @JsonProperty("description")
    public void setDescription(String description) {
        // No checks are made; passing null removes "description" from the serialised output.
        this.description = description;
    }

    /**
     * @param fileStat ファイルの状態
     */
    @Override
    @JsonProperty("fileStat")
    public void setFileStat(FileStat fileStat) {
        this.fileStat = fileStat;
    }

    /**
     * @param ownerId 所有ユーザーのID
     */
    @Override
    @JsonProperty("ownerId")
    public void setOwnerId(Long ownerId) {
        // Null clears the owner, and the key is then omitted.
        this.ownerId = ownerId;
    }

    /**
     * @param title 素材アイテムの名前
     */
    @Override
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param usability 商用利用可否指定
     */
    @Override
    @JsonProperty("usability")
    public void setUsability(Usability usability) {
        // Accepts any Usability constant or null; how it appears in JSON depends on the enum's own
        // Jackson mapping.
        this.usability = usability;
    }

    /**
     * @param visibility 公開ポリシー指定
     */
    @Override
    @JsonProperty("visibility")
    public void setVisibility(Visibility visibility) {
        // Same rules as usability: null omits the key, and the enum's mapping decides the wire
        // form.
        this.visibility = visibility;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
