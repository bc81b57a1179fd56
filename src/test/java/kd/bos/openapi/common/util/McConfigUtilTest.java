/*
 * Checks configuration lookups that prefer a tenant-specific key, written as tenant id, underscore
 * and key, over the global key, and the global key over the default. The current tenant comes from
 * the request context. The tests also cover typed conversion of the text and two log switches.
 * Settings are placed through TestSettings and cleared after each test.
 */
package kd.bos.openapi.common.util;

import kd.bos.context.RequestContext;
import kd.bos.openapi.common.TestSettings;
import kd.bos.openapi.common.constant.ApiErrorCode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static kd.bos.openapi.common.TestSettings.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class McConfigUtilTest {

    @AfterEach
    void clear() {
        TestSettings.clear();
    }

    @Test
    void tenantValueOverGlobalValueOverDefault() {
        set("t1_cfg.key", "tenant");
        set("cfg.key", "global");
        assertEquals("tenant", McConfigUtil.getPropertyByTenantWithDefault("t1", "cfg.key", "dflt"));
        // Tenant t2 has no key of its own, so it gets the global value.
        assertEquals("global", McConfigUtil.getPropertyByTenantWithDefault("t2", "cfg.key", "dflt"));
        set("t1_cfg.key", "");
        assertEquals("global", McConfigUtil.getPropertyByTenant("t1", "cfg.key"));
        set("cfg.key", "");
        assertEquals("dflt", McConfigUtil.getPropertyByTenantWithDefault("t1", "cfg.key", "dflt"));
    }

    @Test
    void currentTenantComesFromTheRequestContext() {
        set("t1_cfg.key", "tenant");
        set("_cfg.key", "no tenant");
        // Without a request context, this lookup uses an empty tenant id and so reads "_cfg.key".
        // getPropertyByCurrent demands a context and fails with Data_NoAuth.
        assertEquals("no tenant", McConfigUtil.getPropertyByCurrTenant("cfg.key", "dflt"));
        assertCode(ApiErrorCode.Data_NoAuth, () -> McConfigUtil.getPropertyByCurrent("cfg.key", "dflt"));

        RequestContext.set(new RequestContext("t1", "100"));
        assertEquals("tenant", McConfigUtil.getPropertyByCurrTenant("cfg.key", "dflt"));
        assertEquals("tenant", McConfigUtil.getPropertyByCurrent("cfg.key", "dflt"));
    }

    @Test
    void typedLookupsConvertTheText() {
        RequestContext.set(new RequestContext("t1", "100"));
        set("t1_cfg.int", "42");
        // The text "42" is converted to Integer. A missing key gives the default of 7.
        assertEquals(42, McConfigUtil.getPropertyByCurrent("cfg.int", Integer.class, 7));
        assertEquals(7, McConfigUtil.getPropertyByCurrent("cfg.none", Integer.class, 7));

        // An unset global key gives the default, and "false" overrides it.
        assertEquals(Boolean.TRUE, McConfigUtil.getPropertyGlobal("cfg.bool", Boolean.class, true));
        set("cfg.bool", "false");
        assertEquals(Boolean.FALSE, McConfigUtil.getPropertyGlobal("cfg.bool", Boolean.class, true));
        // Unlike the tenant lookups, an empty global value is taken as it is.
        set("cfg.text", "");
        assertEquals("", McConfigUtil.getPropertyGlobal("cfg.text", String.class, "dflt"));
    }

    @Test
    void logSwitches() {
        // Detail logging is off when unset and when set to "detail". It only turns on for
        // "DETAIL2".
        assertFalse(McConfigUtil.needWriteLogDetail());
        set("api.writelog.level", "detail");
        assertFalse(McConfigUtil.needWriteLogDetail());
        set("api.writelog.level", "DETAIL2");
        assertTrue(McConfigUtil.needWriteLogDetail());

        // A global "TRUE" switches the security log on, and a tenant value of "no" switches it off
        // again for that tenant.
        assertFalse(McConfigUtil.isSecurityLogOpen("t1"));
        set("ApiSecurityLogOpen", "TRUE");
        assertTrue(McConfigUtil.isSecurityLogOpen("t1"));
        set("t1_ApiSecurityLogOpen", "no");
        assertFalse(McConfigUtil.isSecurityLogOpen("t1"));
    }
}
