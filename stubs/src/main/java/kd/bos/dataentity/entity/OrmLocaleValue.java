/*
 * Stand-in for the platform's localized field value: one text, the current language's.
 */
package kd.bos.dataentity.entity;

public class OrmLocaleValue {

    private final String localeValue;

    public OrmLocaleValue(String localeValue) {
        this.localeValue = localeValue;
    }

    public String getLocaleValue() {
        return localeValue;
    }

    @Override
    public String toString() {
        return localeValue;
    }
}
