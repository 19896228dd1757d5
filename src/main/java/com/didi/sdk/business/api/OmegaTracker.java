/*
 * Singleton that merges global parameters into each event's own parameters and hands the result to
 * the analytics SDK. setGlobalParam feeds a shared concurrent map, and every trackEvent variant
 * copies that map first, so a concurrent change never alters an event already being built. Error
 * tracking funnels into trackEvent under EVENT_APP_ERROR. getOmegaId creates an install id lazily
 * and persists it. init only stores the factory for getServiceFactory to return.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import dz.AppContextHolder;

/**
 * The app's event tracker: each event goes to the analytics SDK with the global parameters set
 * on the tracker added (the event's own parameters win over global ones of the same name).
 */
public final class OmegaTracker {
    /** Event id of the errors handed in through trackError/reportError. */
    public static final String EVENT_APP_ERROR = "app_error";

    private static final OmegaTracker INSTANCE = new OmegaTracker();

    /**
     * ConcurrentHashMap rejects null keys and values, which is why setGlobalParam filters both.
     */
    private final Map<String, Object> globalParams = new ConcurrentHashMap<>();
    /**
     * Volatile, so a factory set by init on one thread is seen by readers on others; it stays null
     * until init is called.
     */
    private volatile RpcServiceFactory serviceFactory;
    private volatile String omegaId;

    private OmegaTracker() {
    }

    public static OmegaTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A second name for getInstance; both return the same object.
     */
    public static OmegaTracker instance() {
        return INSTANCE;
    }

    /** Takes the hosts and app parameters the events are reported with. */
    public void init(RpcServiceFactory factory) {
        this.serviceFactory = factory;
    }

    public RpcServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    public void setGlobalParam(String key, Object value) {
        if (key == null) {
            return;
        }
        // A null value removes the key instead of storing it, because the map cannot hold null.
        if (value == null) {
            globalParams.remove(key);
        } else {
            globalParams.put(key, value);
        }
    }

    public void trackEvent(String eventId) {
        trackEvent(eventId, (Map<String, ?>) null);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        // The global map is copied first and the event's parameters are laid over the copy: global
        // {city: 1, uid: 7} with params {city: 2} gives {city: 2, uid: 7}, and the shared map is
        // left unchanged.
        Map<String, Object> all = new HashMap<>(globalParams);
        if (params != null) {
            all.putAll(params);
        }
        Omega.trackEvent(eventId, all);
    }

    public void trackEvent(String eventId, String label, Map<String, ?> params) {
        // Same merge as the two-argument form, with the label passed to the SDK as its own
        // argument.
        Map<String, Object> all = new HashMap<>(globalParams);
        if (params != null) {
            all.putAll(params);
        }
        Omega.trackEvent(eventId, label, all);
    }

    public void trackSimpleEvent(String eventId) {
        trackEvent(eventId);
    }

    public void track(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }

    public void trackError(String tag, Throwable t) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        // The whole stack trace goes in as a single string parameter, next to the tag.
        params.put("error", Log.getStackTraceString(t));
        trackEvent(EVENT_APP_ERROR, params);
    }

    public void reportError(String tag, Throwable t) {
        trackError(tag, t);
    }

    /** Page key of a screen: its class's simple name. */
    public String getPageName(Activity activity) {
        // A null activity gives an empty key instead of throwing.
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    /** Id of this install, made once and kept in the app's preferences. */
    public String getOmegaId() {
        // Double-checked locking: the volatile field makes the unlocked first read safe, and the
        // lock ensures that only one id is ever made in a process.
        if (omegaId == null) {
            synchronized (this) {
                if (omegaId == null) {
                    Context c = AppContextHolder.getContext();
                    // Without a context the id is still made but not saved, so the next process
                    // makes a different one.
                    SharedPreferences sp = c == null ? null : c.getSharedPreferences("omega_tracker", Context.MODE_PRIVATE);
                    String id = sp == null ? null : sp.getString("omega_id", null);
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        if (sp != null) {
                            // apply writes in the background; the field is set right after, so
                            // later calls never read preferences again.
                            sp.edit().putString("omega_id", id).apply();
                        }
                    }
                    omegaId = id;
                }
            }
        }
        return omegaId;
    }
}
