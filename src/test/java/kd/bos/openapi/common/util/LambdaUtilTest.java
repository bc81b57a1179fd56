/*
 * Checks that LambdaUtil.wrap returns a supplier's result and maps what it throws to
 * OpenApiException codes. Most cases use a capped JSON serialisation that must fail with
 * HTTP_BODY_TOO_LARGE once the output exceeds the byte cap. The cap is tested under both JSON
 * libraries and both format settings, and the teardown clears the settings that the tests change.
 */
package kd.bos.openapi.common.util;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import kd.bos.openapi.common.TestSettings;
import kd.bos.openapi.common.constant.ApiConstant;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static kd.bos.openapi.common.TestSettings.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LambdaUtilTest {

    /**
     * A single 40,000-character value keeps the JSON just over 40,000 bytes, so caps of 100 and
     * 30,000 are exceeded and 50,000 is not.
     */
    private static final Map<String, String> DATA = Collections.singletonMap("text", repeat("x", 40000));

    @AfterEach
    void clear() {
        TestSettings.clear();
    }

    private static String repeat(String s, int n) {
        return String.join("", Collections.nCopies(n, s));
    }

    /**
     * The error message must start with the output-size tip followed by the cap.
     */
    private static void assertCapped(int maxBytes) {
        OpenApiException e = assertCode(ApiErrorCode.HTTP_BODY_TOO_LARGE,
                () -> LambdaUtil.wrap(() -> OpenJsonUtil.toJson(DATA, maxBytes)));
        assertTrue(e.getMessage().startsWith(ApiConstant.OUTPUT_PAYLOAD_TIP + maxBytes), e.getMessage());
    }

    /**
     * Whole output must equal the uncapped serialisation under the same settings.
     */
    private static void assertWhole(int maxBytes) {
        assertEquals(OpenJsonUtil.toJson(DATA), LambdaUtil.wrap(() -> OpenJsonUtil.toJson(DATA, maxBytes)));
    }

    @Test
    void responseOverTheCapIsTooLargeUnderFastjson() {
        assertCapped(100);
        assertCapped(30000);
        assertWhole(50000);
        // A cap of 0, like -1 below, lets output of any size through.
        assertWhole(0);
    }

    @Test
    void responseOverTheCapIsTooLargeUnderJackson() {
        set("openapi.jsonClass", "jackson");
        assertCapped(100);
        assertCapped(30000);
        set("openapi.jsonFormat", "false");
        assertCapped(100);
        assertWhole(50000);
        assertWhole(-1);
    }

    @Test
    void aResponseOfExactlyTheCapPasses() {
        set("openapi.jsonFormat", "false");
        // The length is measured under each library and format, since the output differs. The
        // exact length passes and one byte less fails, so the cap is inclusive.
        int size = OpenJsonUtil.toJson(DATA).length();
        assertWhole(size);
        assertCapped(size - 1);
        set("openapi.jsonClass", "jackson");
        size = OpenJsonUtil.toJson(DATA).length();
        assertWhole(size);
        assertCapped(size - 1);
    }

    @Test
    void otherFailuresMapToTheirCodes() {
        OpenApiException own = new OpenApiException(ApiErrorCode.Data_NoAuth, "no");
        // An OpenApiException passes through as the same instance, even when it is thrown as the
        // cause of a RuntimeException.
        assertSame(own, assertCode(ApiErrorCode.Data_NoAuth, () -> LambdaUtil.wrap(() -> {
            throw own;
        })));
        assertSame(own, assertCode(ApiErrorCode.Data_NoAuth, () -> LambdaUtil.wrap(() -> {
            throw new RuntimeException(own);
        })));
        // Any other failure becomes Data_Invalid with the message "code:original message". A
        // missing message shows as "null".
        OpenApiException e = assertCode(ApiErrorCode.Data_Invalid, () -> LambdaUtil.wrap(() -> {
            throw new IOException("broken");
        }));
        assertEquals("Data_Invalid:broken", e.getMessage());
        assertEquals("Data_Invalid:null", assertCode(ApiErrorCode.Data_Invalid, () -> LambdaUtil.wrap(() -> {
            throw new IllegalStateException();
        })).getMessage());
        assertEquals("ok", LambdaUtil.wrap(() -> "ok"));
    }
}
