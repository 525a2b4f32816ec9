package com.brivoro.drive.api.interfaces.materials.list.response;

import com.brivoro.drive.api.json.resources.AbstractMaterial2;
import com.brivoro.drive.api.json.resources.OfficialMaterialGroup;
import com.brivoro.drive.api.json.resources.RelatedTeamHiddenMember;

import java.util.List;
import java.util.Map;

/**
 * 素材一覧APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsListBodyResponsible<I extends AbstractMaterial2> {
    /**
     * 素材のリスト
     *
     * @return The items
     */
    List<I> getItems();

    /**
     * The setter is typed by I, so a caller holding a specific parameterization reads and writes
     * lists of that exact material type.
     */
    void setItems(List<I> items);

    /**
     * The relatedOfficialMaterialGroups.
     *
     * @return The relatedOfficialMaterialGroups
     */
    List<OfficialMaterialGroup> getRelatedOfficialMaterialGroups();

    void setRelatedOfficialMaterialGroups(List<OfficialMaterialGroup> relatedOfficialMaterialGroups);

    /**
     * 関連チーム
     *
     * @return The relatedTeams
     */
    List<RelatedTeamHiddenMember> getRelatedTeams();

    void setRelatedTeams(List<RelatedTeamHiddenMember> relatedTeams);

    /**
     * アイテム数
     *
     * @return The totalItems
     */
    Long getTotalItems();

    void setTotalItems(Long totalItems);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
