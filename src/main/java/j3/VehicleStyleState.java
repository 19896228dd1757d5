package j3;

/** One locator style of the vehicle-style switch; enter() puts the car locator, signal and notices into it. */
public abstract class VehicleStyleState {
    public final VehicleStyleSwitch switchState;

    public VehicleStyleState(VehicleStyleSwitch switchState) {
        this.switchState = switchState;
    }

    public abstract void enter();
}
