/*
 * The contract for update request bodies. It has accessors for title, description, Visibility and
 * Usability plus a free-form property map, so callers can fill any model that implements it the
 * same way.
 */
package com.brivoro.drive.api.interfaces.materials.update.request;

import com.brivoro.drive.api.json.resources.enums.Usability;
import com.brivoro.drive.api.json.resources.enums.Visibility;

import java.util.Map;

/**
 * 素材更新APIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsUpdateBodyRequestable {

    String getTitle();

    void setTitle(String title);

    String getDescription();

    void setDescription(String description);

    /**
     * The visibility.
     *
     * @return The visibility
     */
    Visibility getVisibility();

    void setVisibility(Visibility visibility);

    /**
     * 利用可否
     *
     * @return The usability
     */
    Usability getUsability();

    void setUsability(Usability usability);

    /**
     * Holds keys other than the four named properties.
     */
    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
