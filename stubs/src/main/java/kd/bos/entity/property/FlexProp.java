/*
 * Stand-in for the platform's flex field property of an entity.
 */
package kd.bos.entity.property;

public class FlexProp {

    private final String name;
    private final long flexTypeId;

    public FlexProp(String name, long flexTypeId) {
        this.name = name;
        this.flexTypeId = flexTypeId;
    }

    public String getName() {
        return name;
    }

    public long getFlexTypeId() {
        return flexTypeId;
    }
}
