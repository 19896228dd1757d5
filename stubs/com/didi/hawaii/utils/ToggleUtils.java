// Stand-in for the map engine's toggle reader (com.didi.hawaii.utils, an outside engine): a named switch read from the app's remote toggles (Apollo).
package com.didi.hawaii.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class ToggleUtils {
    public static boolean isEnabled(String name) {
        return Apollo.getToggle(name).allow();
    }
}
