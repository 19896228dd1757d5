package com.didi.sdk.business.core.broadorder.api;

/** How the broadcast-order part runs, set by the app at start. */
public class BroadOrderBusinessConfig {
    /** Plays the sounds of the order card. */
    public boolean soundEnabled = true;
}
