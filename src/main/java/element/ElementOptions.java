/*
 * Mutable drawing options defaulting to z-index 0, visible and not clickable; clickable has a
 * getter but no setter, so it stays false.
 */
package element;

/** The options a map element is drawn with. */
public class ElementOptions {
    private int zIndex;
    private boolean visible = true;
    private boolean clickable;

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }
}
