/*
 * Stand-in for the safety one-SDK's remote switches (com.didi.safety.onesdk, outside code): read from
 * the app's remote toggles (Apollo) under the stand-in's name safety_alive_log.
 */
package com.didi.safety.onesdk.business;

import com.didichuxing.apollo.sdk.Apollo;

public final class ApolloHolder {
    private ApolloHolder() {
    }

    /** Whether the requests of a business line go encrypted (toggle safety_encrypt_ and the line). */
    public static boolean isEncryptEnabled(String bizType) {
        return Apollo.getToggle("safety_encrypt_" + bizType).allow();
    }

    /** Whether the album opens the default picker straight away. */
    public static boolean isDirectPickEnabled() {
        return Apollo.getToggle("safety_direct_pick").allow();
    }

    /** Whether the camera follows the phone's orientation (for the frame's orientation tag). */
    public static boolean isOrientationListenerEnabled() {
        return Apollo.getToggle("safety_orientation_listener").allow();
    }

    /** Whether the front and back camera ids are exchanged (phones that number them the other way). */
    public static boolean isSwapCameraId() {
        return Apollo.getToggle("safety_swap_camera_id").allow();
    }

    /** Whether tablets get the fixed tablet preview size. */
    public static boolean isTabletPreviewSizeEnabled() {
        return Apollo.getToggle("safety_tablet_preview_size").allow();
    }

    public static boolean isAliveLogEnabled() {
        return Apollo.getToggle("safety_alive_log").allow();
    }
}
