package app.util;

import static org.junit.Assert.assertEquals;

import com.brivoro.android.jumppaint.model.auth.AuthScreenInfoResponse;
import com.brivoro.auth.api.json.login.response.LoginResponse;
import com.brivoro.drive.api.json.illustrations.versions.create.request.IllustrationsVersionsCreateRequest;
import com.brivoro.drive.api.json.illustrations.versions.create.request.IllustrationsVersionsCreateRequestBody;
import com.brivoro.drive.api.json.resources.FileStat;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/**
 * The cloud API's JSON classes as the tasks read and write them.
 */
public class JsonMapperTest {

    @Test
    public void readsTheServerEnvelopeIntoAResponseClass() throws Exception {
        String json = "{\"code\":\"S000000\",\"message\":\"ok\",\"body\":{\"apiKey\":\"k1\",\"id\":7,"
                + "\"name\":\"Ann\",\"primaryTeamId\":9,\"newField\":true}}";

        LoginResponse response = new JsonMapper().readValue(json, LoginResponse.class);

        assertEquals("S000000", response.getCode());
        assertEquals("k1", response.getBody().getApiKey());
        assertEquals(Long.valueOf(9), response.getBody().getPrimaryTeamId());
        assertEquals(true, response.getBody().getAdditionalProperties().get("newField"));
    }

    @Test
    public void toleratesFieldsAHandWrittenResponseDoesNotDeclare() throws Exception {
        String json = "{\"code\":\"S000000\",\"body\":{\"forgetPasswordUrl\":\"http://h/f\",\"unknown\":1},"
                + "\"extra\":\"x\"}";

        AuthScreenInfoResponse response = new JsonMapper().readValue(json, AuthScreenInfoResponse.class);

        assertEquals("S000000", response.getCode());
        assertEquals("http://h/f", response.getBody().getForgetPasswordUrl());
    }

    @Test
    public void writesARequestWithoutItsUnsetFields() throws Exception {
        FileStat stat = new FileStat();
        stat.setWidth(640L);
        stat.setMd5("abc");
        IllustrationsVersionsCreateRequestBody body = new IllustrationsVersionsCreateRequestBody();
        body.setParentVersionNumber(3L);
        body.setSourceFileStat(stat);
        body.setComment(null);
        IllustrationsVersionsCreateRequest request = new IllustrationsVersionsCreateRequest();
        request.setBody(body);

        String json = new ObjectMapper().writeValueAsString(request);

        assertEquals("{\"body\":{\"parentVersionNumber\":3,\"sourceFileStat\":{\"width\":640,\"md5\":\"abc\"}}}",
                json);
    }
}
