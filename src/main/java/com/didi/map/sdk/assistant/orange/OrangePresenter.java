/*
 * Besides the lifecycle calls, a presenter links a status view and the keyboard view and reports
 * an integer status, which views such as FloatOrangeView display.
 */
package com.didi.map.sdk.assistant.orange;

import android.os.Bundle;
import android.view.ViewGroup;

import config.ExtraConfig;

/** The floating assistant ("orange") of a page, driven by the page's lifecycle. */
public interface OrangePresenter {
    boolean isInit();

    void onCreate(Params params);

    void onResume();

    void onPause();

    void onDestroy();

    void onHide();

    void onShow();

    void stopAssistant();

    void attachPresenter(OrangeStatusView statusView);

    boolean attachKeyboardView(Bundle bundle);

    int getStatus();

    /** What the page gives the assistant: where to show it, whom to tell, extra settings. */
    class Params {
        private final ViewGroup container;
        private final OrangeCallback callback;
        private final ExtraConfig extraConfig;

        public Params(ViewGroup container, OrangeCallback callback, ExtraConfig extraConfig) {
            this.container = container;
            this.callback = callback;
            this.extraConfig = extraConfig;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public OrangeCallback getCallback() {
            return callback;
        }

        public ExtraConfig getExtraConfig() {
            return extraConfig;
        }
    }
}
