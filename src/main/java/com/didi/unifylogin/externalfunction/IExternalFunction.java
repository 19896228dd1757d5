/*
 * Declares the account operations the app can call without opening a login page. Each
 * server-backed operation answers through the listener it is given rather than a return value.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

/**
 * Account operations the app may call outside the login pages.
 */
public interface IExternalFunction {

    void init(Context context);

    void clearCountryCache();

    /** Browse as a guest, where the app allows it. */
    void startWander(Context context, LoginListeners.WanderListener listener);

    void logout(Context context);

    /**
     * Checks the stored login with the server; only success, or failure with its text, comes back.
     */
    void validateTicket(Context context, LoginListeners.ValidateTicketListener listener);

    void fetchPassportInfo(Context context, Map<String, Object> map, LoginListeners.PassportServerCallback callback);

    void verifyPassword(Context context, String password, LoginListeners.PasswordVerifyListener listener);

    /**
     * The listener receives the ticket of the server's reply.
     */
    void requestOtt(Context context, LoginListeners.OttListener<String> listener);
}
