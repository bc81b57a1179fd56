/*
 * Wraps the platform's local in-memory cache for open API data, with one cache per account and
 * cache type. Every operation rebuilds the cache config and asks CacheFactory for the cache named
 * OpenAPI plus the account ID and the type, so callers never hold cache objects. Keys carry an
 * account and type prefix. The Class-based overloads use the class name as the type, so equal keys
 * under different types or accounts do not collide.
 */
package kd.bos.openapi.common.util;

import kd.bos.cache.CacheConfigInfo;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.LocalMemoryCache;
import kd.bos.context.RequestContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheUtil {
	private static Logger logger = LoggerFactory.getLogger(CacheUtil.class);

	private static final String APPID_KEY = "_openapi_";
	/**
	 * Default entry timeout in seconds: 86400 / 3 = 28800, which is eight hours.
	 */
	private static final int CACHE_TIME_OUT = 86400 / 3;

	private static final int CACHE_MAX_ITEM_SIZE = 10000;

	private static final int CACHE_MAX_MEM_SIZE = 200;


	public static LocalMemoryCache getLocalMemoryCache(String cacheType, String accountId) {
		return getLocalMemoryCache(cacheType, CACHE_TIME_OUT, accountId);
	}

	/**
	 * A fresh config is built on every call and passed with the name OpenAPI+accountId and the
	 * type. A null accountId makes concat throw NullPointerException.
	 */
	public static LocalMemoryCache getLocalMemoryCache(String cacheType, int timeOutInSeconds, String accountId) {
		CacheConfigInfo info = new CacheConfigInfo();
		info.setTimeout(timeOutInSeconds);
		info.setMaxItemSize(CACHE_MAX_ITEM_SIZE);
		info.setMaxMemSize(CACHE_MAX_MEM_SIZE);
		return CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache("OpenAPI".concat(accountId), cacheType,
				info);
	}

	public static Object getCacheByKey(String cacheType, String key, String accountId) {
		String newKey = getNewCacheKey(accountId, cacheType, key);
		return getLocalMemoryCache(cacheType, accountId).get(newKey);
	}

	public static void setCacheByKey(String cacheType, String key, Object value, String accountId) {
		String newKey = getNewCacheKey(accountId, cacheType, key);
		getLocalMemoryCache(cacheType, accountId).put(newKey, value);
	}

	/**
	 * Only this overload passes its own timeout. Reads and removes use the default timeout for the
	 * same account and type.
	 */
	public static void setCacheByKey(String cacheType, String key, Object value, int timeOutInSeconds, String accountId) {
		String newKey = getNewCacheKey(accountId, cacheType, key);
		getLocalMemoryCache(cacheType, timeOutInSeconds, accountId).put(newKey, value);
	}

	public static void removeCacheByKey(String cacheType, String key, String accountId) {
		String newKey = getNewCacheKey(accountId, cacheType, key);
		getLocalMemoryCache(cacheType, accountId).remove(newKey);
	}

	public static void clear(String cacheType, String accountId) {
		getLocalMemoryCache(cacheType, accountId).clear();
	}

	public static <T> boolean checkIsInCache(Class<T> dataType, String key, String accountId) {
        String cacheType = dataType.getName();
        String newKey = getNewCacheKey(accountId, cacheType, key);
		// Only a non-null value counts as present.
		Object object = getLocalMemoryCache(dataType.getName(), accountId).get(newKey);
		if (object == null) {
			return false;
		}
		return true;
	}

	public static <T> T getCacheByKey(Class<T> dataType, String key, String accountId) {
        String cacheType = dataType.getName();
        String newKey = getNewCacheKey(accountId, cacheType, key);

        // The cast is unchecked, so a value of an unexpected type fails with ClassCastException
        // where the caller uses it.
        return (T)getLocalMemoryCache(dataType.getName(), accountId).get(newKey);
	}

	public static <T> void removeCacheByKey(Class<T> dataType, String key, String accountId) {
		removeCacheByKey(dataType.getName(), key, accountId);
	}

	/**
	 * The type comes from the runtime class, so a subclass instance is stored under the subclass
	 * name and is not found by getCacheByKey(Base.class, ...). A null object throws
	 * NullPointerException.
	 */
	public static <T> void setCacheByKey(String key, T object, String accountId) {
		setCacheByKey(object.getClass().getName(), key, object, accountId);
	}

	public static <T> void clear(Class<T> dataType, String accountId) {
		clear(dataType.getName(), accountId);
	}

	public static String getNewCacheKey(String cacheType, String key) {
        // The account comes from the current RequestContext, so a request context must be set on
        // the calling thread.
        String accountId = RequestContext.get().getAccountId();
		return getNewCacheKey(accountId, cacheType, key);
	}

	public static String getNewCacheKey(String accountId, String cacheType, String key) {
		// Example: account 100, type Foo and key k give 100_openapi_Foo_k.
		return accountId + APPID_KEY + cacheType + "_" + key;
	}
}
