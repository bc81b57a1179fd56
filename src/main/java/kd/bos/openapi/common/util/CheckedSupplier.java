package kd.bos.openapi.common.util;

/**
 * A supplier that may throw anything; LambdaUtil.wrap turns what it throws into an
 * OpenApiException.
 */
@FunctionalInterface
public interface CheckedSupplier<T> {
    T get() throws Throwable;
}
