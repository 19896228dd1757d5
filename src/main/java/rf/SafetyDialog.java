/*
 * Only a namespace: private constructor, and a ClickListener that adds nothing to the shared one.
 */
package rf;

/** The one-SDK's confirm dialog as its button listeners name it. */
public final class SafetyDialog {
    private SafetyDialog() {
    }

    public interface ClickListener extends dialogs.DialogListeners.ClickListener {
    }
}
