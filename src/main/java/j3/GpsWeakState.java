/*
 * Drives the map's weak-satellite-signal presentation when the switcher picks it. On entry it
 * raises turn hint 1 and speaks a warning, but the warning only plays when 20 seconds have passed
 * since the last one. It then sets locator style 4, stores the entry time, shows notice type 2
 * with duration 20, and turns off both the locator direction and the engine's normal-signal flag.
 */
package j3;

import com.didi.hawaii.utils.HWSystem;

public class GpsWeakState extends VehicleStyleState {
    public static final String weakSignalWarning = "卫星导航信号弱，请谨慎驾驶";
    public static final String weakSignalMessage = "卫星导航信号弱，请谨慎驾驶";
    /**
     * Time of the last spoken warning; it is read only by isVoiceCooldownOver and updated just
     * before speaking.
     */
    public long lastVoiceTime;
    public long weakStartTime;

    public GpsWeakState(VehicleStyleSwitch switchState) {
        super(switchState);
    }

    public final boolean isWeakTimeout() {
        // Whole seconds via integer division, so a 19,999 ms gap gives 19 and returns false;
        // 25,000 ms gives 25 and returns true.
        return (HWSystem.currentTime() - weakStartTime) / 1000L >= 20;
    }

    public final boolean isVoiceCooldownOver() {
        return (HWSystem.currentTime() - lastVoiceTime) / 1000L >= 20;
    }

    @Override
    public void enter() {
        if (switchState.getListener() != null) {
            switchState.getListener().onTurnHint(1);
            // The cooldown is checked before lastVoiceTime is overwritten, so re-entering within
            // 20 seconds shows the hint but stays silent.
            if (isVoiceCooldownOver()) {
                lastVoiceTime = HWSystem.currentTime();
                switchState.getListener()
                        .onVoiceWarning(1, weakSignalWarning);
            }
        }
        switchState.getNaviContext().setLocatorNormal(false);
        switchState.getNaviContext().setLocatorStyle(4);
        // Set on every entry, so isWeakTimeout measures from the most recent entry.
        weakStartTime = HWSystem.currentTime();
        switchState.getNaviEngine()
                .showNotice(2, weakSignalMessage, 20);
        switchState.getNaviContext().setLocatorDirection(false);
        switchState.getNaviEngine().setSignalNormal(false);
    }
}
