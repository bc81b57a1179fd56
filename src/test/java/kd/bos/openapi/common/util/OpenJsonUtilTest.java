/*
 * Checks that OpenJsonUtil serialises and parses with fastjson by default and with Jackson when
 * the global or tenant setting asks for it, or when a request option asks for field order. It
 * covers pretty and compact output, typed parsing and snake_case names for the save summary. It
 * also checks JsonUtil's sorted output, order-keeping parsing and JSON detection. The teardown
 * clears the settings each test changes.
 */
package kd.bos.openapi.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kd.bos.context.RequestContext;
import kd.bos.openapi.common.TestSettings;
import kd.bos.openapi.common.model.OpenApiData;
import kd.bos.openapi.common.result.v3.OpenApiV3SaveResult;
import kd.bos.openapi.common.result.v3.OpenApiV3SaveSummary;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OpenJsonUtilTest {

    @AfterEach
    void clear() {
        TestSettings.clear();
    }

    /**
     * The Long is too large for a JavaScript number, and the null value checks that nulls are
     * written. LinkedHashMap fixes the key order.
     */
    private static Map<String, Object> data() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("big", 1234567890123456789L);
        data.put("none", null);
        return data;
    }

    @Test
    void fastjsonByDefaultWithItsForcedFeatures() {
        String json = OpenJsonUtil.toJson(data());
        // By default, output is pretty with tab indents, Longs are written as strings and nulls
        // are kept.
        assertEquals("{\n\t\"big\":\"1234567890123456789\",\n\t\"none\":null\n}", json);

        set("openapi.jsonFormat", "false");
        // A format setting of "false" gives compact output. By default, parsing yields a fastjson
        // JSONObject.
        assertEquals("{\"big\":\"1234567890123456789\",\"none\":null}", OpenJsonUtil.toJson(data()));
        Object parsed = OpenJsonUtil.fromJson("{\"a\":1}");
        assertTrue(parsed instanceof JSONObject);
    }

    @Test
    void jacksonWhenTheSettingSaysSo() {
        set("openapi.jsonClass", "jackson");
        set("openapi.jsonFormat", "false");
        // Jackson writes the Long as a number: the forced features are fastjson's.
        assertEquals("{\"big\":1234567890123456789,\"none\":null}", OpenJsonUtil.toJson(data()));
        // Under Jackson, parsing yields a LinkedHashMap.
        assertTrue(OpenJsonUtil.fromJson("{\"a\":1}") instanceof LinkedHashMap);

        TestSettings.clear();
        // The tenant-prefixed setting is found through the request context. Jackson's pretty
        // output indents by two spaces and writes " : " between key and value.
        RequestContext.set(new RequestContext("t1", "100"));
        set("t1_openapi.jsonClass", "jackson");
        assertEquals("{\n  \"a\" : 1\n}", OpenJsonUtil.toJson(Collections.singletonMap("a", 1)));
        Item item = OpenJsonUtil.fromJson("{\"name\":\"x\"}", Item.class);
        assertEquals("x", item.name);
    }

    @Test
    void requestOptionKeepsTheFieldOrderThroughJackson() {
        OpenApiData api = new OpenApiData();
        String json = "{\"z\":1,\"a\":2,\"m\":3}";
        // Without options, request parsing stays on fastjson. The option isInOrderFieldOfReq set
        // to "true" switches it to a LinkedHashMap that keeps the key order z, a, m.
        assertTrue(OpenJsonUtil.fromJson(json, api) instanceof JSONObject);

        api.setOptionsMap(Collections.singletonMap("isInOrderFieldOfReq", "true"));
        Object parsed = OpenJsonUtil.fromJson(json, api);
        assertTrue(parsed instanceof LinkedHashMap);
        assertEquals("[z, a, m]", ((Map<?, ?>) parsed).keySet().toString());
    }

    @Test
    void saveResultSummaryUsesSnakeCaseNames() {
        set("openapi.jsonClass", "jackson");
        set("openapi.jsonFormat", "false");
        OpenApiV3SaveSummary summary = new OpenApiV3SaveSummary();
        summary.setTotalCount(3);
        summary.setSuccessCount(2);
        summary.setFailCount(1);
        OpenApiV3SaveResult result = new OpenApiV3SaveResult();
        result.setSummary(summary);
        result.setResults(Collections.emptyList());

        // MapSortField sorts the summary's keys, so the comparison does not depend on the order
        // Jackson writes them in.
        JSONObject json = JSON.parseObject(OpenJsonUtil.toJson(result));
        assertEquals("{\"fail_count\":1,\"success_count\":2,\"total_count\":3}",
                JSON.toJSONString(json.getJSONObject("summary"), SerializerFeature.MapSortField));
        // Parsing the output back reads the snake_case names into the summary's fields.
        OpenApiV3SaveResult back = OpenJsonUtil.fromJson(OpenJsonUtil.toJson(result), OpenApiV3SaveResult.class);
        assertEquals(2, back.getSummary().getSuccessCount());
    }

    @Test
    void jsonUtilDatesSortingAndParsing() {
        // The fastjson defaults are global static state, so they are saved and restored in finally
        // to keep other tests unaffected. The default zone makes the timestamps format as local
        // wall-clock time.
        Locale locale = JSON.defaultLocale;
        TimeZone zone = JSON.defaultTimeZone;
        JSON.defaultLocale = Locale.ROOT;
        JSON.defaultTimeZone = TimeZone.getDefault();
        try {
            // A HashMap holds these keys as aa, a, z.
            Map<String, Object> data = new HashMap<>();
            data.put("z", Timestamp.valueOf("2024-01-02 03:04:05"));
            data.put("a", new Date(Timestamp.valueOf("2024-01-02 03:04:05").getTime()));
            data.put("aa", 1);
            // Keys come out sorted as a, aa, z, and both Date and Timestamp are written as
            // "yyyy-MM-dd HH:mm:ss".
            assertEquals("{\"a\":\"2024-01-02 03:04:05\",\"aa\":1,\"z\":\"2024-01-02 03:04:05\"}",
                    JsonUtil.toStringBySortField(data));
        } finally {
            JSON.defaultLocale = locale;
            JSON.defaultTimeZone = zone;
        }
        // Parsing keeps the written key order, including inside nested objects.
        Object ordered = JsonUtil.parseJson("{\"z\":1,\"a\":{\"y\":2,\"b\":3}}");
        assertEquals("{\"z\":1,\"a\":{\"y\":2,\"b\":3}}", JSON.toJSONString(ordered));

        // A map converts to the typed object, and null gives null.
        Item item = JsonUtil.parseObject(Collections.singletonMap("name", "x"), Item.class);
        assertEquals("x", item.name);
        assertNull(JsonUtil.parseObject(null, Item.class));

        // Null counts as JSON, and so does an array of mixed values. A truncated object does not.
        assertTrue(JsonUtil.isJsonString(null, false));
        assertTrue(JsonUtil.isJsonString("[1,{\"a\":\"b\"}]", false));
        assertFalse(JsonUtil.isJsonString("{\"a\":", false));
    }

    /**
     * The class and its field are public so that both libraries can fill it without setters.
     */
    public static class Item {
        public String name;
    }
}
