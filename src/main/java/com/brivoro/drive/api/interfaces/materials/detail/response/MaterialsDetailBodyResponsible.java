package com.brivoro.drive.api.interfaces.materials.detail.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brivoro.drive.api.json.resources.File;
import com.brivoro.drive.api.json.resources.OfficialMaterialGroup;
import com.brivoro.drive.api.json.resources.RelatedTeamHiddenMember;
import com.brivoro.drive.api.json.resources.Thumbnail;
import com.brivoro.drive.api.json.resources.enums.ArtworkStatus;
import com.brivoro.drive.api.json.resources.enums.MaterialType;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.Type;
import com.brivoro.drive.api.json.resources.enums.Usability;
import com.brivoro.drive.api.json.resources.enums.Visibility;

import java.util.Date;
import java.util.Map;

/**
 * 素材詳細APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsDetailBodyResponsible {

    /**
     * The file.
     *
     * @return The file
     */
    File getFile();

    void setFile(File file);

    /**
     * 配布状態<p>
     * <ul>
     * <li>appliedAtがnullでない場合は配布中。</li>
     * <li>deletedAtがnullでない場合は配布終了。</li>
     * </ul>
     *
     * @return The appliedAt
     */
    Date getAppliedAt();

    void setAppliedAt(Date appliedAt);

    /**
     * The contentId.
     *
     * @return The contentId
     */
    String getContentId();

    void setContentId(String contentId);

    /**
     * The copyfromId.
     *
     * @return The copyfromId
     */
    Long getCopyfromId();

    void setCopyfromId(Long copyfromId);

    Date getCreatedAt();

    void setCreatedAt(Date createdAt);

    /**
     * 削除日時<p>
     * <ul>
     * <li>appliedAtがnullでない場合は配布中。</li>
     * <li>deletedAtがnullでない場合は配布終了。</li>
     * </ul>
     *
     * @return The deletedAt
     */
    Date getDeletedAt();

    void setDeletedAt(Date deletedAt);

    String getDescription();

    void setDescription(String description);

    Long getId();

    void setId(Long id);

    /**
     * The isJumpOnly.
     *
     * @return The isJumpOnly
     */
    Boolean getIsJumpOnly();

    void setIsJumpOnly(Boolean isJumpOnly);

    /**
     * The isOfficial.
     *
     * @return The isOfficial
     */
    Boolean getIsOfficial();

    void setIsOfficial(Boolean isOfficial);

    /**
     * ロック日時<p>
     * <ul>
     * <li>lockedAtがnullでない場合は編集中。</li>
     * </ul>
     *
     * @return The lockedAt
     */
    Date getLockedAt();

    void setLockedAt(Date lockedAt);

    /**
     * 素材コード（ロング）<p>
     * isOfficialがtrueでない場合はnullが渡される
     *
     * @return The materialCodeLong
     */
    String getMaterialCodeLong();

    void setMaterialCodeLong(String materialCodeLong);

    /**
     * 素材コード（ショート）<p>
     * isOfficialがtrueでない場合はnullが渡される
     *
     * @return The materialCodeShort
     */
    String getMaterialCodeShort();

    void setMaterialCodeShort(String materialCodeShort);

    /**
     * The materialType.
     *
     * @return The materialType
     */
    MaterialType getMaterialType();

    void setMaterialType(MaterialType materialType);

    /**
     * 公式素材グループ
     *
     * @return The officialMaterialGroup
     */
    OfficialMaterialGroup getOfficialMaterialGroup();

    @JsonProperty("officialMaterialGroup")
    void setOfficialMaterialGroup(OfficialMaterialGroup officialMaterialGroup);

    /**
     * The officialMaterialGroupId.
     *
     * @return The officialMaterialGroupId
     */
    Long getOfficialMaterialGroupId();

    void setOfficialMaterialGroupId(Long officialMaterialGroupId);

    /**
     * The owner.
     *
     * @return The owner
     */
    RelatedTeamHiddenMember getOwner();

    void setOwner(RelatedTeamHiddenMember owner);

    Long getOwnerId();

    void setOwnerId(Long ownerId);

    /**
     * 操作権限
     *
     * @return The requesterPermission
     */
    Permission getRequesterPermission();

    void setRequesterPermission(Permission requesterPermission);

    /**
     * The requesterCanUse.
     *
     * @return The requesterCanUse
     */
    Boolean getRequesterCanUse();

    void setRequesterCanUse(Boolean requesterCanUse);

    /**
     * The status.
     *
     * @return The status
     */
    ArtworkStatus getStatus();

    void setStatus(ArtworkStatus status);

    /**
     * The thumbnail.
     *
     * @return The thumbnail
     */
    Thumbnail getThumbnail();

    void setThumbnail(Thumbnail thumbnail);

    /**
     * The title.
     *
     * @return The title
     */
    String getTitle();

    void setTitle(String title);

    /**
     * The type.
     *
     * @return The type
     */
    Type getType();

    void setType(Type type);

    Date getUpdatedAt();

    void setUpdatedAt(Date updatedAt);

    /**
     * 利用可否<p>
     * <ul>
     * <li>usabilityが OK になるには、visibilityが％DRIVE_MEMBERS、OFFICIALのいずれかであること。</li>
     * </ul>
     *
     * @return The usability
     */
    Usability getUsability();

    void setUsability(Usability usability);

    /**
     * The visibility.
     *
     * @return The visibility
     */
    Visibility getVisibility();

    void setVisibility(Visibility visibility);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
