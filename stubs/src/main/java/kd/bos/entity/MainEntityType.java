/*
 * Stand-in for the platform's entity metadata: the entity's fields by name.
 */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainEntityType {

    private final Map<String, Object> allFields = new LinkedHashMap<>();

    public MainEntityType(String... fieldNames) {
        for (String fieldName : fieldNames) {
            allFields.put(fieldName, fieldName);
        }
    }

    public Map<String, Object> getAllFields() {
        return allFields;
    }
}
