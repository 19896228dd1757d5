package j3;

/** Long-tunnel style: the tunnel locator without its direction, the signal not normal. */
public class Tunnel100State extends VehicleStyleState {

    public Tunnel100State(VehicleStyleSwitch switchState) {
        super(switchState);
    }

    @Override
    public void enter() {
        if (switchState.getListener() != null) {
            switchState.getListener().onTurnHint(3);
        }
        switchState.getNaviContext().setLocatorNormal(false);
        switchState.getNaviContext().setLocatorStyle(i3.NaviMapView.VEHICLE_STYLE_TUNNEL);
        switchState.getNaviContext().setLocatorDirection(false);
        switchState.getNaviEngine().setSignalNormal(false);
    }
}
