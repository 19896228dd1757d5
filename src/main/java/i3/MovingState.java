package i3;

/**
 * Active only while both enabled and moving. Both start true, so the state reads active until the
 * first velocity update.
 */
public final class MovingState {

    public boolean enabled = true;
    public boolean moving = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // A speed of at least 1.38 counts as moving.
    public void updateVelocity(ba.NaviLocation carLocation) {
        moving = carLocation.velocity >= 1.38F;
    }

    public boolean isActive() {
        return enabled && moving;
    }
}
