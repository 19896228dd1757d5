/*
 * Contract the app implements once, so that modules reach the application, its context and its
 * activities without depending on the app's classes; AppContextAccessor resolves it. The activity
 * getters may return null, while the context and application getters are declared non-null.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Gives the application, its context and its activities to the modules; the app registers one
 * implementation for the lookup.
 */
public interface AppContextApi {

    @NonNull
    Context getAppContext();

    @Nullable
    FragmentActivity getTopFragmentActivity();

    @NonNull
    Application getApplication();

    @Nullable
    List<Activity> getActivities();

    @Nullable
    Activity getTopActivity();
}
