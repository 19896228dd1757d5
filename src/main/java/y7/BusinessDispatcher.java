/*
 * Keeps one presenter per scene id in a process-wide singleton and drives each presenter's
 * lifecycle. start builds a presenter through the caller's PresenterFactory only when the id is
 * not yet registered, stores it and calls onStart; a repeat start for the same id reuses that
 * presenter and calls onStart again. stop calls onStop and drops the entry, so a later start
 * builds a fresh presenter. When a start leaves two or more scenes registered, two of the ids are
 * reported to ActiveBusinessUtils.
 */
package y7;

import android.content.Context;

import com.didi.nav.sdk.driver.utils.ActiveBusinessUtils;
import com.didichuxing.map.maprouter.sdk.base.SceneParams;

import java.util.HashMap;

import annotations.KeepRule;
import annotations.SetterMarker;
import log.Logger;
import recorder.NaviRecorder;
import scene.BusinessPresenter;

@KeepRule(methodModifiers = 1, methodReg = "\\w*")
public class BusinessDispatcher {

    /**
     * Keyed by scene id; an entry exists from a successful start until the matching stop.
     */
    public HashMap<String, BusinessPresenter> presenters = new HashMap<>(2);

    public static final String TAG = "BusinessDispatcher";

    /**
     * The JVM creates INSTANCE when it initialises this holder class, which happens on the first
     * getInstance call.
     */
    public static final class SingletonHolder {
        public static BusinessDispatcher INSTANCE = new BusinessDispatcher();

        public static BusinessDispatcher getInstance() {
            return INSTANCE;
        }
    }

    @SetterMarker
    public static BusinessDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public BusinessPresenter getSendBusinessPresenter() {
        Logger.log(TAG, "BusinessDispatcher: getSendBusinessPresenter ()");
        // Returns null when nothing is registered; otherwise returns the presenter under the fixed
        // id SendOffScene, which can also be null.
        if (presenters == null || presenters.size() == 0) {
            return null;
        } else {
            BusinessPresenter businessPresenter = presenters.get("SendOffScene");
            return businessPresenter;
        }
    }

    public void stop(String sceneId) {
        Logger.log(TAG, "BusinessDispatcher: stop (" + sceneId + ")");
        Logger.log(TAG, "stop() sceneId:" + sceneId);
        BusinessPresenter businessPresenter = presenters.get(sceneId);
        if (businessPresenter != null) {
            // The recorder state changes only when a registered presenter is actually stopped.
            NaviRecorder.get().setState(3);
            businessPresenter.onStop();
            presenters.remove(sceneId);
        } else {
            Logger.log(TAG, "stop() " + sceneId + " has stopped");
        }
    }

    public BusinessPresenter getBusinessPresenter(String sceneId) {
        Logger.log(TAG, "BusinessDispatcher: getBusinessPresenter (" + sceneId + ")");
        return presenters.get(sceneId);
    }

    public BusinessPresenter start(Context context, String sceneId, SceneParams params, PresenterFactory factory) {
        Logger.log(TAG, "BusinessDispatcher: start (" + context + "," + sceneId + "," + params + "," + factory + ")");
        Logger.log(TAG, "start() sceneId :" + sceneId);
        VersionInfo.printVersion();
        BusinessPresenter businessPresenter = presenters.get(sceneId);
        if (businessPresenter == null) {
            // A null from the factory leaves the map unchanged and is returned to the caller.
            businessPresenter = factory.create(context, params);
            if (businessPresenter != null) {
                presenters.put(sceneId, businessPresenter);
                businessPresenter.onStart(params);

                if (presenters.size() > 1) {
                    // more than one business is active at the same time
                    String[] activeBusinesses = presenters.keySet().toArray(new String[2]);
                    if (activeBusinesses != null && activeBusinesses.length > 1) {
                        Logger.log(TAG, "start() activeBusinesses > 0 :" + activeBusinesses[0] + "  " + activeBusinesses[1]);
                        ActiveBusinessUtils.onMultipleActive(activeBusinesses[0], activeBusinesses[1]);
                    }
                }
            }
        } else {
            businessPresenter.onStart(params);
        }
        return businessPresenter;
    }

}
