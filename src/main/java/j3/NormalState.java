package j3;

/** Normal style: the plain locator with its direction, the signal normal and the weak-signal notices cleared. */
public class NormalState extends VehicleStyleState {

    public NormalState(VehicleStyleSwitch switchState) {
        super(switchState);
    }

    @Override
    public void enter() {
        if (switchState.getListener() != null) {
            switchState.getListener().onTurnHint(0);
        }
        switchState.getNaviContext().setLocatorNormal(true);
        switchState.getNaviContext().setLocatorStyle(i3.NaviMapView.VEHICLE_STYLE_NORMAL);
        switchState.getNaviContext().setLocatorDirection(true);
        switchState.getNaviEngine().setSignalNormal(true);
        switchState.getNaviEngine().clearNotice();
    }
}
