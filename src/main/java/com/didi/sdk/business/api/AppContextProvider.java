/*
 * Singleton that resolves the application and its context through AppContextAccessor, and so
 * through the registered AppContextApi, again on every call. The current activity comes instead
 * from BaseRawActivity's static getter.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.BaseRawActivity;

/** The application, its context and the screen in the foreground, as the registered {@link AppContextApi} gives them. */
public final class AppContextProvider {

    private static final AppContextProvider INSTANCE = new AppContextProvider();

    private AppContextProvider() {
    }

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Application getApp() {
        return AppContextAccessor.get().getApplication();
    }

    public Context getAppContext() {
        return AppContextAccessor.get().getAppContext();
    }

    /** The screen in the foreground (resumed), or null. */
    public FragmentActivity getCurrentActivity() {
        // Unlike getApp and getAppContext, this does not go through the registered AppContextApi.
        return BaseRawActivity.getCurrentActivity();
    }
}
