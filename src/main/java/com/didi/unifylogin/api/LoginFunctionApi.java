/*
 * Serves as a thin facade for the login module's public functions. Account operations (init,
 * wander, logout, ticket validation, passport info, password check, ott request) go to one shared
 * IExternalFunction, read through getExternalFunction on each call. Listener registration goes to
 * static methods of ListenerManager. The only state is two static fields, so every instance shares
 * the same function object and the same remembered login listener.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.externalfunction.ExternalFunction;
import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import provider.TransactionScope;

import java.util.Map;

@TransactionScope(ILoginFunctionApi.class)
public class LoginFunctionApi implements ILoginFunctionApi {
    /**
     * Public, static and not final, so it can be replaced from outside; since each forwarding
     * method reads it at call time, a replacement affects every later call on every instance.
     */
    public static IExternalFunction externalFunction = new ExternalFunction();

    public static IExternalFunction getExternalFunction() {
        return externalFunction;
    }

    @Override
    public void init(Context context) {
        getExternalFunction().init(context);
    }

    @Override
    public void clearCountryCache() {
        // Clearing the cache here means setting the country held by the CountryManager singleton
        // to null.
        CountryManager.getInstance().setCountry(null);
    }

    @Override
    public void startWander(Context context, LoginListeners.WanderListener listener) {
        getExternalFunction().startWander(context, listener);
    }

    @Override
    public void logout(Context context) {
        getExternalFunction().logout(context);
    }

    @Override
    public void validateTicket(Context context, LoginListeners.ValidateTicketListener listener) {
        getExternalFunction().validateTicket(context, listener);
    }

    @Override
    public void fetchPassportInfo(Context context, Map<String, Object> map, LoginListeners.PassportServerCallback callback) {
        getExternalFunction().fetchPassportInfo(context, map, callback);
    }

    @Override
    public void verifyPassword(Context activity, String password, LoginListeners.PasswordVerifyListener listener) {
        getExternalFunction().verifyPassword(activity, password, listener);
    }

    @Override
    public void requestOtt(Context context, LoginListeners.OttListener<String> listener) {
        getExternalFunction().requestOtt(context, listener);
    }

    @Override
    public void addLoginOutListener(LoginListeners.LoginOutListener listener) {
        ListenerManager.addLoginOutListener(listener);
    }

    @Override
    public void removeLoginOutListener(LoginListeners.LoginOutListener listener) {
        ListenerManager.removeLoginOutListener(listener);
    }

    @Override
    public void addLoginJumpListener(LoginListeners.LoginJumpListener listener) {
        ListenerManager.addLoginJumpListener(listener);
    }

    @Override
    public void removeLoginJumpListener(LoginListeners.LoginJumpListener listener) {
        ListenerManager.removeLoginJumpListener(listener);
    }

    @Override
    public void setWhatsAppListener(LoginListeners.WhatsAppListener listener) {
        ListenerManager.setWhatsAppListener(listener);
    }

    @Override
    public void setLoginInterceptor(LoginListeners.LoginInterceptor interceptor) {
        ListenerManager.setLoginInterceptor(interceptor);
    }

    @Override
    public void setGetParamsListener(LoginListeners.GetParamsListener listener) {
        ListenerManager.setGetParamsListener(listener);
    }

    /**
     * The listener given to setLoginListener; a later call replaces it, the added ones stay.
     */
    public static LoginListeners.LoginListener loginListener;

    @Override
    public void setLoginListener(LoginListeners.LoginListener listener) {
        // On the first call the field is null and nothing is removed. After that, the previously
        // set listener is removed before the new one is added, so setLoginListener(A) then
        // setLoginListener(B) leaves B registered and A removed, while listeners given to
        // addLoginListener are not touched.
        if (loginListener != null) {
            ListenerManager.removeLoginListener(loginListener);
        }
        loginListener = listener;
        ListenerManager.addLoginListener(listener);
    }

    @Override
    public void resetListeners() {
        // The field is cleared along with the collection from ListenerManager.getLoginListeners,
        // so a later setLoginListener has no old listener to remove.
        loginListener = null;
        ListenerManager.getLoginListeners().clear();
    }

    @Override
    public void addLoginListener(LoginListeners.LoginListener listener) {
        // Unlike setLoginListener, this leaves the loginListener field alone; several listeners
        // can be added this way side by side.
        ListenerManager.addLoginListener(listener);
    }

    @Override
    public void removeLoginListener(LoginListeners.LoginListener listener) {
        // Removing the set listener here does not clear the loginListener field, so the next
        // setLoginListener will still pass it to ListenerManager.removeLoginListener.
        ListenerManager.removeLoginListener(listener);
    }

    @Override
    public void addBizLoginListener(LoginListeners.BizLoginListener listener) {
        ListenerManager.addBizLoginListener(listener);
    }

    @Override
    public void removeBizLoginListener(LoginListeners.BizLoginListener listener) {
        ListenerManager.removeBizLoginListener(listener);
    }

    @Override
    public void addTokenListener(LoginListeners.TokenListener listener) {
        ListenerManager.addTokenListener(listener);
    }

    @Override
    public void removeTokenListener(LoginListeners.TokenListener listener) {
        ListenerManager.removeTokenListener(listener);
    }

    @Override
    public void setLoadingViewListener(LoginListeners.LoadingViewListener listener) {
        ListenerManager.setLoadingViewListener(listener);
    }

    @Override
    public void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment) {
        ListenerManager.setCustomStateFragment(customStateFragment);
    }

}
