/*
 * The contract a bottom pop-up implements toward the map screen. The pop-up is set up with the
 * event's vote parameters, layout flags, a show type and host data; it is then asked about
 * visibility and auto-show, and closed with or without animation. Nested types carry the host's
 * layout config, a speed source and a close callback keyed by event id.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import rq.EventVoteParams;

/**
 * A road-event pop-up at the bottom of the map screen.
 */
public interface BottomPopupWindowDialog {

    void onHide();

    boolean isAutoShow();

    boolean isShowing();

    void setupDialog(EventVoteParams params, boolean fullscreen, boolean isHideNavigation, int showType,
            ExtendData extendData);

    DialogConfig getDialogConfig();

    void dismissDialog(boolean isAnimate);

    /** How the host wants the pop-up laid out. */
    class DialogConfig {
    }

    /** Live data of the host the pop-up reads: the car's speed. */
    class ExtendData {
        public UpdateSpeedListener updateSpeedListener;
    }

    interface UpdateSpeedListener {
        /** Current speed in km/h. */
        int getSpeed();
    }

    /** Told when the pop-up of an event is closed. */
    interface CloseListener {
        void onDismiss(String eventId);
    }
}
