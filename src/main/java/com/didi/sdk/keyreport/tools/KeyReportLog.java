/*
 * Forwards each tag and message unchanged to Logger2's shared logger at info level.
 */
package com.didi.sdk.keyreport.tools;

import com.didi.sdk.business.api.Logger2;

/** Log of the key-report module. */
public class KeyReportLog {

    public static void log(String tag, String msg) {
        Logger2.getLogger().info(tag, msg);
    }
}
