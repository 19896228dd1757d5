/*
 * Stand-in for the safety one-SDK's page settings (com.didi.safety.onesdk, outside code): what a
 * capture page tells the SDK it offers, kept as set.
 */
package com.didi.safety.onesdk.business;

import android.app.Activity;

public class SafetyBusinessConfig {
    public final Activity activity;
    public boolean albumUploadSwitch;

    public SafetyBusinessConfig(Activity activity) {
        this.activity = activity;
    }

    public SafetyBusinessConfig setAlbumUploadSwitch(boolean albumUploadSwitch) {
        this.albumUploadSwitch = albumUploadSwitch;
        return this;
    }
}
