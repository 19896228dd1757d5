package k40;

import android.app.Activity;
import android.view.ViewManager;

/**
 * Exposes an activity and view manager along with show and hide controls.
 */
public interface OverlayHost {

    /**
     * Returns the hosted Activity.
     */
    Activity getActivity();

    /**
     * Returns the ViewManager.
     */
    ViewManager getViewManager();

    void show();

    void hide();
}
