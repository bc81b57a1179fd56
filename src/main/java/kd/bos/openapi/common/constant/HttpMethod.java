/*
 * The HTTP method of an API definition.
 */
package kd.bos.openapi.common.constant;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
