/*
 * Builds the presenter that a dispatcher's start registers; the dispatchers skip registration on
 * null.
 */
package y7;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.SceneParams;

import scene.BusinessPresenter;

public interface PresenterFactory {
    BusinessPresenter create(Context context, SceneParams params);

}
