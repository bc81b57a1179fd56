/*
 * The unchecked exception of the open API: a message with the error code it is reported under.
 */
package kd.bos.openapi.common.exception;

import kd.bos.openapi.common.constant.ApiErrorCode;

public class OpenApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final ApiErrorCode errorCode;

    public OpenApiException(ApiErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OpenApiException(Throwable cause, ApiErrorCode errorCode, String message) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public OpenApiException(ApiErrorCode errorCode, String message, Throwable cause) {
        this(cause, errorCode, message);
    }

    /**
     * The error code's name, such as Data_Invalid.
     */
    public String getCode() {
        return errorCode.name();
    }
}
