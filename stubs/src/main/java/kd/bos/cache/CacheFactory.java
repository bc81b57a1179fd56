/*
 * Stand-in for the platform's cache factory: one in-memory cache per region and type, the same
 * instance on every call.
 */
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheFactory {

    private static final CacheFactory COMMON = new CacheFactory();

    private final Map<String, LocalMemoryCache> caches = new ConcurrentHashMap<>();

    public static CacheFactory getCommonCacheFactory() {
        return COMMON;
    }

    public LocalMemoryCache $getOrCreateLocalMemoryCache(String region, String type, CacheConfigInfo info) {
        return caches.computeIfAbsent(region + "\u0000" + type, key -> new LocalMemoryCache());
    }
}
