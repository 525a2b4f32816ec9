/*
 * A signup response body that takes its properties and accessors from LoginResponseBody and adds
 * its own JSON key order and equality rule. Jackson writes the listed keys in this order and drops
 * null ones. equals reads every value through the inherited getters, because the fields live in
 * the parent class.
 */
package com.brivoro.auth.api.json.social_signup.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.auth.api.json.login.response.LoginResponseBody;

import org.apache.commons.lang.builder.EqualsBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "apiKey",
        "cloudOption",
        "description",
        "emailStatus",
        "hashedUserId",
        "id",
        "isGuest",
        "locale",
        "name",
        "paintAppOption",
        "primaryTeamId",
        "thumbnail",
        "url",
        "usingPresetOnUserThumbnail"
})
public class SocialSignupResponseBody extends LoginResponseBody {
    // Only another SocialSignupResponseBody can be equal, so a plain LoginResponseBody holding
    // identical values returns false here.
    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof SocialSignupResponseBody)) {
            return false;
        }
        // The cast narrows to the subclass to pass the type check, but it is stored as the parent
        // type because every getter used below is inherited.
        LoginResponseBody rhsObj = (SocialSignupResponseBody) rhs;
        // Values are compared one by one through the getters, ending with the extra-key map; any
        // single difference, such as in locale, makes the result false.
        return new EqualsBuilder()
                .append(getApiKey(), rhsObj.getApiKey())
                .append(getCloudOption(), rhsObj.getCloudOption())
                .append(getDescription(), rhsObj.getDescription())
                .append(getEmailStatus(), rhsObj.getEmailStatus())
                .append(getId(), rhsObj.getId())
                .append(getIsGuest(), rhsObj.getIsGuest())
                .append(getLocale(), rhsObj.getLocale())
                .append(getName(), rhsObj.getName())
                .append(getPaintAppOption(), rhsObj.getPaintAppOption())
                .append(getPrimaryTeamId(), rhsObj.getPrimaryTeamId())
                .append(getThumbnail(), rhsObj.getThumbnail())
                .append(getUrl(), rhsObj.getUrl())
                .append(getUsingPresetOnUserThumbnail(), rhsObj.getUsingPresetOnUserThumbnail())
                .append(getAdditionalProperties(), rhsObj.getAdditionalProperties())
                .isEquals();
    }
}
