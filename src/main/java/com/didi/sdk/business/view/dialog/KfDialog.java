/*
 * Holds two button-listener interfaces whose methods differ by name (confirm versus onConfirm), so
 * an implementation of one does not fit the other.
 */
package com.didi.sdk.business.view.dialog;

/**
 * The app's dialog callbacks.
 */
public class KfDialog {

    /** Told which of the two buttons of a dialog was pressed. */
    public interface DialogListener {
        void confirm();

        void cancel();
    }

    /** Told which of the two buttons of a dialog was pressed (confirm or cancel). */
    public interface ButtonListener {
        void onConfirm();

        void cancel();
    }
}
