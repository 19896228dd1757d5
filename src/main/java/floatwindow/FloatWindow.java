package floatwindow;

/**
 * The app's floating (assistant) window over other apps. The tree holds no such window and nothing
 * shows one, so it is never showing.
 */
public final class FloatWindow {
    private static final FloatWindow WINDOW = new FloatWindow();

    private FloatWindow() {
    }

    public static FloatWindow getWindow() {
        return WINDOW;
    }

    public boolean isShowing() {
        return false;
    }
}
