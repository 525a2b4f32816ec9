/*
 * Contract for the body sent when creating an image container. It carries the owner id, title and
 * description, and the default unit, colour mode, width, height, DPI and background colour. It
 * also carries an id to copy from and a name/value map for any extra properties.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.create.request;

import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;

import java.util.Map;

public interface ContainersCreateBodyRequestable {

    public Long getOwnerId();

    public void setOwnerId(Long ownerId);

    public String getTitle();

    public void setTitle(String title);

    public String getDescription();

    public void setDescription(String description);

    public DefaultUnit getDefaultUnit();

    public void setDefaultUnit(DefaultUnit defaultUnit);

    public DefaultColorMode getDefaultColorMode();

    public void setDefaultColorMode(DefaultColorMode defaultColorMode);

    /**
     * Width, height and DPI are boxed Long values, so a getter can return null and callers must
     * check before unboxing to long.
     */
    public Long getDefaultWidth();

    public void setDefaultWidth(Long defaultWidth);

    public Long getDefaultHeight();

    public void setDefaultHeight(Long defaultHeight);

    public Long getDefaultDPI();

    public void setDefaultDPI(Long defaultDPI);

    public String getDefaultBackgroundColor();

    public void setDefaultBackgroundColor(String defaultBackgroundColor);

    public Long getCopyfromId();

    public void setCopyfromId(Long copyfromId);

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);

}
