/*
 * Looks up a named URL in the current business configuration.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.BusinessConfigProvider;

public final class ServerUrlResolver {
    public static String resolveUrl(String urlName) {
        return BusinessConfigProvider.getInstance().getConfig().getUrl(urlName);
    }

}
