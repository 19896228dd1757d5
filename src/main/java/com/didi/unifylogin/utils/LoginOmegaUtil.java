/*
 * Builds one tracking event: create it with an id, add params with addEventParams, then call send.
 * send merges the shared Omega params, the messenger's scene and the event's own params, logs the
 * result and hands it to the tracker when one exists. The shared params and the messenger are
 * static, so every event sent afterwards sees what was last set.
 */
package com.didi.unifylogin.utils;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.unifylogin.base.model.FragmentMessenger;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking event of the login pages. Each event carries the app's Omega params and the scene
 * of the page shown last; it goes to the app's tracker when one is registered.
 */
public class LoginOmegaUtil {

    /**
     * Guarded by its own lock; send copies it under that lock, so a concurrent replace cannot
     * change an event while it is being built.
     */
    public static final Map<String, Object> omegaParams = new HashMap<>();
    public static FragmentMessenger messenger;

    public final String eventId;
    public final Map<String, Object> params = new HashMap<>();

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    /** Replaces the app's Omega params. */
    public static void setOmegaParams(Map<String, Object> params) {
        synchronized (omegaParams) {
            omegaParams.clear();
            omegaParams.putAll(params);
        }
    }

    /** Adds to the app's Omega params; null adds nothing. */
    public static void putOmegaParams(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        synchronized (omegaParams) {
            omegaParams.putAll(params);
        }
    }

    public static void setMessenger(FragmentMessenger fragmentMessenger) {
        messenger = fragmentMessenger;
    }

    public static void trackSkipClick(LoginState state) {
        new LoginOmegaUtil("tone_p_x_action_skip_ck")
                .addEventParams("page", state == null ? null : state.getStateName()).send();
    }

    public LoginOmegaUtil addEventParams(String key, Object value) {
        // Null keys and values are dropped, so trackSkipClick with a null state sends no page
        // param.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public void send() {
        Map<String, Object> all = new HashMap<>();
        synchronized (omegaParams) {
            all.putAll(omegaParams);
        }
        if (messenger != null) {
            all.put("scene", messenger.getSceneValue());
        }
        // The order of these steps sets precedence: event params override the messenger's scene,
        // which overrides a shared param named scene. A shared scene 1, a messenger scene 2 and an
        // event scene 3 send 3.
        all.putAll(params);
        LoginLog.log("omega " + eventId + " " + all);
        OmegaTracker tracker = OmegaTracker.getInstance();
        if (tracker != null) {
            tracker.trackEvent(eventId, all);
        }
    }
}
