/*
 * ObjectMapper preconfigured in its constructor, so every new JsonMapper applies both settings
 * before any read. Both settings differ from Jackson's defaults, which fail on unknown fields and
 * read enums by name.
 */
package app.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * APIレスポンスの読み込みに使うObjectMapper
 * <p>
 * サーバーが項目を追加してもレスポンスを読めるよう、未知の項目は無視する。
 * enumはtoString()の値(APIの値)で読む。
 */
public class JsonMapper extends ObjectMapper {

    /**
     * コンストラクタ
     */
    public JsonMapper() {
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true);
    }
}
