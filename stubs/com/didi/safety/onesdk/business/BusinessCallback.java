/*
 * Stand-in for the safety one-SDK's business callback (com.didi.safety.onesdk, outside code): the
 * app only hands it over.
 */
package com.didi.safety.onesdk.business;

public interface BusinessCallback {
}
