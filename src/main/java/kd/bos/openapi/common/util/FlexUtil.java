/*
 * Turns the flex field stored on a DynamicObject into a map for API output. getFlexValue reads the
 * referenced flex record and parses its value string as JSON keyed by flex field. It then walks
 * the property definitions of the flex type and resolves each field that is present by its value
 * type. Assistant data and basedata entries are loaded through the cache helper as id/number/name
 * maps, while type 3 values are copied as they are. loadSingleFromCache and getLong normalise the
 * key before each lookup.
 */
package kd.bos.openapi.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.flex.FlexEntityMetaUtils;
import kd.bos.entity.flex.FlexProperty;
import kd.bos.entity.property.FlexProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;

public class FlexUtil {

    /**
     * Returns null when the source has no flex record. Otherwise the map always holds the flex
     * record's pk under id, plus one entry for each defined property whose field appears in the
     * JSON. Properties missing from the JSON, or with a value type other than 1, 2 or 3, are left
     * out.
     */
    public static Map<String, Object> getFlexValue(DynamicObject source, FlexProp prop){
        String propName = prop.getName();
        DynamicObject flexData = source.getDynamicObject(propName);
        if (flexData == null) {
            return null;
        }
        String flexValue = flexData.getString("value");
        // Removes each pair of consecutive backslashes from the stored text before it is parsed as
        // JSON.
        flexValue = flexValue.replace("\\\\","");
        JSONObject flexMap = JSON.parseObject(flexValue);
        Map<String, Object> resultMap = new HashMap<>(flexMap.size());
        resultMap.put("id", flexData.getPkValue());
        List<FlexProperty> flexProperties = FlexEntityMetaUtils.getFlexProperties(prop.getFlexTypeId());
        for (FlexProperty flexProperty : flexProperties) {
            String flexField = flexProperty.getFlexField();
            if (!flexMap.containsKey(flexField)) {
                continue;
            }
            Object pkValue = flexMap.get(flexField);
            Map<String, Object> valueMap = new HashMap<>(3);
            // Type 2 resolves against bos_assistantdata_detail. If no record is found, the
            // property still maps to an empty map.
            if ("2".equals(flexProperty.getValueType())) {
                DynamicObject loadSingleBosAssistantDataDetail = loadSingleFromCache(pkValue,
                        "bos_assistantdata_detail", "id,name,number");
                if (loadSingleBosAssistantDataDetail != null) {
                    valueMap.put("id", loadSingleBosAssistantDataDetail.getPkValue());
                    valueMap.put("number", String.valueOf(loadSingleBosAssistantDataDetail.get("number")));
                    valueMap.put("name", ((OrmLocaleValue) loadSingleBosAssistantDataDetail.get("name")).getLocaleValue());
                }
                resultMap.put(flexProperty.getName().toString(), valueMap);
            } else if ("1".equals(flexProperty.getValueType())) {
                // Type 1 loads from the entity named by the property's value source, and likewise
                // gives an empty map when nothing is found.
                DynamicObject dynamicObject = loadSingleFromCache(pkValue, flexProperty.getValueSource(), "id,name,number");
                if (dynamicObject != null) {
                    valueMap.put("id", dynamicObject.getPkValue());
                    // 基础资料的number和name字段不固定，尝试通过实体类型获取number和name对应的属性名并返回
                    MainEntityType type = MetadataServiceHelper.getDataEntityType(flexProperty.getValueSource());
                    Set<String> fieldSet = type.getAllFields().keySet();
                    // When the entity has no field literally named number or name, the value is
                    // read from the property the basedata type declares instead. It is stored
                    // under that property's name, so in that case the map key is not number or
                    // name.
                    if (!fieldSet.contains("number")) {
                        String numberProperty = ((BasedataEntityType) type).getNumberProperty();
                        valueMap.put(numberProperty, String.valueOf(dynamicObject.get(numberProperty)));
                    } else {
                        valueMap.put("number", String.valueOf(dynamicObject.get("number")));
                    }
                    if (!fieldSet.contains("name")) {
                        String nameProperty = ((BasedataEntityType) type).getNameProperty();
                        valueMap.put(nameProperty, String.valueOf(dynamicObject.get(nameProperty)));
                    } else {
                        valueMap.put("name", ((OrmLocaleValue) dynamicObject.get("name")).getLocaleValue());
                    }
                }
                resultMap.put(flexProperty.getName().toString(), valueMap);
            } else if ("3".equals(flexProperty.getValueType())) {
                // Type 3 stores the raw JSON value without any lookup.
                resultMap.put(flexProperty.getName().toString(), pkValue);
            }
        }
        return resultMap;
    }

    private static DynamicObject loadSingleFromCache(Object pk, String entityName, String selectProperties){
        Object value = getLong(pk);
        return BusinessDataServiceHelper.loadSingleFromCache(value, entityName, selectProperties);
    }

    /**
     * Long and String keys pass through unchanged. Other types, such as the Integer or BigDecimal
     * a JSON parser can produce, are converted through their text, so Integer 42 becomes Long 42.
     * Text that is not a whole number, such as 42.5, keeps the original object.
     */
    private static Object getLong(Object pk){
        if (pk instanceof Long || pk instanceof String){
            return pk;
        }

        Object value = pk;
        try {
            value = Long.valueOf(String.valueOf(pk));
        } catch (NumberFormatException e) {
            // not numeric: keep the original value
        }

        return value;
    }
}
