/*
 * Supplies the gateway URL and the headers that every risk upload uses.
 */
package com.didichuxing.tracklib;

import java.util.Map;

/** The server the tracker reports to (its gateway url) and the headers it sends. */
public interface IEnvContext {
    String getUrlKop();

    Map<String, String> getKopHeaders();
}
