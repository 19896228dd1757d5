// Stand-in for the navigation SDK's business tracker (com.didi.nav.sdk.driver.utils, not served): keeps the last pair
// of businesses reported active at once instead of sending it.
package com.didi.nav.sdk.driver.utils;

public class ActiveBusinessUtils {
    public static volatile String[] lastMultipleActive;

    public static void onMultipleActive(String first, String second) {
        lastMultipleActive = new String[]{first, second};
    }
}
