/*
 * An image button that, when clicked, asks the location provider for fixes every second on a
 * background thread and spins until a nonzero position arrives or ten seconds pass. Loading state
 * travels as a sticky LoadingStatus event on EventBus: refreshLocation posts true, then false when
 * the wait ends, and onLoadingStatusChanged sets _isLoading on the main thread. The rotation is a
 * single 1.5 s turn that onAnimationEnd restarts while loading. Lifecycle and view callbacks
 * register the bus, resume the spin on start or attach, and stop it on stop, detach or GONE.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeLocationRefreshButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), Animation.AnimationListener, LifecycleObserver {

    companion object {
        private const val ANIM_DURATION = 1500L

        /** Interval of the fixes asked for while refreshing. */
        const val REFRESH_INTERVAL_MS = 1000L

        /** Longest wait for a fix before the refresh ends. */
        const val REFRESH_TIMEOUT_MS = 10_000L
    }

    private val mAnim: Animation by lazy {
        RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = ANIM_DURATION
            fillAfter = true
            interpolator = LinearInterpolator()
            repeatCount = 0
            setAnimationListener(this@HomeLocationRefreshButton)
        }
    }

    private var _isLoading = false
    private var _animRunning = false

    /**
     * Construction throws IllegalArgumentException unless the context is a FragmentActivity,
     * because bus registration and the spin follow that activity's lifecycle.
     */
    private val _lifecycle = (context as? FragmentActivity)?.lifecycle
        ?: throw IllegalArgumentException("The type of context must be FragmentActivity.")

    init {
        _lifecycle.addObserver(this)
        scaleType = ScaleType.FIT_CENTER
        setImageResource(R.drawable.hh_main_ic_home_loc_refresh)
        setOnClickListener { refreshLocation() }
    }

    /**
     * Asks the app's location provider for fresh fixes and spins (posting [LoadingStatus]) until it
     * has a position, at most [REFRESH_TIMEOUT_MS]; without a provider nothing is loading.
     */
    fun refreshLocation() {
        if (_isLoading) return
        val provider = LocationProvider.getInstance()
        // With no provider, a false status is posted and the method returns, so no spin starts.
        EventBus.getDefault().postSticky(LoadingStatus(provider != null))
        provider ?: return
        Schedulers.runOnBackground {
            provider.setForceLocationInterval(REFRESH_INTERVAL_MS)
            val end = System.currentTimeMillis() + REFRESH_TIMEOUT_MS
            // Both coordinates being exactly 0.0 counts as no fix yet. Polling every 250 ms (1000
            // / 4) gives about 40 checks within the 10 000 ms limit.
            while (provider.lat == 0.0 && provider.lng == 0.0 && System.currentTimeMillis() < end) {
                Thread.sleep(REFRESH_INTERVAL_MS / 4)
            }
            // This is posted whether a fix arrived or the time ran out. Being sticky, it also
            // reaches a button that registers later.
            EventBus.getDefault().postSticky(LoadingStatus(false))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoadingStatusChanged(status: LoadingStatus?) {
        // A null status counts as not loading.
        if (status?.isLoading == true) {
            _isLoading = true
            startAnimIfIsLoading(mAnim)
        } else {
            // Clearing the flag leaves the current turn running. onAnimationEnd then declines to
            // restart it, so the spin ends on a full 360 degrees.
            _isLoading = false
        }
    }

    private fun startAnimIfIsLoading(anim: Animation) {
        // An invisible or gone button never starts a new turn.
        if (_isLoading && !_animRunning && visibility == VISIBLE) {
            clearAnimation()
            startAnimation(anim)
        }
    }

    private fun stopAnimImmediately() {
        clearAnimation()
        mAnim.cancel()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }

    // anim repeat count == 0, so this method would be called only after anim completed.
    override fun onAnimationEnd(animation: Animation) {
        // Chaining the next turn here, rather than repeating forever, lets loading stop the spin
        // cleanly at the end of a turn.
        startAnimIfIsLoading(animation)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startAnimIfIsLoading(mAnim)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAnimImmediately()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // addObserver replays ON_CREATE for an already-created activity, and EventBus rejects a
        // second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The view leaves both the lifecycle and the bus together, so no sticky status reaches it
        // after the activity is destroyed.
        _lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    override fun setVisibility(visibility: Int) {
        // Only GONE cuts the turn short. With INVISIBLE the current turn finishes, and the
        // visibility check stops the next one.
        if (visibility == GONE) {
            stopAnimImmediately()
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This resumes spinning for a refresh that is still loading when the view comes back to a
        // window.
        startAnimIfIsLoading(mAnim)
    }

    override fun onDetachedFromWindow() {
        stopAnimImmediately()
        super.onDetachedFromWindow()
    }

    class LoadingStatus(val isLoading: Boolean)
}
