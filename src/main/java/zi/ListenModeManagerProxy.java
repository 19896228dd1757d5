/*
 * Wraps the registered ListenModeManager implementation behind a shared instance, so callers can
 * use the interface whether or not one is registered. The implementation is looked up once, when a
 * proxy is constructed, and kept in a final field. Every interface method then forwards its
 * arguments unchanged to it. With no implementation, void methods do nothing, object-returning
 * methods return null, and isAvailable and isListenModeOn return false. getInstance gives the
 * shared instance held by Holder.
 */
package zi;

import android.app.Activity;

import com.didi.sdk.business.api.ListenService;

import java.util.ArrayList;

import serviceloader.ServiceRegistry;

/**
 * Forwards every call to the registered implementation; calls do nothing
 * (or return null/false) when no implementation is registered.
 */
public final class ListenModeManagerProxy implements ListenModeManager {
    /**
     * Resolved during construction and never reassigned, so this proxy does not see an
     * implementation registered after it is built. The shared proxy from getInstance therefore
     * reflects the registry state at its first use.
     */
    public final ListenModeManager delegate = ServiceRegistry.lookup(ListenModeManager.class).get();

    @Override
    public final void setListenMode(String mode) {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.setListenMode(mode);
        }
    }

    @Override
    public final ListenService.Status getStatus() {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            return listenModeManager.getStatus();
        }
        return null;
    }

    @Override
    public final String getListenId() {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            return listenModeManager.getListenId();
        }
        return null;
    }

    @Override
    public final void startListen(ListenModeManager.Callback callback, boolean isForce) {
        ListenModeManager listenModeManager = this.delegate;
        // The nullable callback is passed through as is. With no delegate the callback is never
        // invoked, so a caller waiting on it gets no answer.
        if (listenModeManager != null) {
            listenModeManager.startListen(callback, isForce);
        }
    }

    @Override
    public final void cancel() {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.cancel();
        }
    }

    @Override
    public final String getSessionId() {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            return listenModeManager.getSessionId();
        }
        return null;
    }

    @Override
    public final void showListenDialog(Activity activity) {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.showListenDialog(activity);
        }
    }

    @Override
    public final void release() {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.release();
        }
    }

    @Override
    public final boolean isAvailable() {
        ListenModeManager listenModeManager = this.delegate;
        // With no delegate, the short-circuit yields false without calling anything; otherwise it
        // returns the delegate's answer.
        return listenModeManager != null && listenModeManager.isAvailable();
    }

    @Override
    public final void start(Activity activity, int source) {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.start(activity, source);
        }
    }

    @Override
    public final void addListener(ListenModeManager.Listener listener) {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.addListener(listener);
        }
    }

    @Override
    public final boolean isListenModeOn() {
        ListenModeManager listenModeManager = this.delegate;
        return listenModeManager != null && listenModeManager.isListenModeOn();
    }

    @Override
    public final void removeListener(ListenModeManager.Listener listener) {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.removeListener(listener);
        }
    }

    @Override
    public final ArrayList<ListenModeManager.Listener> getListeners() {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            // Returns the delegate's list as given; whether that is a live list or a copy depends
            // on the implementation.
            return listenModeManager.getListeners();
        }
        return null;
    }

    @Override
    public final void setCountdown(int countdown) {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.setCountdown(countdown);
        }
    }

    @Override
    public final void reset() {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            listenModeManager.reset();
        }
    }

    @Override
    public final ListenModeManager.Config getConfig() {
        ListenModeManager listenModeManager = this.delegate;
        if (listenModeManager != null) {
            // With no delegate this returns null, so callers going through the proxy need a null
            // check before using the Config.
            return listenModeManager.getConfig();
        }
        return null;
    }

    /**
     * Holder-class idiom: the JVM initialises Holder only when getInstance first reads INSTANCE,
     * and that creates the instance and runs the registry lookup.
     */
    public static final class Holder {
        public static final ListenModeManagerProxy INSTANCE = new ListenModeManagerProxy();
    }

    public static final ListenModeManagerProxy getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The constructor is public, so code may build further proxies, and each one performs its own
     * registry lookup.
     */
    public ListenModeManagerProxy() {
    }
}
