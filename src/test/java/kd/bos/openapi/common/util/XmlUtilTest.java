/*
 * Checks how XmlUtil writes maps, lists, scalars and JSON text as XML. data() builds one ordered
 * map that covers markup in text, a list, a nested map holding a null, and a list of maps.
 * LinkedHashMap keeps the element order that the expected strings depend on. The one-argument
 * objectToXml adds a prolog, a root element, CRLF line breaks and tab indents. The longer
 * overloads drop these or name the root, and jsonToXml can add type comments.
 */
package kd.bos.openapi.common.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.openapi.common.constant.ApiErrorCode;

import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static org.junit.jupiter.api.Assertions.assertEquals;

class XmlUtilTest {

    private static final String PROLOG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private static Map<String, Object> data() {
        Map<String, Object> inner = new LinkedHashMap<>();
        // Default output keeps the double space as plain text, while format "1" wraps it in CDATA.
        inner.put("x", "two  spaces");
        inner.put("y", null);
        Map<String, Object> data = new LinkedHashMap<>();
        // The "<" forces a CDATA section, so the text is not escaped.
        data.put("name", "a<b");
        // A list repeats its key once per item, with no wrapper element; a list of maps likewise
        // gives one rows element per map.
        data.put("list", Arrays.asList(1, 2));
        data.put("obj", inner);
        data.put("rows", Arrays.asList(Collections.singletonMap("q", 1), Collections.singletonMap("q", 2)));
        return data;
    }

    @Test
    void objectToXmlWithRootAndIndent() {
        // The null value is written as the text "null", and each nesting level adds one tab.
        assertEquals(PROLOG + "\r\n<root>"
                + "\r\n\t<name><![CDATA[a<b]]></name>"
                + "\r\n\t<list>1</list>\r\n\t<list>2</list>"
                + "\r\n\t<obj>\r\n\t\t<x>two  spaces</x>\r\n\t\t<y>null</y>\r\n\t</obj>"
                + "\r\n\t<rows>\r\n\t\t<q>1</q>\r\n\t</rows>\r\n\t<rows>\r\n\t\t<q>2</q>\r\n\t</rows>"
                + "\r\n</root>", XmlUtil.objectToXml(data()));
    }

    @Test
    void compactOutputNamedRootCommentsAndStrictFormat() {
        // With these arguments the output has no prolog, no root element and no line breaks.
        assertEquals("<name><![CDATA[a<b]]></name><list>1</list><list>2</list>"
                + "<obj><x>two  spaces</x><y>null</y></obj><rows><q>1</q></rows><rows><q>2</q></rows>",
                XmlUtil.objectToXml(data(), false, true, false, 0));
        // xmlFormat "1": double spaces go into CDATA and a null is an empty element.
        assertEquals(PROLOG + "<data><obj><x><![CDATA[two  spaces]]></x><y></y></obj></data>",
                XmlUtil.objectToXml(Collections.singletonMap("obj", data().get("obj")), false, false, true,
                        "data", 0, "1"));
        // With both flags true, each value's Java type follows it as a comment. An indent argument
        // of 1 starts first-level lines with two tabs while the root stays at column 0.
        assertEquals(PROLOG + "\r\n<r>\r\n\t\t<a>1</a>\t<!-- Integer -->"
                + "\r\n\t\t<b>\t<!-- Object -->\r\n\t\t\t<c>true</c>\t<!-- Boolean -->\r\n\t\t</b>\r\n</r>",
                XmlUtil.jsonToXml("{\"a\":1,\"b\":{\"c\":true}}", true, true, 1, "r"));
        // An empty root name falls back to "root", and a scalar becomes that element's text.
        assertEquals(PROLOG + "<root>7</root>", XmlUtil.objectToXml(7, false, false, true, "", 0));
    }

    @Test
    void jsonToXmlRejectsNestedArraysAndBadJson() {
        // A JSON array repeats its key per item, just as a list does in objectToXml.
        assertEquals(PROLOG + "<root><a>1</a><a>2</a></root>", XmlUtil.jsonToXml("{\"a\":[1,2]}", false, false, 0));
        assertEquals(PROLOG + "<root><a><![CDATA[x&y]]></a><a>z</a></root>", XmlUtil.jsonToXml("{\"a\":[\"x&y\",\"z\"]}", false, false, 0));
        // An array nested directly in an array, and truncated JSON, both fail with
        // HTTP_BAD_REQUEST.
        assertCode(ApiErrorCode.HTTP_BAD_REQUEST, () -> XmlUtil.jsonToXml("{\"a\":[[1],[2]]}", false, false, 0));
        assertCode(ApiErrorCode.HTTP_BAD_REQUEST, () -> XmlUtil.jsonToXml("{\"a\":", false, false, 0));
    }
}
