/*
 * Abstract callback that must handle a VeltefenResult or an error code and message; onStart and
 * onFinish are optional no-op hooks.
 */
package q60;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

public abstract class VeltefenCallback {

    public abstract void onSuccess(VeltefenResult veltefenResult);

    public abstract void onError(int errorCode, String errorMsg);

    public void onStart() {

    }

    public void onFinish() {

    }
}
