// Stand-in for the map-setting SDK's source defaults (com.didi.map.setting.sdk, not served): which source's default
// settings the map uses.
package com.didi.map.setting.sdk;

public class MapSettings {
    public static volatile boolean honghuDefaults = true;

    public static void useHonghuDefaults() {
        honghuDefaults = true;
    }

    public static void useHxzDefaults() {
        honghuDefaults = false;
    }
}
