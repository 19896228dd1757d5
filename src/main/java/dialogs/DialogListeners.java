/*
 * Groups listener interfaces in a class that cannot be instantiated.
 */
package dialogs;

/** The listeners of the one-SDK's dialogs. */
public final class DialogListeners {
    private DialogListeners() {
    }

    public interface ClickListener {
        void onClick();
    }
}
