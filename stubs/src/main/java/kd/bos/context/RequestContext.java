/*
 * Stand-in for the platform's request context: the calling thread's tenant and account, null until
 * one is set.
 */
package kd.bos.context;

public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private final String tenantId;
    private final String accountId;

    public RequestContext(String tenantId, String accountId) {
        this.tenantId = tenantId;
        this.accountId = accountId;
    }

    public static RequestContext get() {
        return CURRENT.get();
    }

    /**
     * Sets the calling thread's context; null removes it.
     */
    public static void set(RequestContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAccountId() {
        return accountId;
    }
}
