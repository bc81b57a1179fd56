package kd.bos.openapi.common;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import kd.bos.context.RequestContext;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.openapi.common.spi.TestDataService;

import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Test helpers: settings (system properties) that clear() takes back with the request context
 * and the data service's parameters, pinned JVM defaults, and the error code of a failing call.
 */
public final class TestSettings {

    private static final Set<String> KEYS = new HashSet<>();

    private TestSettings() {
    }

    public static void set(String key, String value) {
        KEYS.add(key);
        System.setProperty(key, value);
    }

    public static void clear() {
        KEYS.forEach(System::clearProperty);
        KEYS.clear();
        RequestContext.set(null);
        TestDataService.SYS_PARAMETERS.clear();
    }

    /**
     * Runs the body with the default time zone set to zoneId and the default locale to ROOT.
     */
    public static void inZone(String zoneId, Executable body) throws Throwable {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
        Locale.setDefault(Locale.ROOT);
        try {
            body.execute();
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    public static OpenApiException assertCode(ApiErrorCode code, Executable call) {
        OpenApiException e = assertThrows(OpenApiException.class, call);
        assertEquals(code.name(), e.getCode());
        return e;
    }
}
