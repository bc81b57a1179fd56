/*
 * Stand-in for the platform's SdkPublic marker annotation.
 */
package kd.sdk.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface SdkPublic {
}
