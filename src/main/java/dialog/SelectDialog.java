/*
 * Holds only a result callback type; the private constructor keeps the class from being
 * instantiated.
 */
package dialog;

/** Single-choice dialogs. */
public final class SelectDialog {

    private SelectDialog() {
    }

    /** The chosen row: its index and text. */
    public interface OnResultListener {
        void onResult(int index, String value);
    }
}
