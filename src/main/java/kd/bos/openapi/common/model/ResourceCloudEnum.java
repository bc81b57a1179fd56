/*
 * Lists the resource-center cloud environments. Each pairs a code, read once from common URL
 * properties when the enum class initialises, with a short label (PRD, SDX, TE, DEV). Lookups by
 * label return the matching code and fall back to the production code.
 */
package kd.bos.openapi.common.model;

import java.util.ArrayList;
import java.util.List;

import kd.bos.openapi.common.util.ResourceUtil;
import kd.bos.openapi.common.util.StringUtil;

public enum ResourceCloudEnum {
    //资源中心云枚举
    RESOURCE_CLOUD_PROD(ResourceUtil.getCommonUrlProperty("ResourceCloudEnum.RESOURCE_CLOUD_PROD"), "PRD"),
    RESOURCE_CLOUD_SANDBOX(ResourceUtil.getCommonUrlProperty("ResourceCloudEnum.RESOURCE_CLOUD_SANDBOX"), "SDX"),
    RESOURCE_CLOUD_SIT(ResourceUtil.getCommonUrlProperty("ResourceCloudEnum.RESOURCE_CLOUD_SIT"), "TE"),
    RESOURCE_CLOUD_DEV(ResourceUtil.getCommonUrlProperty("ResourceCloudEnum.RESOURCE_CLOUD_DEV"), "DEV");

    private String code;
    private String name;

    ResourceCloudEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Builds a new list on each call, in declaration order: production, sandbox, SIT, then dev
     * codes.
     */
    public static List<String> getAllResourceCloudCode() {
        List<String> list = new ArrayList<>(3);
        for (ResourceCloudEnum resourceCloudEnum : ResourceCloudEnum.values()) {
            list.add(resourceCloudEnum.getCode());
        }
        return list;
    }

    /**
     * 根据形参返回云的真实编码
     */
    public static String getResourceCloudCodeByName(String name) {
        // An empty name returns the production code without scanning the constants.
        if (StringUtil.isEmpty(name)) {
            //默认是正式云
            return RESOURCE_CLOUD_PROD.code;
        }
        for (ResourceCloudEnum value : ResourceCloudEnum.values()) {
            // Compares against the short label field exactly and case-sensitively. For example,
            // "SDX" returns the sandbox code, while "sdx" or an unknown label reaches the
            // production fallback below.
            if (value.name.equals(name)) {
                return value.code;
            }
        }
        return RESOURCE_CLOUD_PROD.code;
    }
}
