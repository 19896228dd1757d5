/*
 * The page supplies the position and hears status and permission changes.
 */
package com.didi.map.sdk.assistant.orange;

/** The page's side of the floating assistant. */
public interface OrangeCallback {
    void onStatusChanged(int status);

    Latlng getCurrentLatLng();

    void onRecordAudioGranted();
}
