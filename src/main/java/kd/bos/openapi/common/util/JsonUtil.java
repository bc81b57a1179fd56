/*
 * Serializes objects to JSON with fastjson through one shared SerializeConfig, which writes Long
 * and long values as strings and writes Date and Timestamp values in a pattern read once at class
 * load. Every serializing method funnels into the three-argument toJsonString. That method adds a
 * fixed set of features to whatever the caller passes. It then writes either straight to a String
 * or, when maxBytes is positive, through a size-limited byte stream. The remaining methods parse
 * JSON, convert objects by a JSON round trip, and check whether text is valid JSON.
 */
package kd.bos.openapi.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONValidator;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimpleDateFormatSerializer;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.alibaba.fastjson.util.IOUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;

import kd.bos.openapi.common.constant.ApiConstant;

/**
 * json转换工具类
 *
 */
public class JsonUtil {

    /**
     * Set up once in the static block and passed to every toJsonString call, so any change to it
     * affects all callers.
     */
    private static SerializeConfig serializeConfig = new SerializeConfig();

    static {
        // A Long such as 1234567890123456789 is written as "1234567890123456789", so a reader that
        // parses numbers as doubles does not round it.
        serializeConfig.put(Long.class, ToStringSerializer.instance);
        serializeConfig.put(long.class, ToStringSerializer.instance);
        // 时间格式
        String mDateFormat = McConfigUtil.getPropertyGlobal("api.datesdf", String.class,
                "yyyy-MM-dd HH:mm:ss");
        // The pattern comes from the global system property api.datesdf when the class loads, so
        // changing that property later has no effect on this config.
        serializeConfig.put(Date.class, new SimpleDateFormatSerializer(mDateFormat));
        serializeConfig.put(Timestamp.class, new SimpleDateFormatSerializer(mDateFormat));
    }

    private JsonUtil() {
    }

    /**
     * 格式化输出
     * @param obj json对象
     */
    @Deprecated
    public static String format(final Object obj, int maxBytes) {
        // Adds only PrettyFormat; a maxBytes of zero or less means no size limit.
        return toJsonString(obj, maxBytes,
                SerializerFeature.PrettyFormat);
    }

    @Deprecated
    public static String format(final Object obj) {
        return format(obj, -1);
    }

    @Deprecated
    public static String toJsonString(Object obj, SerializerFeature... serializerFeatures) {
        return toJsonString(obj, -1, serializerFeatures);
    }

    @Deprecated
    public static String toJsonString(final Object obj, int maxBytes, SerializerFeature... serializerFeatures) {
        // The caller's features go into an EnumSet so the mandatory ones can be added without
        // duplicates; the empty case is split off because EnumSet.copyOf needs a non-empty
        // collection.
        EnumSet<SerializerFeature> enumSet;
        if (serializerFeatures == null || serializerFeatures.length == 0) {
            enumSet = EnumSet.noneOf(SerializerFeature.class) ;
        } else {
            enumSet = EnumSet.copyOf(Arrays.asList(serializerFeatures));
        }
        // These four features are always forced on: null map values are kept as keys, repeated
        // references are written in full rather than as $ref, and BigDecimal avoids scientific
        // notation.
        enumSet.add(SerializerFeature.WriteMapNullValue);
        enumSet.add(SerializerFeature.WriteDateUseDateFormat);
        enumSet.add(SerializerFeature.DisableCircularReferenceDetect);
        enumSet.add(SerializerFeature.WriteBigDecimalAsPlain);
        // For example, format(obj) passes -1 and lands here, returning the String directly without
        // any stream.
        if (maxBytes <= 0) {
            // 不限制
            return JSON.toJSONString(obj, serializeConfig, enumSet.toArray(new SerializerFeature[0]));
        }
        // Bytes flow from the 16 KB buffer, through the limiting stream, into a byte array that
        // starts at 640 KB; any IOException from this chain is rethrown unchecked.
        try (
            ByteArrayOutputStream baos = new ByteArrayOutputStream(ApiConstant.INITIAL_BUFFER_SIZE);
            OutputStream os = new OpenSizeLimitOutputStream(baos, maxBytes);
            BufferedOutputStream bos = new BufferedOutputStream(os, ApiConstant.BUFFER_SIZE)
        ) {
            // Writes UTF-8 using the same config and forced features as the unlimited path, on top
            // of fastjson's default generate features.
            JSON.writeJSONString(bos, IOUtils.UTF8, obj, serializeConfig, null, null,
                    JSON.DEFAULT_GENERATE_FEATURE, enumSet.toArray(new SerializerFeature[0]));
            // Needed because the return expression reads baos before the try block closes the
            // streams, so without it the last buffered bytes would be missing.
            bos.flush();
            return baos.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 按属性排序后输出json
     * @param obj
     */
    @Deprecated
    public static String toStringBySortField(final Object obj) {
        return toJsonString(obj,
                SerializerFeature.SortField, SerializerFeature.MapSortField);
    }

    /**
     * 解析json,将解析的对象值顺序保持
     * @param object json字符串
     * @return 解析后的对象
     */
    @Deprecated
    public static Object parseJson(final String object) {
        // OrderedField keeps object keys in their order of appearance in the text.
        return JSON.parse(object,Feature.OrderedField);
    }

    public static Object toJSON(final Object object) {
        return JSON.toJSON(object);
    }

    public static <T> T parseObject(Object object, Type clazz,Feature... features) {
        if (object==null){
            return null ;
        }
        // Converts by a round trip: serialize with fastjson defaults, not the shared config, then
        // parse into the target type.
        String jsonStr = JSON.toJSONString(object);
        return JSON.parseObject(jsonStr,clazz,features);
    }

    /**
     * 是否是符合json格式的String,null视为符合
     * @param text
     */
    public static boolean isJsonString(String text, boolean multiValue){
        // A null text counts as valid JSON.
        if (text == null) {
            return  true ;
        }
        // Validates the UTF-8 bytes of the text; an IOException raised while closing the validator
        // makes the result false.
        try (JSONValidator validator = JSONValidator.fromUtf8(text.getBytes(StandardCharsets.UTF_8))){
            return validator.setSupportMultiValue(multiValue).validate();
        } catch (IOException e) {
            return false;
        }
    }
}
