/*
 * Stand-in for the platform's value converter: turns a value into the requested type through the
 * static valueOf(String) of that type (or of its wrapper for a primitive). The flag the callers
 * pass is taken and not used here.
 */
package kd.bos.dataentity.entity;

import java.lang.reflect.InvocationTargetException;

public class ObjectConverter {

    public static Object convert(Object value, Class<?> type, boolean flag) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = value.toString();
        if (type == String.class) {
            return text;
        }
        Class<?> target = type.isPrimitive() ? wrap(type) : type;
        try {
            return target.getMethod("valueOf", String.class).invoke(null, text.trim());
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Cannot convert '" + text + "' to " + type.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot convert to " + type.getName(), e);
        }
    }

    private static Class<?> wrap(Class<?> primitive) {
        if (primitive == int.class) {
            return Integer.class;
        } else if (primitive == long.class) {
            return Long.class;
        } else if (primitive == boolean.class) {
            return Boolean.class;
        } else if (primitive == double.class) {
            return Double.class;
        } else if (primitive == float.class) {
            return Float.class;
        } else if (primitive == short.class) {
            return Short.class;
        } else if (primitive == byte.class) {
            return Byte.class;
        }
        throw new IllegalArgumentException("Cannot convert to " + primitive.getName());
    }
}
