/*
 * Maps the text "true" and "false" to whether times are treated as UTC or as service-local. Any
 * other text is rejected.
 */
package kd.bos.openapi.common.model;

import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;

public enum OpenApiTimeZoneEnum {

    UTC("true", true),
    SERVICE("false", false);

    private String code;
    private boolean isUtc;

    OpenApiTimeZoneEnum(String code, boolean isUtc) {
       this.code = code;
       this.isUtc = isUtc;
    }

    public String getCode() {
        return code;
    }

    public boolean isUtc() {
        return isUtc;
    }

    /**
     * Case-insensitive, so "TRUE" gives true. Null, empty or any other text throws Data_Invalid
     * instead of defaulting to false.
     */
    public static boolean getOpenApiTimeZone(String code) {
        for (OpenApiTimeZoneEnum value : OpenApiTimeZoneEnum.values()) {
            if (value.getCode().equalsIgnoreCase(code)) {
                return value.isUtc();
            }
        }
        throw new OpenApiException(ApiErrorCode.Data_Invalid, "OpenApiTimeZoneEnum code “" + code + "” is not supported");
    }

}
