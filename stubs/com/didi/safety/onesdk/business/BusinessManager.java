/*
 * Stand-in for the safety one-SDK's business manager (com.didi.safety.onesdk, outside code); the
 * app's guide pages only hand it out.
 */
package com.didi.safety.onesdk.business;

public class BusinessManager {
}
