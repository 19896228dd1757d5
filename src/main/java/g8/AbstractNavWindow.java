/*
 * Base for NavWindow implementations that answers false to every query the interface declares, so
 * a subclass overrides only the checks it allows. It adds an enabled flag with accessors, and
 * leaves getState and getDescription for subclasses to define.
 */
package g8;

public abstract class AbstractNavWindow implements NavWindow {

    public abstract int getState();

    public abstract String getDescription();

    /**
     * Set and read only through the accessors below; none of the default answers in this class
     * look at it.
     */
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isInnerWindowShowing() {
        return false;
    }

    @Override
    public boolean canShowRoadYaw() {
        return false;
    }

    @Override
    public boolean canShowWindow() {
        return false;
    }

    @Override
    public boolean canShowRoadYawWindow() {
        return false;
    }

    @Override
    public boolean canShow(boolean isAuto) {
        return false;
    }

    @Override
    public boolean canShowMissionWindow() {
        return false;
    }

    @Override
    public boolean canShowBigview() {
        return false;
    }

    @Override
    public boolean canShowEventVote() {
        return false;
    }

    @Override
    public boolean canShowEventReport() {
        return false;
    }

    @Override
    public boolean canShowMjo() {
        return false;
    }

    @Override
    public boolean canShowNavEnd() {
        return false;
    }
}
