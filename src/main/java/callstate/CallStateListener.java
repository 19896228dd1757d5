/*
 * Ringing and started receive the number; ended receives only a flag.
 */
package callstate;

/** Hears of the phone's calls. */
public interface CallStateListener {
    void onCallRinging(String phoneNum);

    void onCallStarted(String phoneNum);

    void onCallEnded(boolean callIn);
}
