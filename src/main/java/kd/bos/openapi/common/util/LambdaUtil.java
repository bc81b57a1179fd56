/*
 * Runs a checked supplier and turns anything it throws into an OpenApiException. An existing
 * OpenApiException, whether thrown directly or as the immediate cause, is rethrown unchanged. A
 * message with the body-too-large prefix maps to HTTP_BODY_TOO_LARGE, and everything else maps to
 * Data_Invalid.
 */
package kd.bos.openapi.common.util;

import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;

/**
 * 实现异常封装
 *
 */
public class LambdaUtil {

    public static <T> T wrap(CheckedSupplier<T> checkedSupplier) {
        try {
            return checkedSupplier.get();
        } catch (Throwable e) { // NOSONAR
            if (e instanceof OpenApiException) {
                throw (OpenApiException)e;
            }
            // Only one level of cause is unwrapped; an OpenApiException nested deeper falls
            // through to the generic mapping.
            if (e.getCause() instanceof OpenApiException) {
                throw (OpenApiException)e.getCause();
            }
            // 响应体过大的异常单独处理
            String errorMsg = e.getMessage();
            if (errorMsg != null && errorMsg.startsWith("Response Entity Too Large. The maximum allowed body length is ")) {
                throw new OpenApiException(e, ApiErrorCode.HTTP_BODY_TOO_LARGE, errorMsg);
            }
            // A null message gives the text of Data_Invalid followed by ":null".
            throw new OpenApiException(e, ApiErrorCode.Data_Invalid, ApiErrorCode.Data_Invalid + ":" + errorMsg);
        }
    }
}
