/*
 * Pins how OpenApiData picks the response charset from a content type and an accept value, and how
 * it stores an operation type. Each test gets a fresh OpenApiData, because JUnit creates a new
 * test instance for each test method.
 */
package kd.bos.openapi.common.model;

import java.nio.charset.StandardCharsets;

import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.constant.ApiOperationType;

import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static org.junit.jupiter.api.Assertions.assertEquals;

class OpenApiDataTest {

    private final OpenApiData api = new OpenApiData();

    /**
     * Sets both values and returns the chosen charset's canonical name, such as GBK.
     */
    private String charset(String contentType, String accept) {
        api.setAcceptCharset(contentType, accept);
        return api.getAcceptCharset().name();
    }

    @Test
    void acceptCharsetFromHeaderThenAcceptValueThenUtf8() {
        // A charset parameter in the content type wins over the accept value, and later parameters
        // such as q=1 are ignored.
        assertEquals("GBK", charset("application/json; charset=GBK", "utf-8"));
        assertEquals("GBK", charset("text/xml;charset=GBK; q=1", ""));
        // Without a charset parameter the first accept entry is used. Charset=GBK, spelled with a
        // capital C, is not taken as a charset parameter.
        assertEquals("ISO-8859-1", charset("application/json", "iso-8859-1, gbk"));
        assertEquals("ISO-8859-1", charset("application/json; Charset=GBK", "ISO-8859-1"));
        // Two empty values, or a null single value, fall back to UTF-8.
        assertEquals("UTF-8", charset("", ""));
        api.setAcceptCharset(null);
        assertEquals(StandardCharsets.UTF_8, api.getAcceptCharset());
    }

    @Test
    void unsupportedCharsetIsABadRequest() {
        // Only the first accept entry is tried, so an unknown one fails even with utf-8 after it.
        // An empty charset value or a lone comma also fails.
        assertCode(ApiErrorCode.HTTP_BAD_REQUEST, () -> api.setAcceptCharset("bogus, utf-8"));
        assertCode(ApiErrorCode.HTTP_BAD_REQUEST, () -> api.setAcceptCharset("text/xml; charset=;x", "utf-8"));
        assertCode(ApiErrorCode.HTTP_BAD_REQUEST, () -> api.setAcceptCharset(","));
    }

    @Test
    void operationTypeIsKeptAsItsOp() {
        api.setApiOperationType(ApiOperationType.SAVE);
        // The type is stored as its op text, so QUERY reads back as query.
        assertEquals("save", api.getApiOperationType());
        api.setApiOperationType(ApiOperationType.QUERY);
        assertEquals("query", api.getApiOperationType());
    }
}
