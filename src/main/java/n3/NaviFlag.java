/*
 * Holds one navigation location-type code, given at construction and never changed.
 */
package n3;

/** The navigation engine's flags: the kind of location the car is guided on (1 and 3: dead-reckoned). */
public class NaviFlag {
    private int type;

    public NaviFlag(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
