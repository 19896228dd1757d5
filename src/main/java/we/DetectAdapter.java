/*
 * Supplies empty bodies for many of the listener and callback events so a concrete detector
 * overrides only those it reacts to, and carries a public enabled flag, true by default, with
 * accessors.
 */
package we;

public abstract class DetectAdapter implements DetectListener, DetectCallback {
    public boolean enabled = true;

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onNext() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public String getPageName() {
        // Every subclass that does not override this reports the same fixed page name.
        return "collpg";
    }

    @Override
    public void onExit() {
    }
}
