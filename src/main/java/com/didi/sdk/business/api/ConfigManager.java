/*
 * Singleton of runtime settings. abTest is read from a volatile field that starts as null.
 * getToken forwards to UserInfoApi on each call, so the token is never cached here. getInstance
 * and instance return the same object.
 */
package com.didi.sdk.business.api;

/** Session settings the app reads while it runs. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static ConfigManager instance() {
        return INSTANCE;
    }

    private volatile AbTest abTest;

    /** The A/B test config the app runs under, or null while none is set. */
    public AbTest abTest() {
        return abTest;
    }

    /** An A/B test config: its style picks the look of the permission texts and cards (1 the kf look). */
    public static final class AbTest {
        /**
         * final, so an AbTest's style is fixed; a different style needs a new AbTest.
         */
        private final int style;

        public AbTest(int style) {
            this.style = style;
        }

        public int style() {
            return style;
        }
    }

    /** The signed-in user's token. */
    public String getToken() {
        return UserInfoApi.getInstance().getToken();
    }
}
