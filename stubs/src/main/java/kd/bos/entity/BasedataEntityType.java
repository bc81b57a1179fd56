/*
 * Stand-in for the platform's basedata entity metadata: names the number and name properties.
 */
package kd.bos.entity;

public class BasedataEntityType extends MainEntityType {

    private final String numberProperty;
    private final String nameProperty;

    public BasedataEntityType(String numberProperty, String nameProperty, String... fieldNames) {
        super(fieldNames);
        this.numberProperty = numberProperty;
        this.nameProperty = nameProperty;
    }

    public String getNumberProperty() {
        return numberProperty;
    }

    public String getNameProperty() {
        return nameProperty;
    }
}
