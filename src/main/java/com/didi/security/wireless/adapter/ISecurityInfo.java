/*
 * SecurityWrapper.init stores it, reads getUid as each message's source, and calls onInit(0) once
 * setup ends.
 */
package com.didi.security.wireless.adapter;

/** The signed-in driver as the app gives it to the security reporter; onInit gets the setup result (0 ok). */
public interface ISecurityInfo {
    String getPhone();

    String getUid();

    String getTicket();

    void onInit(int code);
}
