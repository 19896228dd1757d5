/*
 * Mutable holder of a single flag that stays false until setNightMode sets it.
 */
package i3;

/** How the navigation map is shown: in its night style or not. */
public class DisplayOptions {
    private boolean nightMode;

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
