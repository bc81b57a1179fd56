/*
 * Stand-in for the platform's resource manager: no language packs here, so the caller's own text
 * is the localized text.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resId, String project, Object... args) {
        if (args == null || args.length == 0) {
            return text;
        }
        return String.format(text, args);
    }
}
