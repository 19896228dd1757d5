/*
 * Looks up the channel through SystemUtil with a fallback.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;

/** The channel the app was shipped through. */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    public static final class ChannelStore {

        private ChannelStore() {
        }

        /** The app's channel, or the default given when it has none. */
        public static String getChannel(Context context, String defaultChannel) {
            String channel = SystemUtil.getChannelId();
            // An empty or null channel id yields the caller's default, so "" from SystemUtil gives
            // defaultChannel.
            return TextUtils.isEmpty(channel) ? defaultChannel : channel;
        }
    }
}
