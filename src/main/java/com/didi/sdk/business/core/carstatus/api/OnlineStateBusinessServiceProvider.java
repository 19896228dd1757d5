/*
 * Declares the online-state service, the two listener levels, the end-off parameters and the Gson
 * shape of the dSetOnlineStatus answer. Callers usually reach it through
 * OnlineStateBusinessService, which forwards every call.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;

import serviceannotation.ServiceProvider;

/**
 * The driver's online state (出车 "start off" puts the driver online, 收车 "end off" takes the
 * driver offline), looked up through the service lookup; OnlineStateBusinessService wraps it.
 */
@ServiceProvider
public interface OnlineStateBusinessServiceProvider {

    /**
     * In the shown implementation this starts false and changes only on a successful answer or on
     * setOffline.
     */
    boolean isOnline();

    /** 出车: the driver goes online. */
    void startOff();

    /** 收车: the driver goes offline. */
    void endOff(EndOffParams params);

    /** Takes this process offline at once, with the default parameters, asking no server. */
    void setOffline();

    /** Reports the current state to the listeners again. */
    void requestStatus();

    /**
     * The shown implementation ignores null and keeps each listener once.
     */
    void addOnlineStateListener(OnlineStateListener listener);

    void removeOnlineStateListener(OnlineStateListener listener);

    /**
     * Shows the current step of the intercept as a dialog over the top activity; false when there
     * is no step to show or no activity to show it on.
     */
    boolean showInterceptDialog(InterceptParam param);

    /** Marks a listener kept for the whole process. */
    interface Keep {
    }

    /**
     * triggerBySetOnline is false when requestStatus re-reports the state, and true after an
     * actual change.
     */
    interface OnlineStateListener {
        /** The driver is online; triggerBySetOnline is true when this process asked for it. */
        void onStartOff(boolean triggerBySetOnline, @Nullable Bundle extra);

        /** The driver is offline. */
        void onEndOff(boolean triggerBySetOnline, @Nullable Bundle extra);
    }

    /** Also told when a change was asked for (start-on) and when it was answered (end-on). */
    interface OnlineStateListener2 extends OnlineStateListener {
        /**
         * In the shown implementation both methods always receive true, and each onStartOn is
         * followed by one onEndOn.
         */
        void onStartOn(boolean triggerBySetOnline);

        void onEndOn(boolean triggerBySetOnline);
    }

    /** What an end-off carries: the mode source that asked for it (0 by default). */
    final class EndOffParams {
        /**
         * The constructor is private, so instances come only from the factories; createDefault and
         * newInstance both equal create(0).
         */
        public final int modeSource;

        private EndOffParams(int modeSource) {
            this.modeSource = modeSource;
        }

        public static EndOffParams create(int modeSource) {
            return new EndOffParams(modeSource);
        }

        public static EndOffParams createDefault() {
            return new EndOffParams(0);
        }

        public static EndOffParams newInstance() {
            return createDefault();
        }
    }

    /** The server's answer to a set-online request. */
    class SetOnlineStatusResponse {
        /**
         * 0 is success; any other value leaves the state unchanged.
         */
        public int errno;
        public String errmsg;
        public SetOnlineStatusData data;

        public static class SetOnlineStatusData {
            public String title;
            public String content;
            public String left_text;
            public String right_text;
            public String left_url;
            public String right_url;
            /** What each button does (p80.DialogInitHelper's scheme types) and what its action needs. */
            public int left_scheme_type;
            public int right_scheme_type;
            public DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraInfo left_extra_info;
            public DialogServiceProvider.DialogInfo.DialogButtonInfo.ExtraInfo right_extra_info;
            /**
             * When this is non-null the refusal is shown through the dialog service instead of a
             * plain AlertDialog.
             */
            public InterceptData intercept;
        }

        public static class InterceptData {
            public int type;
        }
    }
}
