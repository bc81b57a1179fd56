/*
 * Stand-in for the platform's type registry: loads a class by name once and keeps it; an unknown
 * name throws.
 */
package kd.bos.dataentity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TypesContainer {

    private static final Map<String, Class<?>> TYPES = new ConcurrentHashMap<>();

    public static Class<?> getOrRegister(String className) {
        Class<?> type = TYPES.get(className);
        if (type == null) {
            try {
                type = Class.forName(className, false, TypesContainer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown type: " + className, e);
            }
            TYPES.put(className, type);
        }
        return type;
    }
}
