// Stand-in for the customer-service voice recorder SDK (com.didi.kefu, not served): records nothing from a microphone; it keeps the state the page's messages set and reports each recording the page ends to the listener.
package com.didi.kefu;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import recordapi.RecordListener;

public class KefuRecorder {
    private final RecordListener listener;
    private boolean recording;
    private boolean paused;
    private long startedAt;

    public KefuRecorder(RecordListener listener, Activity activity) {
        this.listener = listener;
    }

    /** {"action": "start"} starts a recording, {"action": "stop"} ends it and reports it. */
    public void handleMessage(JSONObject data) {
        String action = data != null ? data.optString("action") : "";
        listener.onLog("message " + action);
        if ("start".equals(action)) {
            recording = true;
            paused = false;
            startedAt = System.currentTimeMillis();
        } else if ("stop".equals(action) && recording) {
            recording = false;
            try {
                listener.onLocalFinish(new JSONObject().put("duration", System.currentTimeMillis() - startedAt)
                        .put("id", data.optString("id")));
            } catch (JSONException ignored) {
            }
        }
    }

    /** An action the page asked while the app was busy: handled as a message. */
    public void handleAction(JSONObject data) {
        handleMessage(data);
    }

    public boolean isRecording() {
        return recording && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        recording = false;
    }

    public void destroy() {
        recording = false;
    }
}
