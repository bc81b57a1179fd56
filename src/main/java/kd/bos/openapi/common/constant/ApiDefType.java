/*
 * How an API is defined; WSDL marks a web-service definition.
 */
package kd.bos.openapi.common.constant;

public enum ApiDefType {
    WSDL
}
