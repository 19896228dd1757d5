/*
 * Registers once with the Application and keeps a weak pointer to the last resumed activity, so
 * the watermark follows every screen without holding any screen in memory. Each resume both moves
 * the pointer and has WatermarkViewManager re-check that screen, so a change made while the app
 * was away shows on return.
 */
package com.didiglobal.watermark.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.didiglobal.watermark.view.WatermarkViewManager
import java.lang.ref.WeakReference

/** Follows the resumed screen, and puts the watermark on each screen as it comes up. */
internal object TopActivityLifecycleManager : Application.ActivityLifecycleCallbacks {
    private var top: WeakReference<Activity>? = null
    /**
     * Guards against registering twice, which would deliver every callback twice.
     */
    private var registered = false

    fun register(app: Application) {
        if (!registered) {
            registered = true
            app.registerActivityLifecycleCallbacks(this)
        }
    }

    fun getTopActivity(): Activity? = top?.get()

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
        WatermarkViewManager.attach(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the current top is cleared: if an older screen is destroyed after a newer one has
        // resumed, the pointer keeps the newer one.
        if (top?.get() === activity) top = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
