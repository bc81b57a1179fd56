/*
 * Stand-in for the platform's service dispatcher: calls a method by name on the service object
 * registered for a cloud, app and service name, in this process.
 */
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DispatchServiceHelper {

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    /**
     * Registers the object that serves calls to (cloudId, appId, serviceName); null removes it.
     */
    public static void registerService(String cloudId, String appId, String serviceName, Object service) {
        String key = key(cloudId, appId, serviceName);
        if (service == null) {
            SERVICES.remove(key);
        } else {
            SERVICES.put(key, service);
        }
    }

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
            Object... args) {
        String key = key(cloudId, appId, serviceName);
        Object service = SERVICES.get(key);
        if (service == null) {
            throw new IllegalStateException("No service registered for " + key);
        }
        Method method = findMethod(service.getClass(), methodName, args);
        if (method == null) {
            throw new IllegalStateException("No method " + methodName + " with " + args.length
                    + " matching parameters on the service " + key);
        }
        try {
            method.setAccessible(true);
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findMethod(Class<?> type, String methodName, Object[] args) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
                return method;
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null && !parameterTypes[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static String key(String cloudId, String appId, String serviceName) {
        return cloudId + "/" + appId + "/" + serviceName;
    }
}
