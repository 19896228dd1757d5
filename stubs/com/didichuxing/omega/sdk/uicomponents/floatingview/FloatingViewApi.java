// Stand-in for the analytics SDK's floating debug view (omega UI components): keeps whether the view is set up.
package com.didichuxing.omega.sdk.uicomponents.floatingview;

public final class FloatingViewApi {

    private static volatile boolean initialized;

    private FloatingViewApi() {
    }

    public static void uninit() {
        initialized = false;
    }
}
