/*
 * Checks that the factory loads the registered TestDataService and reuses it. Asking for a service
 * with no implementation fails as HTTP_INTERNAL_ERROR.
 */
package kd.bos.openapi.common.spi;

import kd.bos.openapi.common.constant.ApiErrorCode;

import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OpenApiDataServiceFactoryTest {

    @Test
    void givesTheRegisteredImplementation() {
        assertTrue(OpenApiDataServiceFactory.getOpenApiDataService() instanceof TestDataService);
        // Repeated calls return the very same instance.
        assertSame(OpenApiDataServiceFactory.getOpenApiDataService(), OpenApiDataServiceFactory.getOpenApiDataService());
    }

    @Test
    void aServiceWithNoImplementationThrowsInternalError() {
        assertCode(ApiErrorCode.HTTP_INTERNAL_ERROR, OpenApiDataServiceFactory::getOpenApiBillService);
    }
}
