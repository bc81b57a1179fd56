/*
 * Serialises Java objects or JSON text into XML strings by first turning values into fastjson maps
 * and lists, then walking them recursively. The public entry points can write an XML prolog and a
 * root element, then hand off to objToXml. objToXml dispatches scalars, maps and lists, and the
 * private jsonToXml expands each map into one element per key, with list values becoming repeated
 * sibling elements. A Stack<Boolean> shared through one call tracks open elements: its depth
 * drives tab indentation, and each entry records whether the matching closing tag goes on its own
 * line. Every opened element must be popped exactly once, so getLeft and getLeft2 calls stay
 * paired.
 */
package kd.bos.openapi.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;

/**
 * xml转换辅助类
 *
 */
public class XmlUtil {
    public static final char GT = '>';
    public static final String CRLF = "\r\n";
    public static final String LT2 = "</";
    public static final char LT = '<';
    public static final String XML_ROOT = "root";
    /**
     * Characters that cause a scalar value to be wrapped in CDATA instead of escaped; the check is
     * per character, so a single occurrence is enough to trigger wrapping.
     */
    public static final List<Character> XML_CHARS = Arrays.asList('&', LT, GT, '"', '\'');
    // 需要用CDATA包裹的字符串：连续空格
    private static final List<String> XML_STRINGS = Collections.singletonList(
            "  "
    );

    /**
     * Formatted output with no type comments, wrapped in a root element named root, starting at
     * indent 0 with the default xmlFormat "0".
     */
    public static String objectToXml(Object obj) {
        return objectToXml(obj, true, false, true, XML_ROOT, 0);
    }

    public static String objectToXml(Object obj, String xmlRootName) {
        return XmlUtil.objectToXml(obj, xmlRootName, "0");
    }


    public static String objectToXml(Object obj, String xmlRootName, String xmlFormat) {
        return objectToXml(obj, true, false, true, xmlRootName, 0, xmlFormat);
    }

    public static String objectToXml(Object obj, boolean isFormat, boolean showComment, boolean isIncludeRoot, int indent) {
        return objectToXml(obj, isFormat, showComment, isIncludeRoot, XML_ROOT, indent);
    }

    public static String objectToXml(Object obj, boolean isFormat, boolean showComment, boolean isIncludeRoot, String xmlRootName, int indent) {
        return objectToXml(obj, isFormat, showComment, isIncludeRoot, xmlRootName, indent, "0");
    }

    /**
     * showComment is forced off when isFormat is false, so type comments only appear in indented
     * output. xmlFormat "1" selects the stricter scalar handling in the private jsonToXml; any
     * other value behaves like "0". A fresh stack per call keeps nesting state from leaking
     * between conversions.
     */
    public static String objectToXml(Object obj, boolean isFormat, boolean showComment, boolean isIncludeRoot, String xmlRootName, int indent, String xmlFormat) {
        StringBuffer xml = new StringBuffer();
        if (isIncludeRoot) {
            getXmlPrefix(xml, isFormat, xmlRootName);
        }
        if (!isFormat) {
            showComment = false;
        }
        Stack<Boolean> stack = new Stack<Boolean>();
        objToXml(xml, obj, stack, isFormat, showComment, indent, xmlFormat);
        if (isIncludeRoot) {
            appendXmlSuffix(xml, isFormat, xmlRootName);
        }
        return xml.toString();
    }


    public static String jsonToXml(String json, boolean isFormat, boolean showComment, int indent) {
        return jsonToXml(json, isFormat, showComment, indent, XML_ROOT);
    }

    /**
     * Any failure is reported as one HTTP bad-request OpenApiException, including JSON parse
     * errors and the nested-array or invalid-type exceptions thrown during conversion. xmlFormat
     * is always "0" on this path, and the root element is always written.
     */
    public static String jsonToXml(String json, boolean isFormat, boolean showComment, int indent, String xmlRootName) {

        try {
            StringBuffer xml = new StringBuffer();
            getXmlPrefix(xml, isFormat, xmlRootName);
            Object jsonObject = JSON.parse(json);
            if (!isFormat) {
                showComment = false;
            }
            Stack<Boolean> stack = new Stack<Boolean>();
            objToXml(xml, jsonObject, stack, isFormat, showComment, indent, "0");
            appendXmlSuffix(xml, isFormat, xmlRootName);
            return xml.toString();
        } catch (Exception e) {
            throw new OpenApiException(e, ApiErrorCode.HTTP_BAD_REQUEST, ResManager.loadKDString("XML 数据解析异常。", "XmlUtil_0", "bos-open-common"));
        }
    }

