/*
 * The entry activity: it forwards its launch intent and then finishes at once. When
 * ActivityProvider is available, the provider handles the launch. Otherwise handleLaunch opens
 * StartActivity directly and copies the launch extras onto it.
 */
package com.peltelin.driver.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ActivityProvider;
import com.peltelin.driver.startpage.StartActivity;

/**
 * The launcher icon's activity: shows nothing itself and hands the launch on to the splash,
 * which then opens the start page.
 */
public class LauncherActivity extends Activity {

    /**
     * Opens the splash with the start page as its target; the launch intent's extras go on to
     * the start page. Without registered activity roles (no splash in the build) the start page
     * is opened directly.
     */
    public static boolean handleLaunch(@NonNull Context context, @Nullable Intent intent) {
        ActivityProvider provider = ActivityProvider.getInstance();
        Intent target = provider != null ? provider.buildStartIntent(context) : new Intent(context, StartActivity.class);
        if (intent != null && intent.getExtras() != null) {
            target.putExtras(intent.getExtras());
        }
        if (provider != null) {
            provider.startSplash(context, target);
        } else {
            // A context that is not an activity has no task to start into, so NEW_TASK is needed
            // there.
            if (!(context instanceof Activity)) {
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(target);
        }
        // Always true; no path reports the launch as unhandled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProvider provider = ActivityProvider.getInstance();
        if (provider != null) {
            // With a provider, the intent goes to handleLauncherIntent, and handleLaunch is not
            // called from here.
            provider.handleLauncherIntent(this, getIntent());
        } else {
            handleLaunch(this, getIntent());
        }
        // Finished right after forwarding, so this activity never stays on the back stack.
        finish();
    }
}
