/*
 * Checks that cached values are partitioned by both a type (given as a name or a class) and an
 * account id, and that they can be set, read, removed and cleared per partition. The teardown
 * clears both partitions of account "100" and resets the request context, so each test starts from
 * an empty cache. The last test checks how a cache key is built from the account in the current
 * request context.
 */
package kd.bos.openapi.common.util;

import kd.bos.context.RequestContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CacheUtilTest {

    /**
     * Only account "100" is cleared here, so any test that writes to another account, such as
     * "200", must clear that account itself, as the test at 51 does.
     */
    @AfterEach
    void clear() {
        CacheUtil.clear("apiType", "100");
        CacheUtil.clear(String.class, "100");
        RequestContext.set(null);
    }

    @Test
    void setGetRemoveAndClearByTypeName() {
        CacheUtil.setCacheByKey("apiType", "k", "v1", "100");
        // This overload takes an extra number, 60, before the account. The test only reads the
        // value back straight away.
        CacheUtil.setCacheByKey("apiType", "k2", "v2", 60, "100");
        assertEquals("v1", CacheUtil.getCacheByKey("apiType", "k", "100"));
        assertEquals("v2", CacheUtil.getCacheByKey("apiType", "k2", "100"));
        // The same key under another account, or under another type name, misses and returns null,
        // so both are part of the cache key.
        assertNull(CacheUtil.getCacheByKey("apiType", "k", "200"));
        assertNull(CacheUtil.getCacheByKey("otherType", "k", "100"));

        CacheUtil.removeCacheByKey("apiType", "k", "100");
        assertNull(CacheUtil.getCacheByKey("apiType", "k", "100"));
        CacheUtil.clear("apiType", "100");
        assertNull(CacheUtil.getCacheByKey("apiType", "k2", "100"));
    }

    @Test
    void byClassAndKeptApartPerAccount() {
        CacheUtil.setCacheByKey("k", "in 100", "100");
        CacheUtil.setCacheByKey("k", "in 200", "200");
        assertTrue(CacheUtil.checkIsInCache(String.class, "k", "100"));
        assertFalse(CacheUtil.checkIsInCache(Integer.class, "k", "100"));
        assertEquals("in 100", CacheUtil.getCacheByKey(String.class, "k", "100"));
        assertEquals("in 200", CacheUtil.getCacheByKey(String.class, "k", "200"));
        // The class overload and the class-name string overload reach the same entry: "in 100" was
        // stored through the class-less setter at 40.
        assertEquals("in 100", CacheUtil.getCacheByKey(String.class.getName(), "k", "100"));

        CacheUtil.removeCacheByKey(String.class, "k", "100");
        assertFalse(CacheUtil.checkIsInCache(String.class, "k", "100"));
        assertTrue(CacheUtil.checkIsInCache(String.class, "k", "200"));
        CacheUtil.clear(String.class, "200");
        assertFalse(CacheUtil.checkIsInCache(String.class, "k", "200"));
    }

    @Test
    void newCacheKeyWithTheCurrentAccount() {
        RequestContext.set(new RequestContext("t1", "100"));
        // With account "100" in the context, the key is the account, "openapi", the type name and
        // the key, joined by underscores.
        assertEquals("100_openapi_Foo_k", CacheUtil.getNewCacheKey("Foo", "k"));
        assertEquals(CacheUtil.getNewCacheKey("100", "Foo", "k"), CacheUtil.getNewCacheKey("Foo", "k"));
    }
}
