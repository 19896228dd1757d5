/*
 * An immutable holder of one drawing mode, fixed at construction; other modes pass through
 * unchecked.
 */
package config;

/** How the line to the destination is drawn (1: a straight line from the car's marker). */
public class GuideSettings {
    private final int mode;

    public GuideSettings(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
