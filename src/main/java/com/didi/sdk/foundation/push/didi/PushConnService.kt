/*
 * Android service that registers with DiPushCenter while it lives, giving the link's state a
 * notice to draw into, and unregisters when it is destroyed.
 */
package com.didi.sdk.foundation.push.didi

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Keeps the app in the foreground while push is on and shows the push link's state (connecting,
 * connected, offline) as its foreground notice; DiPushCenter updates it as the state changes.
 */
class PushConnService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DiPushCenter.attachService(this)
        // START_STICKY asks the system to restart the service if it is killed, and the restart
        // attaches it again.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        DiPushCenter.attachService(null)
        super.onDestroy()
    }
}
