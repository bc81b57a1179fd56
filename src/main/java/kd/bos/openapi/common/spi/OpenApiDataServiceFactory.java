/*
 * Finds one implementation of each open API service interface through ServiceLoader while the
 * class initializes, and keeps it in a static field. Loading never makes initialization fail: a
 * missing or broken provider is logged and leaves its field null. The getters are the only way in.
 * Each turns such a null into an OpenApiException with an internal-error code at call time, so one
 * absent service breaks only the callers of that service.
 */
package kd.bos.openapi.common.spi;

import java.util.Iterator;
import java.util.ServiceLoader;

import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OpenApi数据服务工厂类
 */
public class OpenApiDataServiceFactory {

    private static final Logger log = LoggerFactory.getLogger(OpenApiDataServiceFactory.class);
    /**
     * Each field is written once in the static block and never reassigned. Class initialization
     * publishes the fields to all threads, so reads need no locking.
     */
    private static OpenApiDataService openApiDataService;
    private static OpenApiSdkService openApiSdkService;
    private static OpenApiAlarmService openApiAlarmService;
    private static OpenApiAsyncDataService openApiAsyncDataService;
    private static OpenApiBillService openApiBillService;
    private static OpenApiV3Service openApiV3Service;
    private static OpenApiLimitService openApiLimitService;
    private static OpenQueueMgrService openQueueMgrService;

    static {
        // Each call can return null. The matching getter reports that null later instead of
        // failing here.
        openApiDataService = (OpenApiDataService)loadService(OpenApiDataService.class);
        openApiSdkService = (OpenApiSdkService)loadService(OpenApiSdkService.class);
        openApiAlarmService = (OpenApiAlarmService)loadService(OpenApiAlarmService.class);
        openApiAsyncDataService = (OpenApiAsyncDataService)loadService(OpenApiAsyncDataService.class);
        openApiBillService = (OpenApiBillService)loadService(OpenApiBillService.class);
        openApiV3Service = (OpenApiV3Service)loadService(OpenApiV3Service.class);
        openApiLimitService = (OpenApiLimitService)loadService(OpenApiLimitService.class);
        openQueueMgrService = (OpenQueueMgrService)loadService(OpenQueueMgrService.class);
    }

    private static Object loadService(Class<?> clazz) {

        // ServiceLoader instantiates providers lazily, so errors from finding or constructing a
        // provider surface in hasNext or next, inside the try below.
        ServiceLoader<?> loadedService = ServiceLoader.load(clazz);

        Iterator<?> serviceIterator = loadedService.iterator();
        Object service = null;
        try {
            // Only the first provider found is used and any others are ignored. When several
            // exist, class path order decides which one wins.
            if (serviceIterator.hasNext()) {
                service = serviceIterator.next();
            } else {
                // This exception is thrown only to be caught a few lines down. An absent provider
                // therefore ends up as a log entry and a null return.
                throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                    "Cannot found ServiceImpl:" + clazz.getCanonicalName());
            }
        } catch (Throwable e) {
            // Catching Throwable also swallows ServiceConfigurationError and linkage errors, so
            // the static block always completes and the failure is logged at info level.
            log.info("An error occurred while creating the OpenApiDataServiceFactory:", e);
        }
        return service;
    }

    public static OpenApiDataService getOpenApiDataService() {
        // A null field means loading failed during class initialization. Every call then throws an
        // OpenApiException, not a later NullPointerException, and the getters below follow the
        // same pattern.
        if (openApiDataService == null)
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                "An error occurred while getting the OpenApiDataService.");
        else
            return openApiDataService;
    }

    public static OpenApiSdkService getOpenApiSdkService() {
        if (openApiSdkService == null)
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                "An error occurred while getting the OpenApiSdkService.");
        else
            return openApiSdkService;
    }

    // 获取告警配置服务
    public static OpenApiAlarmService getOpenApiAlarmService() {
        if (openApiAlarmService == null)
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                "An error occurred while getting the OpenApiAlarmService.");
        else
            return openApiAlarmService;
    }

    public static OpenApiAsyncDataService getOpenApiAsyncDataService() {
        if (openApiAsyncDataService == null)
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                "An error occurred while getting the OpenApiAsyncDataService.");
        else
            return openApiAsyncDataService;
    }

    public static OpenApiBillService getOpenApiBillService() {
        if (openApiBillService == null)
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                "An error occurred while getting the OpenApiBillService.");
        else
            return openApiBillService;
    }

    public static OpenApiV3Service getOpenApiV3Service() {
        if (openApiV3Service == null)
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                "An error occurred while getting the OpenApiV3Service.");
        else
            return openApiV3Service;
    }

    public static OpenApiLimitService getOpenApiLimitService() {
        if (openApiLimitService == null)
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                    "An error occurred while getting the OpenApiLimitService.");
        else
            return openApiLimitService;
    }

    public static OpenQueueMgrService getOpenQueueMgrService() {
        if (openQueueMgrService == null)
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                    "An error occurred while getting the OpenQueueMgrService.");
        else
            return openQueueMgrService;
    }
}
