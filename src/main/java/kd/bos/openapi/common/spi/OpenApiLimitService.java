/*
 * Declares a single hook, syncDataToMc, whose implementation the factory loads through
 * ServiceLoader.
 */
package kd.bos.openapi.common.spi;

public interface OpenApiLimitService {
    /**
     * 同步数据到MC
     */
    void syncDataToMc();
}
