/*
 * Immutable holder of one speed value, fixed in the constructor and read through getSpeed.
 */
package x9;

/** The car's current speed. */
public class SpeedInfo {
    private final float speed;

    public SpeedInfo(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
