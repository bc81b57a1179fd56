/*
 * Stand-in for the platform's SdkInternal marker annotation.
 */
package kd.sdk.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface SdkInternal {
}
