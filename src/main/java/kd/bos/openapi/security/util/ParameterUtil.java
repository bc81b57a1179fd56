/*
 * Reads the path variables of an API request.
 */
package kd.bos.openapi.security.util;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.openapi.common.util.StringUtil;

public class ParameterUtil {

    /**
     * Pairs the segments of "key/value/key/value" in order: "id/5/name/x" gives {id=5, name=x}. A
     * trailing key with no value is dropped; empty or null text gives an empty map.
     */
    public static Map<String, String> getPathVarMap(String pathVar) {
        Map<String, String> pathVarMap = new LinkedHashMap<>();
        if (StringUtil.isEmpty(pathVar)) {
            return pathVarMap;
        }
        String[] segments = pathVar.split("/");
        for (int i = 0; i + 1 < segments.length; i += 2) {
            pathVarMap.put(segments[i], segments[i + 1]);
        }
        return pathVarMap;
    }
}
