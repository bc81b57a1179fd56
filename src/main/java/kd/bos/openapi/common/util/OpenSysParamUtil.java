/*
 * Reads per-tenant OpenAPI limits and switches. The per-second limit comes from the property
 * OpenApi.LimitQtyByTenant, first for the tenant and then globally, and failing that from the
 * system parameter openapi_tenant_qps, which defaults to "0". A result of 0 means the tenant's
 * traffic is not checked.
 */
package kd.bos.openapi.common.util;

import kd.bos.openapi.common.spi.OpenApiDataServiceFactory;

import org.apache.commons.lang3.math.NumberUtils;

public class OpenSysParamUtil {
    public static final String OPEN_API_ENABLE_EXTENSIONS = "OpenApi.EnableExtensions";

    public static int getTenantLimitPerSecond(String tenantId) {
        String tenantLimitPerSecond = McConfigUtil.getPropertyByTenant(tenantId, "OpenApi.LimitQtyByTenant");
        if (StringUtil.isEmpty(tenantLimitPerSecond)) {
            // 获取系统参数配置
            tenantLimitPerSecond = OpenApiDataServiceFactory.getOpenApiDataService().getSysParameter("openapi_tenant_qps", "0");
        }
        // 数字的才设置
        if (NumberUtils.isDigits(tenantLimitPerSecond)) {
            // isDigits accepts only unsigned digits, so "20" gives 20 while "-5", "10.5" or " 20"
            // give 0.
            return Integer.parseInt(tenantLimitPerSecond);
        }
        return 0;
    }

    /**
     * 判断是否需要执行租户流量检查
     */
    public static boolean needCheckTenantFlowLimit(String tenantId) {
        // A limit of zero, or one that is missing or not a number, skips the flow check.
        return getTenantLimitPerSecond(tenantId) > 0;
    }

    public static boolean supportOpenApiEnableExtensions(String tenantId) {
        // Uses the same tenant-then-global property lookup, with the string turned into a boolean
        // by DataUtil.x.
        return DataUtil.x(McConfigUtil.getPropertyByTenant(tenantId, OPEN_API_ENABLE_EXTENSIONS));
    }


}
