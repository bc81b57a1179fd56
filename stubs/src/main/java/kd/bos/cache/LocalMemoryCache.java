/*
 * Stand-in for the platform's local memory cache: a plain map.
 */
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalMemoryCache {

    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    public Object get(String key) {
        return entries.get(key);
    }

    public void put(String key, Object value) {
        entries.put(key, value);
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public void clear() {
        entries.clear();
    }
}
