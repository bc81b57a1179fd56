/*
 * Example: reads a SOAP request from the file named by the first argument, prints its payload as
 * JSON, then prints a SOAP response envelope of the same SOAP version carrying that payload back.
 */
package kd.bos.openapi.common.example;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import kd.bos.openapi.common.constant.RestSoapType;
import kd.bos.openapi.common.util.OpenJsonUtil;
import kd.bos.openapi.common.wsdl.SoapUtil;

public class SoapEchoExample {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: SoapEchoExample <soap-request.xml>");
            System.exit(2);
        }
        String request = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        JSONObject payload = SoapUtil.readSoapToJson(request);
        System.out.println(OpenJsonUtil.toJson(payload));
        RestSoapType soapType = SoapUtil.getRestSoapType(request);
        System.out.println(SoapUtil.getSoapXml(payload, soapType, null, "response"));
    }
}
