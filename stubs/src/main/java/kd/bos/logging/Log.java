/*
 * Stand-in for the platform's log interface.
 */
package kd.bos.logging;

public interface Log {

    void warn(String message, Object... args);

    void error(String message, Object... args);
}
