/*
 * Turns the per-operation multiple-time-zone option into a decision. The codes are "0" for
 * default, "1" for off and "2" for on. An explicit on or off overrides the system-wide switch, and
 * anything else falls back to that switch.
 */
package kd.bos.openapi.common.model;

import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.constant.MultiLangEnumBridge;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.openapi.common.util.StringUtil;

/**
 * 操作选项中支持多时区开关取值
 */
public enum OpenApiOperateTimeZoneEnum {
    /**
     * 默认
     */
    DEFALUT("0", new MultiLangEnumBridge("默认","OpenAPITimeZone10","bos-open-common")),

    /**
     * 关闭
     */
    WITHOUT_TIME_ZONE("1",new MultiLangEnumBridge("关闭","OpenAPITimeZone11","bos-open-common")),
    /**
     * 开启
     */
    WITH_TIME_ZONE("2",new MultiLangEnumBridge("开启","OpenAPITimeZone12","bos-open-common"));


    private String code;
    private MultiLangEnumBridge desc;

    OpenApiOperateTimeZoneEnum(String code, MultiLangEnumBridge desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc.loadKDString();
    }


    /**
     * Validates a code and returns the enum's own code string. A null or unknown code makes
     * equalsIgnoreCase fail for every constant, so the method throws Data_Invalid.
     */
    public static String getOpenApiOperateTimeZoneEnum(String code) {
        for (OpenApiOperateTimeZoneEnum value : OpenApiOperateTimeZoneEnum.values()) {
            if (value.getCode().equalsIgnoreCase(code)) {
                return value.getCode();
            }
        }
        throw new OpenApiException(ApiErrorCode.Data_Invalid, "OpenApiOperateTimeZoneEnum code “" + code + "” is not supported");
    }

    /**
     * true 支持时区 false不支持
     * @param operateApiTimeZone 0默认 1 关闭 2开启 取值为空、0默认两种情况，走后续系统全局配置
     * @param isTimeZoneBySys 系统级开关
     */
    public static boolean  supportsMultipleTimeZone(String operateApiTimeZone,String isTimeZoneBySys){
        // An empty option is treated as "0", so it falls through to the system switch below.
        if (StringUtil.isEmpty(operateApiTimeZone)){
            operateApiTimeZone = OpenApiOperateTimeZoneEnum.DEFALUT.getCode();
        }
        if (OpenApiOperateTimeZoneEnum.WITH_TIME_ZONE.getCode().equals(operateApiTimeZone)){
            return true;
        }
        if (OpenApiOperateTimeZoneEnum.WITHOUT_TIME_ZONE.getCode().equals(operateApiTimeZone)){
            return false;
        }
        // Reached for "0", empty, or any unrecognised code such as "3". For example, ("3", "TRUE")
        // returns true because parseBoolean ignores case, and a null system switch gives false.
        return  Boolean.parseBoolean(isTimeZoneBySys);
    }
}
