/*
 * Exposes three remote feature switches as booleans. Each is true only when Apollo returns the
 * named toggle and that toggle is allowed, so a missing toggle reads as off.
 */
package e;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * <p>Description: Apollo switches</p>
 */
public class ApolloSwitches {

    /**
     * These constants are passed unchanged to Apollo.getToggle as the lookup names.
     */
    public static final String UPDATE_SWITCH = "aoe_sdk_update_swich";
    public static final String DISABLE_CHECK_UPGRADE_SWITCH = "aoe_sdk_disable_check_upgrade_switch";
    public static final String REMOTE_MODEL_SWITCH = "aoe_sdk_remote_model_swich";

    public static boolean isRemoteModelEnabled() {
        IToggle remoteModelToggle = Apollo.getToggle(REMOTE_MODEL_SWITCH);
        return remoteModelToggle != null && remoteModelToggle.allow();
    }

    public static boolean isUpdateEnabled() {
        IToggle updateToggle = Apollo.getToggle(UPDATE_SWITCH);
        return updateToggle != null && updateToggle.allow();
    }

    public static boolean isDisableCheckUpgradeEnabled() {
        IToggle disableCheckUpgradeToggle = Apollo.getToggle(DISABLE_CHECK_UPGRADE_SWITCH);
        return disableCheckUpgradeToggle != null && disableCheckUpgradeToggle.allow();
    }

}
