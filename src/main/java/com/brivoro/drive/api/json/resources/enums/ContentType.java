/*
 * Maps media-type strings to constants for JSON: a lookup filled at class load lets Jackson
 * resolve incoming strings via fromValue, and toString writes the exact string back.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum ContentType {

    IMAGE_BMP("image/bmp"),
    IMAGE_GIF("image/gif"),
    IMAGE_JPEG("image/jpeg"),
    IMAGE_PNG("image/png"),
    IMAGE_SVG_XML("image/svg+xml"),
    /**
     * Kept as its own constant because matching is whole-string; "image/svg+xml; charset=utf-8"
     * with a space matches neither this nor IMAGE_SVG_XML.
     */
    IMAGE_SVG_XML_CHARSET_UTF_8("image/svg+xml;charset=utf-8"),
    IMAGE_TIFF("image/tiff"),
    IMAGE_VND_ADOBE_PHOTOSHOP("image/vnd.adobe.photoshop"),
    IMAGE_VND_FIREALPACA("image/vnd.firealpaca"),
    IMAGE_VND_BRIVORO_DRAFTCOMICITEM("image/vnd.brivoro.draftcomicitem"),
    IMAGE_VND_MICROSOFT_ICON("image/vnd.microsoft.icon"),
    APPLICATION_PDF("application/pdf");

    private final String value;
    private static Map<String, ContentType> constants = new HashMap<>();

    static {
        for (ContentType c: values()) {
            constants.put(c.value, c);
        }
    }

    private ContentType(String value) {
        this.value = value;
    }

    @JsonCreator
    public static ContentType fromValue(String value) {
        ContentType constant = constants.get(value);
        if (constant == null) {
            // Parameters, case and spacing are not normalized, so "IMAGE/PNG" throws rather than
            // returning IMAGE_PNG.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
