// Stand-in for the map SDK's context options (com.didi.hawaii.mapsdkv2.core, an outside GL renderer): where the SDK's
// resources (fonts, images) lie under the app's files.
package com.didi.hawaii.mapsdkv2.core;

public class MapContextOptions {
    public final String resourceDir;

    public MapContextOptions(String resourceDir) {
        this.resourceDir = resourceDir;
    }
}
