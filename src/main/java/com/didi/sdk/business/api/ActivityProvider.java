/*
 * An interface that the app implements once and registers for the ServiceLoader lookup; callers
 * get the implementation through the static getInstance. Each activity role has a set of methods:
 * an is...Activity check, a class getter, and an intent builder or opener. The three default
 * methods are built from abstract ones, so an implementation that supplies the launcher class, the
 * start class and the top activity gets them for free, and may still override them.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import spi.ServiceLoader;

/**
 * Maps the app's activity roles (launcher, start page, splash, home, order serving, trip end ...)
 * to its activity classes and builds their intents. The app registers one implementation for the
 * lookup; {@link #getInstance()} hands it out.
 */
public interface ActivityProvider {

    /** The registered implementation, or null when none is in the build. */
    static ActivityProvider getInstance() {
        return ServiceLoader.load(ActivityProvider.class).get();
    }

    boolean handleStartIntent(@NonNull Context context, @Nullable Intent intent);

    boolean isStartActivity(Activity activity);

    @NonNull
    Class<? extends Activity> getStartActivityClass();

    void openBroadOrder(@Nullable Context context);

    boolean isBroadOrderActivity(Activity activity);

    boolean isSplashActivity(Activity activity);

    @Nullable
    FragmentActivity getTopActivity();

    @Nullable
    FragmentActivity getCurrentActivity();

    /** The top activity, as the fragment activity that dialogs and pages are shown in. */
    @Nullable
    default FragmentActivity getFragmentActivity() {
        return getTopActivity();
    }

    boolean isActiveActivity(Activity activity);

    boolean isForegroundActivity(Activity activity);

    boolean isRawActivity(Activity activity);

    @NonNull
    Class<? extends Activity> getMainActivityClass();

    boolean isMainActivity(Activity activity);

    @NonNull
    Intent getMainIntent(@NonNull Context context);

    boolean isStateDetectActivity(Activity activity);

    boolean isHomeActivity(Activity activity);

    boolean isHybridActivity(Activity activity);

    @NonNull
    Intent buildStartIntent(@NonNull Context context);

    boolean isLoginActivity(Activity activity);

    boolean isWxEntryActivity(Activity activity);

    @NonNull
    Intent getOrderServingIntent(@NonNull Context context);

    boolean isLauncherActivity(Activity activity);

    boolean handleLauncherIntent(@NonNull Context context, @Nullable Intent intent);

    void startSplash(@NonNull Context context, @Nullable Intent intent);

    /**
     * orderId is required and extras may be null, as the annotations say; the implementation
     * decides how they go into the intent.
     */
    @NonNull
    Intent buildOrderServingIntent(@NonNull Context context, @NonNull String orderId, @Nullable Bundle extras);

    void openPrivacyRejectedHome(@NonNull Context context, @Nullable Bundle extras);

    @NonNull
    Class<? extends Activity> getOrderServingActivityClass();

    void openTravelDetail(Context context, String oid, String travelId);

    @NonNull
    Intent getLauncherIntent(@NonNull Context context);

    @NonNull
    Class<? extends Activity> getLauncherActivityClass();

    /** The page the launcher icon opens. */
    @NonNull
    default Class<? extends Activity> getLauncherPageClz() {
        return getLauncherActivityClass();
    }

    /** The page the launcher hands on to inside the app: the start page. */
    @NonNull
    default Class<? extends Activity> getInnerLauncherPageClz() {
        return getStartActivityClass();
    }

    Intent getTripEndIntent(@NonNull Context context);

    boolean isTripEndActivity(Activity activity);

    /**
     * scene, orderId and travelId go to the implementation as they are; only orderId is marked
     * non-null.
     */
    @NonNull
    Intent buildTripEndIntent(@NonNull Context context, int scene, @NonNull String orderId, String travelId);

    @NonNull
    Class<? extends Activity> getTripEndActivityClass();
}
