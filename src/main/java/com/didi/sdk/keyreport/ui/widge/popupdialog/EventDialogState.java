/*
 * A single volatile flag, so a write on one thread is seen on others without locking.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

/** Whether a road-event pop-up is on screen, app-wide. */
public final class EventDialogState {
    public static volatile boolean sEventDialogShow;

    private EventDialogState() {
    }
}
