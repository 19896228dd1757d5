/*
 * Holds only IconType. AlertDialogFragment draws either value as a coloured circle and draws no
 * icon for a null type.
 */
package com.didi.sdk.view.dialog;

/** Look options of AlertDialogFragment. */
public final class AlertController {
    private AlertController() {
    }

    /** The icon above the message. */
    public enum IconType {
        /** An information mark. */
        INFO,
        /** A white tick: the message reports success. */
        WHITECORRECT
    }
}
