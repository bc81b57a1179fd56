/*
 * Checks how SoapUtil reads a SOAP request into JSON, writes SOAP responses, and tells SOAP bodies
 * from REST ones. envelope() wraps a payload in an Envelope with an empty Header and a Body, under
 * a chosen envelope namespace and prefix. SAVE is an operation element whose children become the
 * JSON fields. The SOAP11 and SOAP12 namespaces are what getRestSoapType and isSoapBody tell
 * apart. getSoapXml's body is built with XmlUtil, so these tests also depend on its output.
 */
package kd.bos.openapi.common.wsdl;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.constant.RestSoapType;
import kd.bos.openapi.common.util.Pair;
import kd.bos.openapi.common.util.ResourceUtil;
import kd.bos.openapi.common.util.XmlUtil;

import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SoapUtilTest {

    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    private static String envelope(String ns, String prefix, String body) {
        // The envelope also declares the kapi prefix, so the kapi:save payload stays well-formed
        // XML.
        return "<" + prefix + ":Envelope xmlns:" + prefix + "=\"" + ns + "\" xmlns:kapi=\"urn:k\"><" + prefix
                + ":Header/><" + prefix + ":Body>" + body + "</" + prefix + ":Body></" + prefix + ":Envelope>";
    }

    /**
     * The two entry elements share a name, which reading turns into a JSON array.
     */
    private static final String SAVE = "<kapi:save><number>A1</number><entry><qty>2</qty></entry>"
            + "<entry><qty>3</qty></entry></kapi:save>";

    @Test
    void readsThePayloadOfASoapRequest() {
        // The kapi:save wrapper itself is dropped and only its children form the JSON. Leaf text
        // stays a string: "2", not 2.
        JSONObject payload = SoapUtil.readSoapToJson(envelope(SOAP11, "soapenv", SAVE));
        assertEquals("{\"number\":\"A1\",\"entry\":[{\"qty\":\"2\"},{\"qty\":\"3\"}]}", payload.toJSONString());

        String one = envelope(SOAP12, "env", "<kapi:save><number>A1</number><entry><qty>2</qty></entry><e/></kapi:save>");
        // A single entry stays an object rather than a one-element array, and the empty element e
        // reads as "".
        assertEquals("{\"number\":\"A1\",\"entry\":{\"qty\":\"2\"},\"e\":\"\"}", SoapUtil.readSoapToJson(one).toJSONString());
        // Names in the given set become arrays even when they occur once. e is not in the set, so
        // it is unchanged.
        assertEquals("{\"number\":[\"A1\"],\"entry\":[{\"qty\":\"2\"}],\"e\":\"\"}",
                SoapUtil.readSoapToJson(one, new HashSet<>(Arrays.asList("number", "entry")))
                        .toJSONString());
    }

    @Test
    void aBodyWithNoPayloadObjectOrBadXmlIsInvalid() {
        // Five inputs fail with Data_Invalid: an empty Body, a text-only element beside the
        // payload, unclosed XML, a document with no SOAP Body, and a document without an Envelope.
        assertCode(ApiErrorCode.Data_Invalid, () -> SoapUtil.readSoapToJson(envelope(SOAP11, "s", "")));
        assertCode(ApiErrorCode.Data_Invalid, () -> SoapUtil.readSoapToJson(envelope(SOAP11, "s", "<a>text</a>" + SAVE)));
        assertCode(ApiErrorCode.Data_Invalid, () -> SoapUtil.readSoapToJson("<s:Envelope><s:Body>"));
        assertCode(ApiErrorCode.Data_Invalid, () -> SoapUtil.readSoapToJson("<root><save><a>1</a></save></root>"));
    }

    @Test
    void namespaceDefaultsToTheModuleSetting() {
        // A null argument gives the default prefix kapi and the namespace URI from the common URL
        // properties.
        Pair<String, String> dflt = SoapUtil.getNamespace(null);
        assertEquals("kapi", dflt.getKey());
        assertEquals(ResourceUtil.getCommonUrlProperty("SoapUtil.DEFAULT_NAMESPACE_STR"), dflt.getValue());
        assertTrue(dflt.getValue().startsWith("http"));
        // A "prefix=uri" string splits at the "=".
        Pair<String, String> given = SoapUtil.getNamespace("ns=http://example.org/a");
        assertEquals("ns", given.getKey());
        assertEquals("http://example.org/a", given.getValue());
        // With two "=" signs the string is not split: the default prefix stays and the whole
        // string becomes the URI.
        assertEquals("kapi", SoapUtil.getNamespace("a=b=c").getKey());
        assertEquals("a=b=c", SoapUtil.getNamespace("a=b=c").getValue());
    }

    @Test
    void writesAnEnvelopeOfTheRequestedVersion() {
        Object data = Collections.singletonMap("id", 5);
        // The expected body comes from this same XmlUtil call, so the assertion checks only how
        // getSoapXml wraps the body.
        String body = XmlUtil.objectToXml(data, true, false, false, "", 2, "0");
        String ns = ResourceUtil.getCommonUrlProperty("SoapUtil.DEFAULT_NAMESPACE_STR");
        // The envelope uses "\n" and three-space indents, not XmlUtil's CRLF and tabs, and has two
        // spaces after the element name.
        assertEquals("<soapenv:Envelope  xmlns:soapenv=\"" + SOAP11 + "\" xmlns:kapi=\"" + ns + "\">\n"
                + "   <soapenv:Header/>\n   <soapenv:Body>\n"
                + "      <kapi:saveResponse>" + body + "\n      </kapi:saveResponse>\n"
                + "   </soapenv:Body>\n</soapenv:Envelope>",
                SoapUtil.getSoapXml(data, RestSoapType.SOAP1_1, null, "saveResponse"));
        // SOAP 1.2 swaps in its envelope namespace but keeps the soapenv prefix. A given namespace
        // replaces the kapi declaration.
        assertTrue(SoapUtil.getSoapXml(data, RestSoapType.SOAP1_2, "x=urn:x", "r").contains(" xmlns:soapenv=\"" + SOAP12 + "\" xmlns:x=\"urn:x\">"));
        // REST gets a SOAP 1.2 envelope.
        assertTrue(SoapUtil.getSoapXml(data, RestSoapType.REST, null, "r").contains(SOAP12));
        // An empty response name leaves the Body empty and omits the kapi declaration.
        String empty = SoapUtil.getSoapXml(data, RestSoapType.SOAP1_1, null, "");
        assertTrue(empty.contains("<soapenv:Body>\n   </soapenv:Body>"));
        assertFalse(empty.contains("xmlns:kapi"));
    }

    @Test
    void recognisesSoapBodies() {
        assertEquals(RestSoapType.SOAP1_1, SoapUtil.getRestSoapType(envelope(SOAP11, "s", SAVE)));
        assertEquals(RestSoapType.SOAP1_2, SoapUtil.getRestSoapType(envelope(SOAP12, "s", SAVE)));
        // JSON text and null both count as REST.
        assertEquals(RestSoapType.REST, SoapUtil.getRestSoapType("{\"a\":1}"));
        assertEquals(RestSoapType.REST, SoapUtil.getRestSoapType(null));
        // A namespace declaration placed after 200 spaces is not found, so the type is judged only
        // from the start of the body.
        String late = "<s:Envelope " + String.join("", Collections.nCopies(200, " ")) + "xmlns:s=\"" + SOAP11 + "\"/>";
        assertEquals(RestSoapType.REST, SoapUtil.getRestSoapType(late));

        assertTrue(SoapUtil.isSoapBody(envelope(SOAP11, "s", SAVE)));
        // Of these inputs, only a SOAP 1.1 envelope counts as a SOAP body.
        assertFalse(SoapUtil.isSoapBody(envelope(SOAP12, "s", SAVE)));
        assertFalse(SoapUtil.isSoapBody(""));
        // At 300 spaces the SOAP 1.1 declaration is likewise out of reach.
        String later = "<s:Envelope " + String.join("", Collections.nCopies(300, " ")) + "xmlns:s=\"" + SOAP11 + "\"/>";
        assertFalse(SoapUtil.isSoapBody(later));
    }
}
