/*
 * Lists the error codes the open API reports. A code's text is its name, so messages built as
 * code + ":" + text read Data_Invalid:... and OpenApiException.getCode gives the same name.
 */
package kd.bos.openapi.common.constant;

public enum ApiErrorCode {
    HTTP_BAD_REQUEST,
    HTTP_INTERNAL_ERROR,
    HTTP_BODY_TOO_LARGE,
    Data_Invalid,
    Data_NoAuth
}
