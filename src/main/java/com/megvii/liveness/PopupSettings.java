/*
 * A single, eagerly made instance holds the exit-popup switch. The switch starts on and is read
 * and written through getInstance.
 */
package com.megvii.liveness;

/** Whether leaving a detection asks again first. */
public class PopupSettings {
    private static final PopupSettings INSTANCE = new PopupSettings();
    public boolean showExitPopup = true;

    public static PopupSettings getInstance() {
        return INSTANCE;
    }
}
