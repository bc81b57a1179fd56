/*
 * Tests how OpenSysParamUtil reads the tenant's per-second request limit and the extensions switch
 * for tenant "t1". The asserted lookup order runs from lowest to highest priority: nothing
 * configured, then the "openapi_tenant_qps" system parameter held by TestDataService, then the
 * global "OpenApi.LimitQtyByTenant" property, then the same key prefixed with "t1_". Across these
 * cases a limit of 0 goes with no flow check, and a positive limit goes with one.
 */
package kd.bos.openapi.common.util;

import kd.bos.openapi.common.TestSettings;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.spi.TestDataService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static kd.bos.openapi.common.TestSettings.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OpenSysParamUtilTest {

    @AfterEach
    void clear() {
        TestSettings.clear();
    }

    @Test
    void tenantLimitFromPropertyElseFromTheDataService() {
        // With nothing configured, the limit reads as 0 instead of failing.
        assertEquals(0, OpenSysParamUtil.getTenantLimitPerSecond("t1"));
        assertFalse(OpenSysParamUtil.needCheckTenantFlowLimit("t1"));

        // The system parameter is read only because no property names a limit yet.
        TestDataService.SYS_PARAMETERS.put("openapi_tenant_qps", "30");
        assertEquals(30, OpenSysParamUtil.getTenantLimitPerSecond("t1"));
        assertTrue(OpenSysParamUtil.needCheckTenantFlowLimit("t1"));

        set("OpenApi.LimitQtyByTenant", "20");
        // The global property outranks the system parameter, which still holds 30.
        assertEquals(20, OpenSysParamUtil.getTenantLimitPerSecond("t1"));
        set("t1_OpenApi.LimitQtyByTenant", "10");
        // The key prefixed with tenant id and "_" outranks the global 20.
        assertEquals(10, OpenSysParamUtil.getTenantLimitPerSecond("t1"));
    }

    @Test
    void aLimitThatIsNotPlainDigitsIsZero() {
        // Each value fails a digits-only check: a sign, a decimal point, a leading space, a
        // letter. Each is expected to give 0, not an exception.
        for (String limit : new String[] {"-5", "10.5", " 20", "x"}) {
            set("t1_OpenApi.LimitQtyByTenant", limit);
            // The value is passed as the assertion message, so a failure names the input that
            // broke it.
            assertEquals(0, OpenSysParamUtil.getTenantLimitPerSecond("t1"), limit);
            assertFalse(OpenSysParamUtil.needCheckTenantFlowLimit("t1"), limit);
        }
    }

    @Test
    void enableExtensionsReadsABooleanWord() {
        // The switch is off when unset. "yes" and "true" read as true and "off" as false. A word
        // outside the accepted set is an error, not a default.
        assertFalse(OpenSysParamUtil.supportOpenApiEnableExtensions("t1"));
        set("OpenApi.EnableExtensions", "yes");
        assertTrue(OpenSysParamUtil.supportOpenApiEnableExtensions("t1"));
        set("t1_OpenApi.EnableExtensions", "true");
        assertTrue(OpenSysParamUtil.supportOpenApiEnableExtensions("t1"));
        set("t1_OpenApi.EnableExtensions", "off");
        // The tenant's "off" overrides the global "yes", so the tenant key wins in both
        // directions.
        assertFalse(OpenSysParamUtil.supportOpenApiEnableExtensions("t1"));
        set("t1_OpenApi.EnableExtensions", "maybe");
        // "maybe" is rejected with Data_Invalid instead of being read as false.
        assertCode(ApiErrorCode.Data_Invalid, () -> OpenSysParamUtil.supportOpenApiEnableExtensions("t1"));
    }
}
