package g8;

/**
 * One state of the navigation page (its NavWindow state code and description). Like AbstractNavWindow every
 * answer is false until a state allows it; the enabled flag holds whether the page is in landscape.
 */
public abstract class NavState extends AbstractNavWindow {
    public final int state;
    public final String description;

    public NavState(int state, String description) {
        this.state = state;
        this.description = description;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setLandscape(boolean landscape) {
        setEnabled(landscape);
    }

    public boolean allowShowDynamicWindow() {
        return false;
    }

    public boolean allowShowYawWindow() {
        return false;
    }

    public boolean allowChangeToBigView() {
        return false;
    }

    public boolean allowChangeToMJO() {
        return false;
    }

    public boolean allowChangeToSolmeLio() {
        return false;
    }

    public boolean allowShowMissionWindow() {
        return false;
    }

    public boolean isNeedEffectButton() {
        return false;
    }
}
