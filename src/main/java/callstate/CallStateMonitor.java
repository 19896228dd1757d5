/*
 * One shared monitor attaches its PhoneStateListener to TelephonyManager when the first listener
 * registers, and detaches it when the last one leaves. onStateChanged drops repeated states and
 * turns each change into ringing, started or ended for every listener. It also tracks whether the
 * phone rang since it was last idle, which ended reports. isInCall stands apart and reads
 * AudioManager's mode.
 */
package callstate;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the phone's call state (TelephonyManager) and tells the listeners: ringing, a call
 * started (off hook), a call ended (idle again; callIn when it had rung first).
 */
public final class CallStateMonitor {
    private static final CallStateMonitor INSTANCE = new CallStateMonitor();
    /**
     * Copy-on-write, so onStateChanged, which takes no lock, can loop over the list while register
     * or unregister change it.
     */
    private final List<CallStateListener> listeners = new CopyOnWriteArrayList<>();
    private TelephonyManager telephony;
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private boolean rang;

    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            onStateChanged(state, phoneNumber);
        }
    };

    public static CallStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, CallStateListener listener) {
        listeners.add(listener);
        if (telephony == null) {
            telephony = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    public synchronized void unregister(CallStateListener listener) {
        listeners.remove(listener);
        // Listening stops and telephony is cleared only when the list empties, so a later register
        // starts listening again.
        if (listeners.isEmpty() && telephony != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            telephony = null;
        }
    }

    /** True while the audio is in a call. */
    public boolean isInCall(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the mode counts as normal, so the answer is false.
        int mode = audio == null ? AudioManager.MODE_NORMAL : audio.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    void onStateChanged(int state, String number) {
        if (state == lastState) {
            return;
        }
        for (CallStateListener l : listeners) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                l.onCallRinging(number);
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                l.onCallStarted(number);
            } else if (lastState != TelephonyManager.CALL_STATE_IDLE) {
                // Ringing, then off hook, then idle gives callIn true; off hook then idle without
                // ringing gives false.
                l.onCallEnded(rang);
            }
        }
        // rang changes only after the listeners are told, so onCallEnded sees it before this idle
        // state clears it.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            rang = true;
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            rang = false;
        }
        lastState = state;
    }
}
