/*
 * Declares the body of a material-creation request. It holds a title, a description, visibility
 * and usability settings, file statistics, an owner identifier, and a map of extra named
 * properties added one entry at a time.
 */
package com.brivoro.drive.api.interfaces.materials.create.request;

import com.brivoro.drive.api.json.resources.FileStat;
import com.brivoro.drive.api.json.resources.enums.Usability;
import com.brivoro.drive.api.json.resources.enums.Visibility;

import java.util.Map;

public interface MaterialsCreateBodyRequestable {

    public String getTitle();

    public void setTitle(String title);

    public String getDescription();

    public void setDescription(String description);

    public Visibility getVisibility();

    public void setVisibility(Visibility visibility);

    public Usability getUsability();

    public void setUsability(Usability usability);

    public FileStat getFileStat();

    public void setFileStat(FileStat fileStat);

	public Map<String, Object> getAdditionalProperties();

	public void setAdditionalProperty(String name, Object value);

    /**
     * A boxed Long, so the owner can be left unset as null. Leaving out the public modifier
     * changes nothing, because interface methods are public anyway.
     */
    Long getOwnerId();

    void setOwnerId(Long ownerId);

}
