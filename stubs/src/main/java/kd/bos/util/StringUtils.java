/*
 * Stand-in for the platform's string helpers.
 */
package kd.bos.util;

public class StringUtils {

    public static boolean isNumericString(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
