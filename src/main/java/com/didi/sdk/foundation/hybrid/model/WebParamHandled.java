/*
 * Holds two lists of parameter names, to remove and to add. The accessors return the stored lists
 * themselves, not copies.
 */
package com.didi.sdk.foundation.hybrid.model;

import java.util.List;

/** One entry of the web-parameter config: {"remove": [names], "add": [names]}. */
public class WebParamHandled {
    List<String> remove;
    List<String> add;

    public List<String> removeConfig() {
        return remove;
    }

    public List<String> addConfig() {
        return add;
    }
}
