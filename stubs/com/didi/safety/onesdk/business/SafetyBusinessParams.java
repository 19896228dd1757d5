/*
 * Stand-in for the safety one-SDK's parameters of a capture business (com.didi.safety.onesdk,
 * outside code); the app's presenters only carry them.
 */
package com.didi.safety.onesdk.business;

public class SafetyBusinessParams {
}
