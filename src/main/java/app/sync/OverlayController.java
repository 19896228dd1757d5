/*
 * Keeps overlay views attached to whichever activity of the application is in the foreground.
 * Views added through getViewManager go to the window manager via ViewRegistry, which remembers
 * each one with its layout params. The lifecycle callbacks detach them when an activity pauses and
 * add them to the next resumed activity. show and hide post their visibility changes to the main
 * thread.
 */
package app.sync;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;

import java.util.Map;

import api.OverlayHost;

import com.peltelin.driver.util.SystemServiceUtils;

import org.osgi.framework.launch.Framework;

public class OverlayController implements OverlayHost {
    public final Application application;
    /**
     * Set on resume and cleared on pause, so it is null while no activity is in the foreground,
     * including before the first resume.
     */
    public Activity activity;
    public final Framework framework;
    public final Handler handler;
    public final ViewRegistry views;

    public OverlayController(Application application, Framework framework) {
        this.application = application;
        this.framework = framework;
        // Uses the main looper so show and hide can be called from any thread while the views are
        // touched only on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.views = new ViewRegistry((WindowManager) SystemServiceUtils.getSystemService(application, "window"));
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
                // Detaching lets each view be re-added to the next activity, and the registry
                // still holds the view and its params.
                for (Map.Entry<View, ViewGroup.LayoutParams> entry : OverlayController.this.views) {
                    View view = entry.getKey();
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                OverlayController.this.activity = null;
            }

            public void onActivityResumed(Activity activity) {
                OverlayController.this.activity = activity;
                for (Map.Entry<View, ViewGroup.LayoutParams> entry : OverlayController.this.views) {
                    // Re-adds each view with the latest params recorded by addView or
                    // updateViewLayout.
                    activity.addContentView(entry.getKey(), entry.getValue());
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }
        });
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void hide() {
        this.handler.post(new Runnable() {
            public void run() {
                OverlayController.this.views.hide();
            }
        });
    }

    public ViewManager getViewManager() {
        return this.views;
    }

    public Application getApplication() {
        return this.application;
    }

    public void show() {
        this.handler.post(new Runnable() {
            public void run() {
                OverlayController.this.views.show();
            }
        });
    }
}
