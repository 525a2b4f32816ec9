/*
 * Contract for a publish request body: a PublishVersion, a Boolean flag for withPublish, a
 * contestMasterCode string, and extra named values. The Boolean wrapper type means the flag can be
 * left null as well as true or false.
 */
package com.brivoro.drive.api.interfaces.images.publish.request;

import com.brivoro.drive.api.json.resources.enums.PublishVersion;

import java.util.Map;

public interface PublishBodyRequestable {

    /**
     * Gets version
     * 
     */
    PublishVersion getVersion();

    /**
     * Sets version
     * 
     */
    void setVersion(PublishVersion publishVersion);

    /**
     * Gets withPublish
     * 
     */
    Boolean getWithPublish();

    /**
     * Sets withPublish
     * 
     */
    void setWithPublish(Boolean publish);

    /**
     * Gets contestMasterCode
     * 
     */
    String getContestMasterCode();

    /**
     * Sets contestMasterCode
     * 
     */
    void setContestMasterCode(String contestCode);

    /**
     * Holds named values outside the three typed fields; setAdditionalProperty adds one entry.
     */
    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