    private static void getXmlPrefix(StringBuffer xml, boolean isFormat, String xmlRootName) {
        // An empty root name falls back to root so the prolog is always followed by an opening
        // element; appendXmlSuffix applies the same fallback so the opening and closing tags
        // match.
        if (StringUtil.isEmpty(xmlRootName)) {
            xmlRootName = XML_ROOT;
        }

        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        if (isFormat) {
            xml.append(CRLF);
        }
        xml.append(LT).append(xmlRootName).append(GT);
    }


    private static void appendXmlSuffix(StringBuffer xml, boolean isFormat, String xmlRootName) {
        if (StringUtil.isEmpty(xmlRootName)) {
            xmlRootName = XML_ROOT;
        }
        if (isFormat) {
            xml.append(CRLF);
        }
        xml.append(LT2).append(xmlRootName).append(GT);
    }

    static void objToXml(StringBuffer xml, Object obj, Stack<Boolean> stack,
                         boolean isFormat, boolean showComment,
                         int indent, String xmlFormat) {
        // Null values, whether at top level or as list elements, produce no output at all.
        if (obj == null) {
            return;
        }
        // Scalars are written with toString and get no escaping or CDATA check; when formatting,
        // each goes on its own indented line.
        if (DataUtil.isBaseType(obj)) {
            getIndent(xml, stack, isFormat, indent);
            xml.append(obj.toString());
            return;
        }
        // Beans, maps and arrays are normalised through fastjson so the later branches only see
        // maps and lists; anything that is still neither is rejected below.
        Object json = JSON.toJSON(obj);

        if (json instanceof Map) {
            JSONObject jsonObject = (JSONObject) json;
            XmlUtil.jsonToXml(jsonObject, xml, stack, isFormat, showComment, indent, xmlFormat);
        } else if (json instanceof List) {
            List<?> jsonArray = (List<?>) json;
            // Top-level list elements are written one after another without any enclosing element
            // name.
            for (Object o : jsonArray) {
                objToXml(xml, o, stack, isFormat, showComment, indent, xmlFormat);
            }
        } else {
            throw new OpenApiException(ApiErrorCode.Data_Invalid, "xml exception：" + json.getClass().getName());
        }

    }

