/*
 * Declares a single startService hook whose implementation the factory loads through
 * ServiceLoader.
 */
package kd.bos.openapi.common.spi;

public interface OpenQueueMgrService {
    /**
     * 启动服务
     */
    void startService();
}
