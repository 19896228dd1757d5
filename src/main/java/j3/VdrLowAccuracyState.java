package j3;

/** Dead-reckoning style for low-accuracy fixes: the VDR locator without its direction, the signal not normal. */
public class VdrLowAccuracyState extends VehicleStyleState {

    public VdrLowAccuracyState(VehicleStyleSwitch switchState) {
        super(switchState);
    }

    @Override
    public void enter() {
        if (switchState.getListener() != null) {
            switchState.getListener().onTurnHint(2);
        }
        switchState.getNaviContext().setLocatorNormal(false);
        switchState.getNaviContext().setLocatorStyle(i3.NaviMapView.VEHICLE_STYLE_VDR);
        switchState.getNaviContext().setLocatorDirection(false);
        switchState.getNaviEngine().setSignalNormal(false);
    }
}