    private static StringBuffer jsonToXml(JSONObject jsonObject, StringBuffer xml,
                                          Stack<Boolean> stack, boolean isFormat, boolean showComment,
                                          int indent, String xmlFormat) {
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Nested maps open a wrapping element (pushed true), so the closing tag lands on its
            // own indented line after the children.
            if (value instanceof Map) {
                getLeft(xml, stack, true, isFormat, indent).append(key).append(GT).append(xmlNote(Object.class, showComment));
                jsonToXml((JSONObject) value, xml, stack, isFormat, showComment, indent, xmlFormat);
                getLeft2(xml, stack, isFormat, indent).append(key).append(GT);
            } else if (value instanceof List) {
                JSONArray jArray = (JSONArray) value;
                // Each list element repeats the key as its element name, for example {"a":[1,2]}
                // gives <a>1</a><a>2</a>.
                for (Object o : jArray) {
                    getLeft(xml, stack, true, isFormat, indent).append(key);
                    if (o instanceof Map) {
                        xml.append(GT).append(xmlNote(List.class, showComment));
                        jsonToXml((JSONObject) o, xml, stack, isFormat, showComment, indent, xmlFormat);
                        getLeft2(xml, stack, isFormat, indent).append(key).append(GT);
                    } else if (o instanceof List) {
                        throw new UnsupportedOperationException(String.format(ResManager.loadKDString("%s：不支持多维数组。", "XmlUtil_1", "bos-open-common"), key));
                    } else {
                        //基本类型集合
                        xml.append(GT);
                        // A scalar list item is closed inline, so the true pushed by getLeft is
                        // popped here instead of by getLeft2. Without this pop the stack would
                        // stay unbalanced and every later indent would grow deeper.
                        stack.pop();
                        String item = String.valueOf(o);
                        // A list item holding any of XML_CHARS goes into CDATA, as a plain map value does.
                        boolean itemHasChar = item.chars().anyMatch(c -> XML_CHARS.contains((char) c));
                        xml.append(itemHasChar ? "<![CDATA[" + item + "]]>" : item).append(LT2).append(key).append(GT).append(xmlNote(Array.class, showComment));
                    }
                }
            } else {

                String strValue;
                // With xmlFormat "1", a String value is used as it is rather than being passed
                // through DataUtil.s.
                if ("1".equals(xmlFormat)) {
                    strValue = (value instanceof String ? (String) value : DataUtil.s(value));
                } else {
                    strValue = DataUtil.s(value);
                }

                if (strValue != null) {
                    boolean hasChar = false;

                    // Example: "a<b" contains '<', so it is emitted as <![CDATA[a<b]]> rather than
                    // escaped.
                    for (int i = 0; i < strValue.length(); i++) {
                        if (XML_CHARS.contains(strValue.charAt(i))) {
                            hasChar = true;
                            break;
                        }
                    }

                    // xmlFormat为"1"时，含连续空格的值也用CDATA包裹
                    if (!hasChar && "1".equals(xmlFormat)) {
                        for (String s : XML_STRINGS) {
                            if (strValue.contains(s)) {
                                hasChar = true;
                                break;
                            }
                        }
                    }
                    if (hasChar) {
                        strValue = "<![CDATA[" + strValue + "]]>";
                    }
                } else if ("1".equals(xmlFormat)) {
                    // With xmlFormat "1", a null string becomes an empty element; otherwise
                    // StringBuffer.append writes the text null.
                    strValue = "";
                }

                // Leaf elements push false, so getLeft2 closes them on the same line:
                // <key>value</key>.
                getLeft(xml, stack, false, isFormat, indent).append(key).append(GT).append(strValue);
                // For a null value the type comment names Object.
                getLeft2(xml, stack, isFormat, indent).append(key).append(GT).append(xmlNote(value == null ? Object.class : value.getClass(), showComment));
            }
        }
        return xml;
    }

    private static String xmlNote(Class<?> typeClass, boolean showComment) {
        if (!showComment) {
            return "";
        }
        // Emits a tab and then an XML comment holding the simple class name; for example, a Long
        // value yields <!-- Long -->.
        return "\t<!-- " + typeClass.getSimpleName() + " -->";
    }

    private static StringBuffer getLeft(StringBuffer xml, Stack<Boolean> stack,
                                        boolean isWrap, boolean isFormat, int indent) {
        getIndent(xml, stack, isFormat, indent);
        xml.append(LT);
        stack.push(isWrap);
        return xml;
    }

    private static StringBuffer getIndent(StringBuffer xml, Stack<Boolean> stack,
                                          boolean isFormat,
                                          int indent) {
        // The tab count is open elements plus base indent plus 1: with indent 0, a key directly
        // under the root gets one tab and its child gets two.
        if (isFormat) {
            xml.append(CRLF);
            //tab size
            for (int i = 0; i < stack.size() + indent + 1; i++) {
                xml.append('\t');
            }
        }
        return xml;
    }

    private static StringBuffer getLeft2(StringBuffer xml, Stack<Boolean> stack, boolean isFormat, int indent) {
        // Pops the entry pushed by the matching getLeft. Only wrapping elements get a new line and
        // indentation, and that indentation is computed after the pop so the closing tag aligns
        // with its opening tag.
        if (stack.pop() && isFormat) {
            xml.append(CRLF);
            //tab size
            for (int i = 0; i < stack.size() + indent + 1; i++) {
                xml.append('\t');
            }
        }
        xml.append(LT2);
        return xml;
    }
}
