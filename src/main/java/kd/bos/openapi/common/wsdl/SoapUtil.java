/*
 * Reads and writes SOAP envelopes around the open API's JSON data. Incoming XML is converted to
 * JSON, and the first element inside Body is returned as the payload. Outgoing data is rendered
 * with XmlUtil and wrapped in an envelope whose SOAP version and payload namespace come from
 * getRestSoapType and getNamespace. The detection helpers inspect only a prefix of the text.
 */
package kd.bos.openapi.common.wsdl;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.constant.RestSoapType;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.openapi.common.util.Pair;
import kd.bos.openapi.common.util.ResourceUtil;
import kd.bos.openapi.common.util.StringUtil;
import kd.bos.openapi.common.util.XmlJsonUtil;
import kd.bos.openapi.common.util.XmlUtil;

import org.dom4j.Element;

public class SoapUtil {

    /**
     * Loaded once at class initialisation; used as the payload namespace URI when the caller
     * supplies none.
     */
    private static final String DEFAULT_NAMESPACE_STR = ResourceUtil.getCommonUrlProperty("SoapUtil.DEFAULT_NAMESPACE_STR");

    public static JSONObject readSoapToJson(String xmlBody) {
        return readSoapToJson(xmlBody, null);
    }

    public static JSONObject readSoapToJson(String xmlBody, Set<String> multiValueModel) {

        JSONObject jsonObject = XmlJsonUtil.documentToJSONObject(xmlBody, multiValueModel, true);
        // Only the first entry under Body is examined: if it is an object it is returned as the
        // payload, otherwise the loop breaks and the call fails. An empty or missing Body fails
        // the same way.
        Object body = jsonObject.get("Body");
        if (body instanceof JSONObject) {
            JSONObject bodyObject = (JSONObject) body;
            for (String key : bodyObject.keySet()) {
                Object data = bodyObject.get(key);
                if (data instanceof JSONObject) {
                    return ((JSONObject) data);
                }
                break;
            }
        }
        throw new OpenApiException(ApiErrorCode.Data_Invalid, "Parse soap/xml error(Not a valid soap data)");
    }

    @Deprecated
    public static void doParse(JSONObject jsonObject, Element element) {
    }

    public static RestSoapType getRestSoapType(String xml) {
        if (xml == null) {
            return RestSoapType.REST;
        }
        // Only the first 200 characters are searched, so an envelope namespace declared later is
        // reported as REST; SOAP 1.1 is checked before SOAP 1.2.
        String xmlStr = xml.substring(0, Math.min(200, xml.length()));

        if (xmlStr.contains("http://schemas.xmlsoap.org/soap/envelope/")) {
            return RestSoapType.SOAP1_1;
        }
        if (xmlStr.contains("http://www.w3.org/2003/05/soap-envelope")) {
            return RestSoapType.SOAP1_2;
        }
        return RestSoapType.REST;
    }


    public static Pair<String, String> getNamespace(String namespace) {
        String nsTag = "kapi";
        String namespaceStr = namespace;

        if (StringUtil.isEmpty(namespace)) {
            namespaceStr = DEFAULT_NAMESPACE_STR;
        } else if (namespace.contains("=")) {
            String[] nameSpaceArray = namespace.split("=");
            if (nameSpaceArray.length == 2) {
                nsTag = nameSpaceArray[0];
                namespaceStr = nameSpaceArray[1];
            }
        }
        return new Pair<>(nsTag, namespaceStr);
    }


    public static String getSoapXml(Object data, RestSoapType soapType, String namespace, String dataNodeName) {
        return getSoapXml(data, soapType, namespace, dataNodeName, "0");
    }


    public static String getSoapXml(Object data, RestSoapType soapType, String namespace, String dataNodeName, String xmlFormat) {

        Pair<String, String> namespacePair = getNamespace(namespace);
        String nsTag = namespacePair.getKey();
        String namespaceStr = namespacePair.getValue();

        String dataXml = "";
        String namespaceTag = "";
        String xmlns = "";
        // Rendered without prolog or root and with comments off; a base indent of 2 places
        // top-level elements three tabs in, under the data node.
        String xml = XmlUtil.objectToXml(data, true, false, false, "", 2, xmlFormat);

        // Without a data node name, both the payload and the namespace declaration are omitted,
        // which leaves an empty Body.
        if (!StringUtil.isEmpty(dataNodeName)) {
            dataXml = "      <" + nsTag + ":" + dataNodeName + ">" + xml + "\n      </" + nsTag + ":" + dataNodeName + ">\n";
            namespaceTag = "xmlns:" + nsTag + "=\"" + namespaceStr + "\"";
        }

        // Any type other than SOAP1_1, including REST, gets the SOAP 1.2 envelope namespace.
        if (soapType == RestSoapType.SOAP1_1) {
            xmlns = " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" ";
        } else {
            xmlns = " xmlns:soapenv=\"http://www.w3.org/2003/05/soap-envelope\" ";
        }

        return "<soapenv:Envelope " + xmlns + namespaceTag + ">\n" +
                "   <soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                dataXml +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
    }


    public static boolean isSoapBody(String body) {
        if (StringUtil.isEmpty(body)) {
            return false;
        }

        // Only the first 300 characters are checked, and only for the SOAP 1.1 namespace, so a
        // SOAP 1.2 envelope returns false here even though getRestSoapType recognises it.
        if (body.length() > 300) {
            body = body.substring(0, 300);
        }

        return body.contains("http://schemas.xmlsoap.org/soap/envelope/");
    }


}
