/*
 * Checks the app's JsonMapper against the cloud API classes. It must read enum fields from their
 * API strings, write a request that carries only the fields that were set, and read a response
 * that holds properties its class does not declare.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.brivoro.android.jumppaint.model.auth.AuthScreenInfoResponse;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponse;
import com.brivoro.drive.api.json.illustrations.versions.create.request.IllustrationsVersionsCreateRequest;
import com.brivoro.drive.api.json.illustrations.versions.create.request.IllustrationsVersionsCreateRequestBody;
import com.brivoro.drive.api.json.resources.FileStat;
import com.brivoro.drive.api.json.resources.enums.ArtworkStatus;
import com.brivoro.drive.api.json.resources.enums.Permission;

import org.junit.Test;

/**
 * The cloud API's JSON classes as the tasks read and write them.
 */
public class JsonMapperTest {

    @Test
    public void readsEnumsByTheirApiValueAndWritesOnlyTheSetFields() throws Exception {
        String json = "{\"code\":\"S000000\",\"body\":{\"id\":5,\"status\":\"physicalDeleting\","
                + "\"requesterPermission\":\"owner\"}}";
        JsonMapper mapper = new JsonMapper();

        IllustrationsDetailResponse response = mapper.readValue(json, IllustrationsDetailResponse.class);

        // The camel-case string physicalDeleting must come back as the constant PHYSICAL_DELETING,
        // and owner as OWNER.
        assertEquals(ArtworkStatus.PHYSICAL_DELETING, response.getBody().getStatus());
        assertEquals(Permission.OWNER, response.getBody().getRequesterPermission());

        // Only width, parentVersionNumber and sourceFileStat are set here; every other field stays
        // null.
        FileStat stat = new FileStat();
        stat.setWidth(640L);
        IllustrationsVersionsCreateRequestBody body = new IllustrationsVersionsCreateRequestBody();
        body.setParentVersionNumber(3L);
        body.setSourceFileStat(stat);
        IllustrationsVersionsCreateRequest request = new IllustrationsVersionsCreateRequest();
        request.setBody(body);

        // The strings must match exactly: no code or message key, no null fields, and the longs
        // written as plain numbers, 3 and 640.
        assertEquals("{\"body\":{\"parentVersionNumber\":3,\"sourceFileStat\":{\"width\":640}}}",
                mapper.writeValueAsString(request));
    }

    @Test
    public void toleratesFieldsAHandWrittenResponseDoesNotDeclare() throws Exception {
        // Neither the unknown key inside the body nor the extra top-level key may make the read
        // fail.
        String json = "{\"code\":\"S000000\",\"body\":{\"forgetPasswordUrl\":\"http://h/f\",\"unknown\":1},"
                + "\"extra\":\"x\"}";

        AuthScreenInfoResponse response = new JsonMapper().readValue(json, AuthScreenInfoResponse.class);

        // The declared fields must still arrive alongside the unknown ones.
        assertEquals("S000000", response.getCode());
        assertEquals("http://h/f", response.getBody().getForgetPasswordUrl());
    }
}
