/*
 * Re-exports DialogListeners.ClickListener under this class's name; the class itself cannot be
 * instantiated.
 */
package dialog;

import dialogs.DialogListeners;

/** The one-SDK's dialog as its button listeners name it. */
public final class SafetyDialog {
    private SafetyDialog() {
    }

    public interface OnClickListener extends DialogListeners.ClickListener {
    }
}
