/*
 * Stand-in for the platform's ScriptDeprecated marker annotation.
 */
package kd.sdk.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface ScriptDeprecated {
}
