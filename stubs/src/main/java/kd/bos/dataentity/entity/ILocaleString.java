/*
 * Stand-in for the platform's localized text type.
 */
package kd.bos.dataentity.entity;

public interface ILocaleString {
}
