/*
 * Holds the assistant's account as a process-wide singleton and reacts to assistant events through
 * EventBus. sendRequest gets the key from the speech server as a return value on the caller's
 * thread, stores it and posts it to subscribers. The request is remembered, so a RestartEvent can
 * replay it through prepareAccount. Action results go to the reporter with the current voice
 * session, and multi-turn events go to the voice manager.
 */
package o5;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.orange.ActionResultReporter;
import com.weltetor.didispeech.client.DriverSpeechServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import r5.ActionExecuteResultEvent;
import r5.MultiTurnEvent;
import r5.RestartEvent;
import s5.AssistantAccountEvent;

/** The assistant's account: the security key the server gave and its extra value. */
public class AccountManager {
    private static AccountManager instance;
    public String securityKey;
    public String extra;
    public Context context;
    public PsngerOldManRequest lastRequest;

    /** The one account of the process, following the assistant's events once made. */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
            // Keeps the application context rather than the caller's, so the singleton never holds
            // an activity alive; registration happens once, with the first instance.
            instance.context = context.getApplicationContext();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    public void updateAccount(String securityKey, String extra) {
        this.securityKey = securityKey;
        this.extra = extra;
    }

    public boolean isLoggedIn(Context context) {
        // Only a non-empty key counts, so an empty string from the server still reads as logged
        // out.
        return !TextUtils.isEmpty(securityKey);
    }

    /** Asks the assistant server for the account; a key it gives is kept and posted (AssistantAccountEvent). */
    public void sendRequest(PsngerOldManRequest request) {
        lastRequest = request;
        String key = DriverSpeechServer.getInstance(context)
                .requestAccount(request.requestType, request.productId, request.accKey);
        // A null key leaves the previous account in place and posts nothing. On success, the
        // request type is stored as the extra.
        if (key != null) {
            updateAccount(key, request.requestType);
            EventBus.getDefault().post(new AssistantAccountEvent(key));
        }
    }

    /** Sends the last account request again, once the resources it needs are there. */
    public void prepareAccount() {
        if (lastRequest != null) {
            sendRequest(lastRequest);
        }
    }

    @Subscribe
    public void actionExecuteResult(ActionExecuteResultEvent event) {
        ActionResultReporter.report(event.result, VoiceManager.getInstance().mCurSessionId, event.status, null);
    }

    @Subscribe
    public void needRestart(RestartEvent event) {
        prepareAccount();
    }

    @Subscribe
    public void needMultiTurn(MultiTurnEvent event) {
        VoiceManager.getInstance().startMultiTurn();
    }
}
