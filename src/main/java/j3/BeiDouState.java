package j3;

/** Normal style on a BeiDou fix: the same locator as the normal style. */
public class BeiDouState extends NormalState {

    public BeiDouState(VehicleStyleSwitch switchState) {
        super(switchState);
    }
}
