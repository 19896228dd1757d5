package com.peltelin.driver.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ActivityProvider;

/**
 * The launcher icon's activity: shows nothing itself and hands the launch on to the splash,
 * which then opens the start page.
 */
public class LauncherActivity extends Activity {

    /**
     * Opens the splash with the start page as its target; the launch intent's extras go on to
     * the start page. False when no activity provider is registered.
     */
    public static boolean handleLaunch(@NonNull Context context, @Nullable Intent intent) {
        ActivityProvider provider = ActivityProvider.getInstance();
        if (provider == null) {
            return false;
        }
        Intent target = provider.buildStartIntent(context);
        if (intent != null && intent.getExtras() != null) {
            target.putExtras(intent.getExtras());
        }
        provider.startSplash(context, target);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProvider provider = ActivityProvider.getInstance();
        if (provider != null) {
            provider.handleLauncherIntent(this, getIntent());
        }
        finish();
    }
}
