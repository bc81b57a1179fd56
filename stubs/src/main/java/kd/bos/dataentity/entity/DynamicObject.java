/*
 * Stand-in for the platform's data record: named values, its primary key under "id".
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) values.get(name);
    }

    public Object getPkValue() {
        return values.get("id");
    }
}
