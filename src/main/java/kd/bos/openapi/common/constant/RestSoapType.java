/*
 * The body style of a request: plain REST, or a SOAP 1.1 or 1.2 envelope.
 */
package kd.bos.openapi.common.constant;

public enum RestSoapType {
    REST,
    SOAP1_1,
    SOAP1_2
}
