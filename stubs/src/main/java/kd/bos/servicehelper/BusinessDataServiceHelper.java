/*
 * Stand-in for the platform's data service: records kept in memory per entity and primary key.
 */
package kd.bos.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {

    private static final Map<String, Map<Object, DynamicObject>> RECORDS = new ConcurrentHashMap<>();

    /**
     * Keeps the record under its primary key; a lookup matches by equals, so a Long key is found
     * only by a Long.
     */
    public static void putRecord(String entityName, DynamicObject record) {
        RECORDS.computeIfAbsent(entityName, name -> new ConcurrentHashMap<>()).put(record.getPkValue(), record);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName, String selectProperties) {
        Map<Object, DynamicObject> records = RECORDS.get(entityName);
        return records == null || pk == null ? null : records.get(pk);
    }
}
