/*
 * Both methods read the ABI-check toggle afresh on every call.
 */
package rx;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The remote device block list of the ABI check. */
public final class DeviceConfig {
    private static final String TOGGLE = "abi_check_device_config";

    private DeviceConfig() {
    }

    public static boolean isEnabled() {
        return Apollo.getToggle(TOGGLE).allow();
    }

    /** Models listed comma-separated under "blocked_models". */
    public static List<String> getBlockedModels() {
        IToggle toggle = Apollo.getToggle(TOGGLE);
        String models = toggle.getExperiment().getParam("blocked_models", "");
        // An empty param gives a new mutable list. Otherwise Arrays.asList gives a fixed-size list
        // whose entries are not trimmed, so "a, b," yields "a" and " b", with split dropping the
        // trailing empty entry.
        return models.isEmpty() ? new ArrayList<>() : Arrays.asList(models.split(","));
    }
}
