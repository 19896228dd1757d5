/*
 * A static holder with a private constructor; isRecSugCacheEnabled asks the toggle on each call
 * and keeps no value itself.
 */
package com.sdk.address.util;

import com.didichuxing.apollo.sdk.Apollo;

/** Switches of the address pages. */
public final class AddressConfig {
    private AddressConfig() {
    }

    /** The recommendation/suggestion cache is on (the toggle MapToggles reads its counts from). */
    public static boolean isRecSugCacheEnabled() {
        return Apollo.getToggle(MapToggles.USE_RECSUG_CACHE_TOGGLE).allow();
    }
}
