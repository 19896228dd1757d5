/*
 * Tracks the driver's listen mode as a status (IDLE, STARTING, LISTENING) plus the last server
 * answer. startListen queries through ListenModeRequest; on success it keeps the answer, moves to
 * LISTENING and notifies listeners if the mode differs, and any failure drops back to IDLE.
 * setListenMode and cancel post the kept answer back, with the new mode or with listening off.
 * Config, getListenId and getSessionId all read the kept answer, so they return null until a query
 * succeeds and again after reset.
 */
package com.didi.sdk.business.core.modesettings.api;

import android.app.Activity;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ListenService;
import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.util.ArrayList;

import serviceloader.ServiceProvider;
import zi.ListenModeManager;
import zi.ListenModeRequest;

/** The listen mode the proxy finds: asks the server for the mode, tells listeners, sends the driver's changes. */
@ServiceProvider(ListenModeManager.class)
public class ListenModeManagerImpl implements ListenModeManager {

    /**
     * A plain list; notifyChanged iterates over a copy, so a listener may add or remove listeners
     * while it is being told.
     */
    private final ArrayList<Listener> listeners = new ArrayList<>();
    private final ListenModeRequest request = new ListenModeRequest();
    /**
     * volatile, so a status written in a network callback is seen by later calls from other
     * threads.
     */
    private volatile ListenService.Status status = ListenService.Status.IDLE;
    /**
     * Null until the first successful query and again after reset; setListenMode and clear change
     * the mode inside it in place.
     */
    private volatile ListenModeResponse response;
    /** Where the listen-mode countdown was set from (the mode setting source). */
    private volatile int countdown;

    private final Config config = new Config() {
        @Override
        public void clear() {
            // Clearing the mode makes the next successful query count any server mode as new, so
            // listeners hear it again.
            ListenModeResponse r = response;
            if (r != null && r.data != null) {
                r.data.mode = null;
            }
        }

        @Override
        public String getMode() {
            ListenModeResponse r = response;
            return r != null && r.data != null ? r.data.mode : null;
        }
    };

    @Override
    public void startListen(Callback callback, boolean isForce) {
        // When not idle and not forced, the call reports success at once without a request. This
        // includes STARTING, so a second caller hears success before the first query has answered.
        if (status != ListenService.Status.IDLE && !isForce) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // Set before the request, so repeated non-forced calls send no second query in the
        // meantime.
        status = ListenService.Status.STARTING;
        request.requestListenMode(new NetRequestCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String requestId, ListenModeResponse r) {
                // A reply with a nonzero errno or no data takes the error path, which sets IDLE
                // and hands its errno and errmsg to the callback.
                if (r.errno != 0 || r.data == null) {
                    onReceiveError(requestId, r);
                    return;
                }
                // The old mode is read before the new answer replaces it. For example, old "A" and
                // new "A" notifies nobody, while old null (after clear) and new "A" notifies.
                String old = config.getMode();
                response = r;
                status = ListenService.Status.LISTENING;
                if (r.data.mode != null && !r.data.mode.equals(old)) {
                    notifyChanged(r.data.mode);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                status = ListenService.Status.IDLE;
                if (callback != null) {
                    callback.onFailure(error.errno, error.errmsg);
                }
            }
        });
    }

    @Override
    public void setListenMode(String mode) {
        ListenModeResponse r = response;
        // Nothing happens before a query has succeeded, for a null mode, or when the mode is
        // already the current one.
        if (r == null || r.data == null || mode == null || mode.equals(r.data.mode)) {
            return;
        }
        // The mode is changed in the kept answer itself, so getConfig().getMode() reports it at
        // once, whatever the server later answers.
        r.data.mode = mode;
        notifyChanged(mode);
        // Sent with the current on/off state, which is true only while LISTENING; with a null
        // callback the post's result is not checked and the local mode stays.
        request.postListenMode(r, isListenModeOn(), null);
    }

    private void notifyChanged(String mode) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onChanged(mode);
        }
    }

    @Override
    public void cancel() {
        ListenModeResponse r = response;
        // IDLE is set first, so isListenModeOn turns false at once; the answer is kept, so
        // isAvailable and the ids still report it.
        status = ListenService.Status.IDLE;
        if (r != null) {
            // Without a kept answer nothing is posted.
            request.postListenMode(r, false, null);
        }
    }

    @Override
    public void start(Activity activity, int source) {
        // The source is stored as countdown, then a non-forced start follows, which sends no query
        // when the status is already starting or listening.
        setCountdown(source);
        startListen(null, false);
    }

    @Override
    public void showListenDialog(Activity activity) {
        // The content is the current mode and is null before a query succeeds.
        DialogManager.getInstance().showDialog(activity, new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(activity.getString(R.string.hh_listen_mode_title))
                .setContent(config.getMode())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setButtonType(2)
                        .setText(activity.getString(R.string.hh_listen_mode_stop)).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setButtonType(1)
                        .setHighlighted(true).setText(activity.getString(R.string.hh_listen_mode_start)).build())
                .build(), (type, subCode, text) -> {
            // Type 1, the highlighted start button, forces a fresh query; type 2 stops through
            // cancel; other types do nothing.
            if (type == 1) {
                startListen(null, true);
            } else if (type == 2) {
                cancel();
            }
        });
    }

    @Override
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    @Override
    public boolean isAvailable() {
        // True from the first successful query on, even after cancel; only reset and release make
        // it false.
        return response != null;
    }

    @Override
    public boolean isListenModeOn() {
        // STARTING does not count as on.
        return status == ListenService.Status.LISTENING;
    }

    @Override
    public ListenService.Status getStatus() {
        return status;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public String getListenId() {
        ListenModeResponse r = response;
        return r != null && r.data != null ? r.data.listenId : null;
    }

    @Override
    public String getSessionId() {
        ListenModeResponse r = response;
        return r != null && r.data != null ? r.data.sessionId : null;
    }

    @Override
    public void addListener(Listener listener) {
        // A listener is kept only once, however often it is added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public ArrayList<Listener> getListeners() {
        // Returns the live list, not a copy, so changes made through it affect who is notified.
        return listeners;
    }

    @Override
    public void reset() {
        // Listeners stay registered; release also drops them.
        status = ListenService.Status.IDLE;
        response = null;
    }

    @Override
    public void release() {
        reset();
        listeners.clear();
    }
}
