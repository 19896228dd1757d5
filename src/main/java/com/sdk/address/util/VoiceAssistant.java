/*
 * Stores a wake-up listener and a result listener set through its setters. The constructor and the
 * start, pause, resume, stop, hide, bindView and destroy methods have empty bodies and change no
 * state, so calling them in any order has no effect.
 */
package com.sdk.address.util;

import android.app.Activity;
import android.view.ViewGroup;

public class VoiceAssistant {
    public interface OnWakeUpListener {
        void onWakeUp();
    }

    public interface ResultListener {
        void onResult(String result);
    }

    public static final String SUG_FUNC_START = "sug_func_start";

    public OnWakeUpListener wakeUpListener;
    public ResultListener resultListener;
    public static final String VOICE_CONTROLLER_TAG = "VioceAssistantController";

    public VoiceAssistant(Activity activity, String context) {
    }

    public void setWakeUpListener(OnWakeUpListener wakeUpListener) {
        this.wakeUpListener = wakeUpListener;
    }

    public void start() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void bindView(ViewGroup container) {
    }

    public void stop() {
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void hide() {
    }

    public void resume(){}
}
