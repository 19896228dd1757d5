// Stand-in for the crash/quality-report SDK's package collector (outside SDK, not served):
// reports the running application's package name.
package com.didichuxing.mas.sdk.quality.report.collector;

import android.app.ActivityThread;

public class PackageCollector {
    public static String getPackageName() {
        String name = ActivityThread.currentPackageName();
        return name == null ? "" : name;
    }
}
