/*
 * Singleton whose getters all forward to UserInfoApi, so both classes give the same values;
 * getUserId and getUid return the same uid. logout goes to the sign-in facade with the application
 * context.
 */
package com.didi.sdk.business.api;

/** The signed-in account under the name some parts use; hands on to {@link UserInfoApi}. */
public final class AccountApi {
    private static final AccountApi INSTANCE = new AccountApi();

    private AccountApi() {
    }

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return UserInfoApi.getInstance().getUid();
    }

    public String getUid() {
        return UserInfoApi.getInstance().getUid();
    }

    public String getPhone() {
        return UserInfoApi.getInstance().getPhone();
    }

    /** The session ticket: the login token. */
    public String getTicket() {
        return UserInfoApi.getInstance().getToken();
    }

    /** Signs the driver out through the sign-in part; the bundle carries the reason (logout_scene). */
    public void logout(android.os.Bundle options) {
        com.didi.unifylogin.api.OneLoginFacade.getFunctionApi().logout(dz.AppContextHolder.getContext());
    }
}
