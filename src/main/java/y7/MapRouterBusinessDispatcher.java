/*
 * Per-instance variant of the scene presenter registry. start and stop take the same lookup,
 * create-through-factory, onStart and onStop-then-remove steps, but each object holds its own map.
 * It makes no recorder state change and sends no multiple-scene report.
 */
package y7;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.SceneParams;

import java.util.HashMap;

import annotations.KeepRule;
import log.Logger;
import scene.BusinessPresenter;

@KeepRule(methodModifiers = 1, methodReg = "\\w*")
public class MapRouterBusinessDispatcher {

    public HashMap<String, BusinessPresenter> presenters = new HashMap<>(2);

    public static final String TAG = "MapRouterBusinessDispatcher";

    public MapRouterBusinessDispatcher() {
        Logger.log(TAG, "MapRouterBusinessDispatcher: MapRouterBusinessDispatcher ()");
    }

    public void stop(String sceneId) {
        Logger.log(TAG, "MapRouterBusinessDispatcher: stop (" + sceneId + ")");
        Logger.log(TAG, "stop() sceneId:" + sceneId);
        BusinessPresenter businessPresenter = presenters.get(sceneId);
        if (businessPresenter != null) {
            businessPresenter.onStop();
            presenters.remove(sceneId);
        } else {
            Logger.log(TAG, "stop() " + sceneId + " has stopped");
        }
    }

    public BusinessPresenter start(Context context, String sceneId, SceneParams params, PresenterFactory factory) {
        Logger.log(TAG, "MapRouterBusinessDispatcher: start (" + context + "," + sceneId + "," + params + "," + factory + ")");
        Logger.log(TAG, "start() sceneId :" + sceneId);
        VersionInfo.printVersion();
        BusinessPresenter businessPresenter = presenters.get(sceneId);
        // Only an unknown id reaches the factory; a known id gets onStart again with the new
        // params.
        if (businessPresenter == null) {
            businessPresenter = factory.create(context, params);
            if (businessPresenter != null) {
                // The presenter is stored before onStart runs, so the entry stays even if onStart
                // throws.
                presenters.put(sceneId, businessPresenter);
                businessPresenter.onStart(params);
            }
        } else {
            businessPresenter.onStart(params);
        }
        return businessPresenter;
    }
}
