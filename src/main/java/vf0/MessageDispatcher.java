/*
 * Delivers events to a Channel on one shared background HandlerThread, so onEvent calls run in
 * posting order and off the caller's thread. The send variants all funnel into dispatch, filling
 * unused arguments with null or 0.
 */
package vf0;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONObject;

public class MessageDispatcher {
    public static Handler handler;

    static {
        // Created once in the static initializer. It must be started before getLooper, which waits
        // for the looper to be ready.
        HandlerThread msgOwner = new HandlerThread("msg-owner");
        msgOwner.start();
        handler = new Handler(msgOwner.getLooper());
    }

    public static void send(final Channel channel, final String event, final String msg) {
        dispatch(channel, event, msg, null, 0, 0);
    }

    public static void send(final Channel channel, final String event) {
        send(channel, event, null);
    }

    public static void sendJson(final Channel channel, String event, JSONObject data) {
        sendJsonData(channel, event, data, null, 0, 0);
    }

    public static void sendJsonData(final Channel channel, String event, JSONObject data, byte[] array, int i, int i2) {
        // The JSON is turned into a string at send time, so later edits to data do not change the
        // delivered message.
        dispatch(channel, event, data == null ? null : data.toString(), array, i, i2);
    }

    public static void clear() {
        // A null token matches everything, so pending events for every channel are dropped.
        handler.removeCallbacksAndMessages(null);
    }

    public static void dispatch(final Channel channel, final String event, final String msg, final byte[] array, final int i, final int i2) {
        // A null channel is ignored without posting anything.
        if (channel == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                channel.onEvent(event, msg, array, i, i2);
            }
        });
    }
}
