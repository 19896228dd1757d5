/*
 * Two hooks: onStart receives the scene's SceneParams, and onStop receives nothing.
 */
package scene;

import com.didichuxing.map.maprouter.sdk.base.SceneParams;

/** The presenter of one map-router scene (pick-up, wait, send-off) of a business. */
public interface BusinessPresenter {
    void onStart(SceneParams params);

    void onStop();
}
