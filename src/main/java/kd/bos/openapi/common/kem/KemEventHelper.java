/*
 * Publishes custom events by forwarding them to a remote business service. Both
 * publishCustomEvent2 overloads pass their arguments to invokeBizService. That helper dispatches
 * to the eventService of the isc cloud's kem app and casts whatever comes back to the caller's
 * expected type.
 */
package kd.bos.openapi.common.kem;

import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.DispatchServiceHelper;

public class KemEventHelper {
    private static final String CLOUD_ID = "isc";
    private static final String APP_ID = "kem";

    @Deprecated
    public static List<Map<String, Object>> publishCustomEvent2(String eventNumber, Map<String, Object> data) {
        return invokeBizService("publishCustomEvent2", eventNumber, data);
    }
    /**
     * @param eventNumber 事件编码
     * @param data 消息内容
     * @param messageId 消息id
     */
    public static List<Map<String, Object>> publishCustomEvent2(String eventNumber, Map<String, Object> data,String messageId) {
        return invokeBizService("publishCustomEvent2", eventNumber, data,messageId);
    }

    private static <T> T invokeBizService(String methodName, Object... args) {
        Object result = DispatchServiceHelper.invokeBizService(CLOUD_ID, APP_ID, "eventService", methodName, args);
        // Unchecked cast: a result of a different type only fails later, where the caller uses the
        // returned list.
        return (T) result;
    }

}
