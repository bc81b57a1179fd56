/*
 * Stand-in for the platform's flex metadata: the properties of each flex type, kept in memory.
 */
package kd.bos.entity.flex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlexEntityMetaUtils {

    private static final Map<Long, List<FlexProperty>> FLEX_PROPERTIES = new ConcurrentHashMap<>();

    public static void putFlexProperties(long flexTypeId, List<FlexProperty> flexProperties) {
        FLEX_PROPERTIES.put(flexTypeId, new ArrayList<>(flexProperties));
    }

    public static List<FlexProperty> getFlexProperties(long flexTypeId) {
        List<FlexProperty> flexProperties = FLEX_PROPERTIES.get(flexTypeId);
        return flexProperties == null ? Collections.<FlexProperty>emptyList() : flexProperties;
    }
}
