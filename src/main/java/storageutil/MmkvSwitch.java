/*
 * isEnabled checks the storage_mmkv_switch remote toggle afresh on every call, and nothing is
 * cached here.
 */
package storageutil;

import com.didichuxing.apollo.sdk.Apollo;

/** The remote switch that makes every store MMKV, whatever the Android version. */
public final class MmkvSwitch {
    private MmkvSwitch() {
    }

    public static boolean isEnabled() {
        return Apollo.getToggle("storage_mmkv_switch").allow();
    }
}
