/*
 * Checks that KemEventHelper forwards its calls to whatever object is registered under
 * isc/kem/eventService in DispatchServiceHelper. The first test registers a recording
 * EventService, and it is cleared after each test, so the second test finds no service.
 */
package kd.bos.openapi.common.kem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.DispatchServiceHelper;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KemEventHelperTest {

    /** Records each call and answers with the arguments it got. */
    public static class EventService {
        /**
         * One entry per call, in the form eventNumber/data/messageId, in call order.
         */
        public final List<String> calls = new ArrayList<>();

        public List<Map<String, Object>> publishCustomEvent2(String eventNumber, Map<String, Object> data) {
            return publishCustomEvent2(eventNumber, data, null);
        }

        public List<Map<String, Object>> publishCustomEvent2(String eventNumber, Map<String, Object> data, String messageId) {
            calls.add(eventNumber + "/" + data + "/" + messageId);
            // Copies data first, because a singletonMap such as the test's input cannot take the
            // added messageId key.
            Map<String, Object> result = new HashMap<>(data);
            result.put("messageId", messageId);
            return Collections.singletonList(result);
        }
    }

    @AfterEach
    void unregister() {
        // Registering null clears the service, so no test inherits it whatever the run order.
        DispatchServiceHelper.registerService("isc", "kem", "eventService", null);
    }

    @Test
    void publishesThroughTheKemEventService() {
        EventService service = new EventService();
        DispatchServiceHelper.registerService("isc", "kem", "eventService", service);
        Map<String, Object> data = Collections.singletonMap("k", "v");

        List<Map<String, Object>> result = KemEventHelper.publishCustomEvent2("evt", data, "m1");
        assertEquals("m1", result.get(0).get("messageId"));
        assertEquals("v", result.get(0).get("k"));
        // The two-argument form reaches the service with a null messageId, as the second call
        // entry shows.
        KemEventHelper.publishCustomEvent2("evt2", data);
        assertEquals("[evt/{k=v}/m1, evt2/{k=v}/null]", service.calls.toString());
    }

    @Test
    void failsWithoutTheService() {
        Exception e = assertThrows(RuntimeException.class,
                () -> KemEventHelper.publishCustomEvent2("evt", Collections.emptyMap(), "m1"));
        // The failure message names the path of the service that was not found.
        assertTrue(e.getMessage().contains("isc/kem/eventService"), e.getMessage());
    }
}
