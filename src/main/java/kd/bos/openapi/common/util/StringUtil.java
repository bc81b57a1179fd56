/*
 * Null-tolerant string checks: null and "" count as empty, but whitespace-only text does not.
 */
package kd.bos.openapi.common.util;

public class StringUtil {

    /**
     * Null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
