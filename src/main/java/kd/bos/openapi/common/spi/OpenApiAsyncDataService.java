package kd.bos.openapi.common.spi;

/**
 * Loaded by OpenApiDataServiceFactory like the other services.
 */
public interface OpenApiAsyncDataService {
}
