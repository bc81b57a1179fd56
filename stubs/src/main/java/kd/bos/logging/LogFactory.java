/*
 * Stand-in for the platform's log factory: its logs write through slf4j.
 */
package kd.bos.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        final Logger logger = LoggerFactory.getLogger(clazz);
        return new Log() {
            @Override
            public void warn(String message, Object... args) {
                logger.warn(message, args);
            }

            @Override
            public void error(String message, Object... args) {
                logger.error(message, args);
            }
        };
    }
}
