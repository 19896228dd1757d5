/*
 * Gives every VoiceListener callback an empty body, so any event delivered to it is dropped. It
 * keeps the account manager and toggle passed at construction in public fields, though none of its
 * callbacks read them.
 */
package i6;

import o5.AccountManager;
import o5.Toggle;

public class NoopVoiceListener implements VoiceListener {
    public AccountManager accountManager;
    public Toggle toggle;

    public NoopVoiceListener(AccountManager accountManager, Toggle toggle) {
        this.accountManager = accountManager;
        this.toggle = toggle;
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordEnd() {

    }

    @Override
    public void onAsrResult(Object result) {

    }

    @Override
    public void onResult(Object result) {

    }

    @Override
    public void onVolumeChange(float volume) {

    }

    @Override
    public void onWakeUp() {

    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onMessage(String msg) {

    }
}
