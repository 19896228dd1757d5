/*
 * Applies the inertial dead-reckoning presentation when the switcher picks it. It raises turn hint
 * 2, sets locator style 2, and marks the signal abnormal. It shows the direction only for
 * navigation flag types 1 or 3. Then it shows one notice of type 1 for 60: the configured drift
 * text if the location manager reports drift with low confidence, otherwise a fixed default
 * message.
 */
package j3;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class VdrState extends VehicleStyleState {

    public VdrState(VehicleStyleSwitch switchState) {
        super(switchState);
    }

    @Override
    public void enter() {
            if (switchState.getListener() != null) {
                switchState.getListener().onTurnHint(2);
            }
            switchState.getNaviContext().setLocatorNormal(false);
            switchState.getNaviContext().setLocatorStyle(2);
            // For example, type 1 or 3 gives true; type 2 gives false and hides the direction.
            switchState.getNaviContext().setLocatorDirection(
                    switchState.getNaviFlag().getType() == 1 ||
                            switchState.getNaviFlag().getType() == 3);
            Context context = switchState.getNaviEngine().getContext();
            switchState.getNaviEngine().setSignalNormal(false);
            // Both conditions must hold. An empty configured text falls through to the default
            // message even when drift is reported.
            if (DIDILocationManager.getInstance(context).isDriftAndLowConfidence()
                    && !TextUtils.isEmpty(com.didi.hawiinav.common.utils.ApolloHawaii.driftVdrBroadcast)) {
                switchState.getNaviEngine().showNotice(1,
                        com.didi.hawiinav.common.utils.ApolloHawaii.driftVdrBroadcast, 60);
                // This early return skips clearNotice, so the drift notice is shown without
                // clearing any earlier notice.
                return;
            }
            switchState.getNaviEngine().clearNotice();
            switchState.getNaviEngine().showNotice(1,
                    "卫星导航信号弱，示例地图智能定位已开启", 60);
    }
}
