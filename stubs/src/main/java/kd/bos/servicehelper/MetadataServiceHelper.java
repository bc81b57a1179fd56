/*
 * Stand-in for the platform's metadata service: entity types kept in memory by entity name.
 */
package kd.bos.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {

    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static void putDataEntityType(String entityName, MainEntityType type) {
        TYPES.put(entityName, type);
    }

    public static MainEntityType getDataEntityType(String entityName) {
        return TYPES.get(entityName);
    }
}
