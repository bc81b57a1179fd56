/*
 * Stand-in for the platform's cache settings; the in-memory stand-in cache keeps them only.
 */
package kd.bos.cache;

public class CacheConfigInfo {

    private int timeout;
    private int maxItemSize;
    private int maxMemSize;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMaxItemSize(int maxItemSize) {
        this.maxItemSize = maxItemSize;
    }

    public void setMaxMemSize(int maxMemSize) {
        this.maxMemSize = maxMemSize;
    }
}
