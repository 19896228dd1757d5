/*
 * Sends the update-check request on a background scheduler instead of the caller's thread. The
 * request uses the dAppUpdate/index path with the current city id. The result goes straight to the
 * caller's callback. The md5 argument is not part of the request that is built.
 */
package ba0;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.other.upgrade.NAppUpdateResponse;

public class UpdateRequest {

    /**
     * 检测是否有app安装包
     */
    public void checkUpdate(@NonNull final String appmd5, final NetRequestCallback<NAppUpdateResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // The city id is read when the task runs, not when checkUpdate is called.
                NetParam param = new NetParam.Builder()
                        .setPath("dAppUpdate/index")
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .build();
                NetRequestManager.getInstance().sendRequest(param, callback);
            }
        });
    }
}
