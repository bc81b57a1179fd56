/*
 * Checks how ApiDataUtil splits a request URI into an API URL and path variables at a $ segment.
 * It also checks how rate-limit resource ids are built and when output includes status. Requests
 * are dynamic proxies that answer only their context path and URI.
 */
package kd.bos.openapi.common.util;

import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import kd.bos.openapi.common.constant.ApiDefType;
import kd.bos.openapi.common.model.OpenApiData;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiDataUtilTest {

    /** A request that answers only its context path and URI. */
    private static HttpServletRequest request(String contextPath, String uri) {
        // Any other request method throws with its own name, so a passing test shows the code
        // under test calls only these two.
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContextPath":
                            return contextPath;
                        case "getRequestURI":
                            return uri;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Test
    void splitsAPathVariableUri() {
        // The text after /$/, here id/5/name/x, is read as key/value pairs, and the part before it
        // is the API URL.
        String uri = "/v2/bill/save/$/id/5/name/x";
        assertEquals("{id=5, name=x}", ApiDataUtil.getPathVarMap(ApiDataUtil.getPathVarString(uri)).toString());
        assertEquals("/v2/bill/save", ApiDataUtil.getApiUrl(uri));

        // The context path /ierp and the /kapi prefix are removed before splitting, which leaves
        // /v2/bill/save and id/5.
        HttpServletRequest req = request("/ierp", "/ierp/kapi/v2/bill/save/$/id/5");
        assertEquals("/v2/bill/save", ApiDataUtil.getApiUrl(req));
        assertEquals("id/5", ApiDataUtil.getPathVarString(req));
        assertTrue(ApiDataUtil.isPathVarUrl(req));
        // Without a $ segment there is no path-variable text, and isPathVarUrl is false.
        HttpServletRequest plain = request("", "/kapi/v2/bill/save");
        assertEquals("/v2/bill/save", ApiDataUtil.getApiUrl(plain));
        assertEquals("", ApiDataUtil.getPathVarString(plain));
        assertFalse(ApiDataUtil.isPathVarUrl(plain));
    }

    @Test
    void uriEdgeCases() {
        assertEquals("", ApiDataUtil.getApiUrl(""));
        // A $ straight after the leading slash does not split: the whole URI is the API URL and no
        // variables are read. A $ with nothing after it also gives empty text.
        assertEquals("/$/id/5", ApiDataUtil.getApiUrl("/$/id/5"));
        assertEquals("", ApiDataUtil.getPathVarString("/$/id/5"));
        assertEquals("", ApiDataUtil.getPathVarString("/x/$/"));
        // A null URI gives empty text rather than an exception.
        assertEquals("", ApiDataUtil.getPathVarString((String) null));
        // A trailing key without a value is dropped, so id/5/name gives {id=5}.
        assertEquals("{id=5}", ApiDataUtil.getPathVarMap("id/5/name").toString());
        assertEquals(Collections.emptyMap(), ApiDataUtil.getPathVarMap(""));
        assertEquals(Collections.emptyMap(), ApiDataUtil.getPathVarMap(null));
    }

    @Test
    void limitKeys() {
        // Ids follow OpenApi-<kind>-<first>-<second>, and the plain and third-party forms agree
        // when a third id is given.
        assertEquals("OpenApi-ThirdId-100-7", ApiDataUtil.getResLimitResId("100", "7"));
        assertEquals("OpenApi-ThirdId-100-7", ApiDataUtil.getThirdResLimitResId("100", "7"));
        // An empty or null third id gives the anonymous id, with 0 in place of the third id.
        assertEquals("OpenApi-Anonymous-100-0", ApiDataUtil.getThirdResLimitResId("100", ""));
        assertEquals(ApiDataUtil.getAnonymousThirdAppId("100"), ApiDataUtil.getThirdResLimitResId("100", null));
        // The tenant form puts the tenant first and ends with 0.
        assertEquals("OpenApi-T1-100-0", ApiDataUtil.getTenantResLimitResId("T1", "100"));
        assertEquals("OpenApi-ApiId-100-9", ApiDataUtil.getApiResLimitResId("100", "9"));
        assertEquals("OpenApi-RestApiId-100-9", ApiDataUtil.getRestApiResLimitResId("100", "9"));
    }

    @Test
    void outputIncludesStatusUnlessTheApiSaysOtherwise() {
        // A null API keeps the caller's flag, and so does a plain API.
        assertTrue(ApiDataUtil.isOutParaIncludeStatus(null, true));
        OpenApiData api = new OpenApiData();
        assertTrue(ApiDataUtil.isOutParaIncludeStatus(api, true));
        // For a WSDL API the result is the opposite of the flag, so false gives true and true
        // gives false.
        api.setApiDefType(ApiDefType.WSDL);
        assertTrue(ApiDataUtil.isOutParaIncludeStatus(api, false));
        assertFalse(ApiDataUtil.isOutParaIncludeStatus(api, true));
        api.setApiDefType(null);
        // With outParaWithoutStatus set on a non-WSDL API, the result is false.
        api.setOutParaWithoutStatus(true);
        assertFalse(ApiDataUtil.isOutParaIncludeStatus(api, false));
    }
}
