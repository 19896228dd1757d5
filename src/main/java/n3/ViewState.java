/*
 * A plain holder of the map view's mode and facing direction, both 0 until set.
 */
package n3;

/** The map view's state in navigation: its view mode and the direction it faces (1: heading up). */
public class ViewState {
    private int viewMode;
    private int direction;

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
