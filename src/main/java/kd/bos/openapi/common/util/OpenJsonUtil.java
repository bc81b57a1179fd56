/*
 * Picks the JSON library and layout on every call from the current tenant's settings,
 * openapi.jsonClass and openapi.jsonFormat, then delegates to JacksonUtil or JsonUtil. Only the
 * exact value "jackson" selects Jackson, and anything else uses fastjson. Only the exact value
 * "true" keeps pretty printing, which is also what happens when the setting is missing. Both
 * settings are read again on each call, so a changed system property takes effect on the next
 * call.
 */
package kd.bos.openapi.common.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import kd.bos.openapi.common.model.OpenApiData;

/**
 * 由mc控制用的json、用了哪个库
 *
 */
public class OpenJsonUtil {

    private static final String JSON_CLASS = "openapi.jsonClass";

    private static final String JSON_FORMAT = "openapi.jsonFormat";

    private static final String JACKSON = "jackson";

    // 默认为true
    private static boolean isFormat() {
        // The comparison is case-sensitive, so "TRUE" turns formatting off.
        return "true".equals(McConfigUtil.getPropertyByCurrTenant(JSON_FORMAT, "true"));
    }

    // 默认使用fastjson
    private static boolean isJackson() {
        return JACKSON.equals(McConfigUtil.getPropertyByCurrTenant(JSON_CLASS, "fastjson"));
    }

    public static String toJson(final Object resultData,int maxBytes) {
        String json;
        // For example, jsonClass=jackson with jsonFormat=false ends up in
        // JacksonUtil.writeValueAsString.
        if (isJackson()) {
            if (isFormat()) {
                json = JacksonUtil.writeValueAsPrettyString(resultData,maxBytes);
            } else {
                json = JacksonUtil.writeValueAsString(resultData,maxBytes);
            }
        } else {
            if (isFormat()) {
                json = JsonUtil.format(resultData,maxBytes);
            } else {
                // Even the compact fastjson path gets JsonUtil's forced features, such as null
                // values and Longs written as strings.
                json = JsonUtil.toJsonString(resultData,maxBytes);
            }
        }
        return json;
    }

    public static String toJson(final Object resultData) {
        String json;
        if (isJackson()) {
            if (isFormat()) {
                json = JacksonUtil.writeValueAsPrettyString(resultData);
            } else {
                json = JacksonUtil.writeValueAsString(resultData);
            }
        } else {
            if (isFormat()) {
                // This overload passes no size limit, since JsonUtil.format uses -1.
                json = JsonUtil.format(resultData);
            } else {
                json = JsonUtil.toJsonString(resultData);
            }
        }
        return json;
    }

    public static Object fromJson(final String json) {
        if (isJackson()) {
            return JacksonUtil.readValue(json, Object.class);
        }
        // The fastjson path returns the parsed JSONObject.
        return JSON.parseObject(json);
    }

    public static Object fromJson(final String json, OpenApiData openApiData) {
        // The request option isInOrderFieldOfReq=true forces Jackson for this call even when the
        // tenant uses fastjson.
        if (isJackson() || isInOrderFieldOfReq(openApiData)) {
            return JacksonUtil.readValue(json, Object.class);
        }
        return JSON.parseObject(json);
    }

    private static boolean isInOrderFieldOfReq(OpenApiData openApiData) {
        // openApiData must be non-null; a null options map means the option is off.
        Map<String, String> optionsMap = openApiData.getOptionsMap();
        if (optionsMap != null) {
            String isInOrderFieldOfReq = optionsMap.get("isInOrderFieldOfReq");
            return "true".equals(isInOrderFieldOfReq);
        }
        return false;
    }

    public static <T> T fromJson(final String json, final Class<T> clazz) {
        if (isJackson()) {
            return JacksonUtil.readValue(json, clazz);
        }
        return JSON.parseObject(json, clazz);
    }

}
