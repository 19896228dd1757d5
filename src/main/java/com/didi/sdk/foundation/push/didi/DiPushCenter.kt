/*
 * Holds the push link's state. PushSession calls startPush on sign-in and stopPush on sign-out,
 * onPushConnected and onPushDisconnected record the link's results, and PushConnService attaches
 * itself so that each state change can be drawn in its notice. running says push is wanted and
 * linkConnected says the link is up. A drop while running schedules a single reconnect on one
 * daemon thread, and any new attempt, success or stop cancels it.
 */
package com.didi.sdk.foundation.push.didi

import android.app.Service
import android.content.Context
import android.content.Intent
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.foundation.push.didi.connection.PushConnector
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.model.PushConnParam
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification
import com.didi.sdk.foundation.push.didi.notification.PushNotificationProvider
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushReceiveListener
import com.didi.sdk.tpush.contrl.TPushManager
import pushservice.PushConfigHolder
import spi.ServiceLoader
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The push link's centre: registers every listener the lookup finds (for [DiPushListener] and for
 * [PushReceiveListener]) with the push client, starts connection attempts, keeps the link state,
 * reconnects after a drop while push is on, registers the push notices with ws.PushDispatcher, and shows the state as the foreground notice of
 * [PushConnService].
 */
object DiPushCenter {
    private const val TAG = "DiPushCenter"

    /** Wait before reconnecting after the link dropped. */
    const val RECONNECT_DELAY_MS = 5_000L

    /**
     * True from onPushConnected until the next drop or stop; the reconnect task and currentState
     * read it.
     */
    @Volatile
    private var linkConnected = false

    /**
     * True from the first attempt until stopPush, and a drop only reschedules while it holds.
     */
    @Volatile
    private var running = false

    @Volatile
    private var context: Context? = null

    @Volatile
    private var connParam: PushConnParam? = null

    @Volatile
    private var listenersRegistered = false

    private var connStateListener: PushConnStateListener? = null

    /** Posts the notices of the pushes the dispatcher hands on (registered once, by [init]). */
    private var noticeListener: ws.PushNoticeListener? = null

    @Volatile
    var configHolder: PushConfigHolder? = null

    @Volatile
    private var service: Service? = null

    private val notification by lazy { PushConnStateNotification() }
    /**
     * A single daemon thread, so reconnects run one at a time.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "push-reconnect").apply { isDaemon = true } }
    /**
     * At most one reconnect is pending at a time, and it is guarded by this object's lock.
     */
    private var reconnect: ScheduledFuture<*>? = null

    /**
     * Makes the push part ready: watches the link's result codes (PushConnStateListener), registers
     * the listeners and starts the link-state service.
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        this.context = app
        // The listener is created and registered with TPushManager only once, even when init runs
        // again.
        if (connStateListener == null) {
            connStateListener = PushConnStateListener(app).also { TPushManager.getInstance().registerConnListener(it) }
        }
        registerAllListeners()
        // Reuses the notice listener from an earlier call instead of making a new one.
        ws.PushDispatcher.getInstance().registerPush(noticeListener ?: ws.PushNoticeListener().also { noticeListener = it })
        // A failed start is only logged; showState then does nothing until a later start attaches
        // the service.
        runCatching { this.context?.startService(Intent(this.context, PushConnService::class.java)) }
            .onFailure { SpiDepsApi.logError(TAG, "Failed to start PushConnService: ${it.localizedMessage}") }
    }

    /**
     * Registers once, with the push client, every listener the lookup finds; returns the push
     * config (null while none is set).
     */
    @JvmStatic
    @Synchronized
    fun registerAllListeners(): PushConfigHolder? {
        if (!listenersRegistered) {
            listenersRegistered = true
            val client = PushClient.getClient()
            for (listener in ServiceLoader.load(DiPushListener::class.java)) {
                client.registerPushReceiveListener(listener)
            }
            @Suppress("UNCHECKED_CAST")
            for (listener in ServiceLoader.load(PushReceiveListener::class.java)) {
                client.registerPushReceiveListener(listener as PushReceiveListener<ByteArrayPushResponse>)
            }
        }
        // Returns configHolder even when registration already happened earlier, so callers can
        // always read the push config through this call.
        return configHolder
    }

    /** Connects with the given parameters and keeps the link up until [stopPush]. */
    @JvmStatic
    fun startPush(param: PushConnParam) {
        connParam = param
        startPushOnline()
    }

    /** Starts a connection attempt with the last parameters given. */
    @JvmStatic
    fun startPushOnline() {
        // Without a context from init or parameters from startPush, the call does nothing and
        // running stays as it was.
        val ctx = context ?: return
        val param = connParam ?: return
        // Set before connecting, so a drop reported during this attempt already schedules a
        // reconnect.
        running = true
        cancelReconnect()
        showState(PushNotificationProvider.TYPE_CONNECTING)
        PushConnector.connect(ctx, param)
    }

    @JvmStatic
    fun stopPush() {
        // Cleared first, so a disconnect reported while stopping schedules no reconnect.
        running = false
        cancelReconnect()
        linkConnected = false
        PushClient.getClient().stopPush()
        showState(PushNotificationProvider.TYPE_DISCONNECTED)
    }

    @JvmStatic
    fun onPushConnected() {
        linkConnected = true
        cancelReconnect()
        showState(PushNotificationProvider.TYPE_CONNECTED)
    }

    /** Marks the link down and, while push is on, tries again after [RECONNECT_DELAY_MS]. */
    @JvmStatic
    fun onPushDisconnected() {
        linkConnected = false
        showState(PushNotificationProvider.TYPE_DISCONNECTED)
        // For example, a drop at 0 s schedules an attempt at 5 s; a second drop at 2 s cancels
        // that and schedules one at 7 s; a connect in between cancels it outright.
        if (running) {
            synchronized(this) {
                reconnect?.cancel(false)
                // The task checks the state again when it fires, so a stop or a successful connect
                // in the meantime makes it do nothing.
                reconnect = scheduler.schedule({ if (running && !linkConnected) startPushOnline() },
                        RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS)
            }
        }
    }

    @JvmStatic
    fun isLinkConnected(): Boolean = linkConnected

    /** Called by [PushConnService] when it starts and stops. */
    @JvmStatic
    fun attachService(service: Service?) {
        this.service = service
        if (service != null) {
            // Redraws the current state at once, because changes made while no service was
            // attached were never shown.
            showState(currentState())
        }
    }

    /**
     * A live link outranks a pending attempt, which outranks the off state.
     */
    private fun currentState(): Int = when {
        linkConnected -> PushNotificationProvider.TYPE_CONNECTED
        running -> PushNotificationProvider.TYPE_CONNECTING
        else -> PushNotificationProvider.TYPE_DISCONNECTED
    }

    private fun showState(state: Int) {
        val s = service ?: return
        // Notice errors are caught and logged, so showState never throws into its callers.
        runCatching { notification.dispatchState(state, s) }
            .onFailure { SpiDepsApi.logError(TAG, "Failed to show the link state: ${it.localizedMessage}") }
    }

    @Synchronized
    private fun cancelReconnect() {
        reconnect?.cancel(false)
        reconnect = null
    }
}
