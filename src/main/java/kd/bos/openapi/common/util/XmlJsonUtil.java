/*
 * Reads an XML document into a fastjson JSONObject with dom4j, keys in document order. The root
 * element's children become the keys. An element with child elements becomes a JSONObject, any
 * other its text ("" when empty). Repeated sibling names become a JSONArray in order, as does a
 * name listed in multiValueModel even when it occurs once.
 */
package kd.bos.openapi.common.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class XmlJsonUtil {

    /**
     * @param multiValueModel names always read as arrays; may be null
     * @param withoutPrefix true takes names without their namespace prefix (soapenv:Body gives Body)
     */
    public static JSONObject documentToJSONObject(String xml, Set<String> multiValueModel, boolean withoutPrefix) {
        Document document;
        try {
            document = DocumentHelper.parseText(xml);
        } catch (DocumentException e) {
            throw new OpenApiException(e, ApiErrorCode.Data_Invalid, "Parse xml error: " + e.getMessage());
        }
        return elementToJSONObject(document.getRootElement(), multiValueModel, withoutPrefix);
    }

    private static JSONObject elementToJSONObject(Element element, Set<String> multiValueModel, boolean withoutPrefix) {
        JSONObject json = new JSONObject(true);
        for (Element child : element.elements()) {
            String name = withoutPrefix ? child.getName() : child.getQualifiedName();
            Object value = child.elements().isEmpty() ? child.getText()
                    : elementToJSONObject(child, multiValueModel, withoutPrefix);
            Object existing = json.get(name);
            if (existing instanceof JSONArray) {
                ((JSONArray) existing).add(value);
            } else if (existing != null || (multiValueModel != null && multiValueModel.contains(name))) {
                JSONArray array = new JSONArray();
                if (existing != null) {
                    array.add(existing);
                }
                array.add(value);
                json.put(name, array);
            } else {
                json.put(name, value);
            }
        }
        return json;
    }
}
