/*
 * Serializes and parses JSON with Jackson through one shared ObjectMapper, for OpenJsonUtil when
 * the setting openapi.jsonClass is jackson. As in JsonUtil, a maxBytes of 0 or less means no limit,
 * and a positive one writes through OpenSizeLimitOutputStream.
 */
package kd.bos.openapi.common.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kd.bos.openapi.common.constant.ApiConstant;

public class JacksonUtil {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private JacksonUtil() {
    }

    public static String writeValueAsString(Object obj) {
        return writeValueAsString(obj, -1);
    }

    public static String writeValueAsString(Object obj, int maxBytes) {
        return write(OBJECT_MAPPER.writer(), obj, maxBytes);
    }

    public static String writeValueAsPrettyString(Object obj) {
        return writeValueAsPrettyString(obj, -1);
    }

    public static String writeValueAsPrettyString(Object obj, int maxBytes) {
        return write(OBJECT_MAPPER.writerWithDefaultPrettyPrinter(), obj, maxBytes);
    }

    public static <T> T readValue(String json, Class<T> clazz) {
        try {
            return OBJECT_MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            throw unchecked(e);
        }
    }

    private static String write(ObjectWriter writer, Object obj, int maxBytes) {
        try {
            if (maxBytes <= 0) {
                return writer.writeValueAsString(obj);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream(ApiConstant.BUFFER_SIZE);
            writer.writeValue(new OpenSizeLimitOutputStream(baos, maxBytes), obj);
            return baos.toString("UTF-8");
        } catch (IOException e) {
            throw unchecked(e);
        }
    }

    /**
     * Keeps Jackson's message as the message: where Jackson wraps the size limit's failure, the
     * text still starts with ApiConstant.OUTPUT_PAYLOAD_TIP.
     */
    private static IllegalStateException unchecked(IOException e) {
        return new IllegalStateException(e.getMessage(), e);
    }
}
