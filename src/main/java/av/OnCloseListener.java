/*
 * Callback for the close icon of a picker pop-up.
 */
package av;

/** The close icon of a picker pop-up was tapped. */
public interface OnCloseListener {
    void onClose();
}
