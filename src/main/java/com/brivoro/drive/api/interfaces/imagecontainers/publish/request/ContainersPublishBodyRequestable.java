/*
 * The publish request body selects a PublishVersion and carries a boxed Boolean publish flag that
 * may be null. It also carries a contest master code string and a map of extra properties.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.publish.request;

import com.brivoro.drive.api.json.resources.enums.PublishVersion;

import java.util.Map;

public interface ContainersPublishBodyRequestable {

    public PublishVersion getVersion();

    public void setVersion(PublishVersion version);

    public Boolean getWithPublish();

    public void setWithPublish(Boolean withPublish);

    public String getContestMasterCode();

    public void setContestMasterCode(String contestMasterCode);

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);

}
