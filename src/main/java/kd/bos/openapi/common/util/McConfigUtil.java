/*
 * Reads settings from JVM system properties, in which a tenant value stored under "tenantId_key"
 * overrides the global "key". An empty value counts as missing and falls through to the global
 * value, then to the caller's default. The variants differ in where the tenant id comes from and
 * whether the string is converted to a type through ObjectConverter.
 */
package kd.bos.openapi.common.util;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.ObjectConverter;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.sdk.annotation.ScriptDeprecated;

@ScriptDeprecated
public class McConfigUtil {

    public static String getPropertyByCurrTenant(String key, String defaultStr) {
        // With no request context the tenant is empty, so the lookup tries "_key" and then the
        // global key.
        String tenantId = "";
        if (RequestContext.get() != null) {
            tenantId = RequestContext.get().getTenantId();
        }
        return getPropertyByTenantWithDefault(tenantId, key, defaultStr);
    }

    public static String getPropertyByTenant(String tenantId, String key) {
        // For example, tenant t1 and key api.x read t1_api.x first, then api.x.
        String pValue = System.getProperty(tenantId + "_" + key);
        if (StringUtil.isEmpty(pValue)) {
            // 租户下未配置时取全局参数
            pValue = System.getProperty(key);
        }
        return pValue;
    }

    public static String getPropertyByCurrent(String key, String defaultStr) {
        if (RequestContext.get() == null) {
            // Unlike getPropertyByCurrTenant, this method demands a request context rather than
            // falling back to an empty tenant.
            throw new OpenApiException(ApiErrorCode.Data_NoAuth, "RequestContext cannot be null.");
        }
        String tenantId = RequestContext.get().getTenantId();
        return getPropertyByTenantWithDefault(tenantId, key, defaultStr);
    }

    public static String getPropertyByTenantWithDefault(String tenantId, String key, String defaultStr) {
        String pValue = getPropertyByTenant(tenantId, key);
        if (StringUtil.isEmpty(pValue)) {
            pValue = defaultStr;
        }
        return pValue;
    }

    public static <T> T getPropertyByCurrent(String key, Class<T> cls, T defaultStr) {
        // defaultStr must be non-null, because toString is called on it even when the property is
        // set.
        String pValue = getPropertyByCurrent(key, defaultStr.toString());
        return (T) ObjectConverter.convert(pValue, cls, false);
    }

    public static <T> T getPropertyGlobal(String key, Class<T> cls, T defaultStr) {
        // The default applies only when the property is absent; an empty value is converted as it
        // is, unlike the tenant lookups, which treat empty as missing.
        String pValue = System.getProperty(key, defaultStr.toString());
        return (T) ObjectConverter.convert(pValue, cls, false);
    }

    public static boolean needWriteLogDetail() {
        // Only the level "detail2", in any letter case, turns on detailed logging.
        return "detail2".equalsIgnoreCase(System.getProperty("api.writelog.level"));
    }

    public static boolean isSecurityLogOpen(String tenantId) {
        // Looks up the tenant value, then the global value, and defaults to off.
        String isOpen = McConfigUtil.getPropertyByTenantWithDefault(tenantId, "ApiSecurityLogOpen", "false");
        return "true".equalsIgnoreCase(isOpen);
    }
}
