/*
 * Stand-in for the safety one-SDK's authentication kind (com.didi.safety.onesdk, outside code).
 */
package com.didi.safety.onesdk.biometric;

public enum AUTHENTICATION_TYPE {
    BIOMETRIC, FACE
}
