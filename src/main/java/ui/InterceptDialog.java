/*
 * Callback contracts for the two dialogs shown before a navigation: the caller learns when each
 * dialog appears and which choice the user made.
 */
package ui;

/** The hot map's dialogs before a navigation, and what they tell their caller. */
public interface InterceptDialog {

    /** The block dialog: go offline then navigate, navigate now, or cancel. */
    interface NavListener {
        void onShown();

        void onNavigate();

        void onSkip();

        void onCancel();
    }

    /** The destination-name dialog: confirmed. */
    interface DestListener {
        void onShown();

        void onConfirm();
    }
}
