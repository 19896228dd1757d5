/*
 * Sends the listen-mode query and update requests through NetRequestManager. Each request carries
 * the city id and coordinates from LocationProvider plus the configured ThreadType. postListenMode
 * hands the update to Schedulers.execute, which calls sendListenMode. That method first stores the
 * new state in ListenModeCache and then sends it, adding the dispatch id as extra_params when one
 * exists.
 */
package zi;

import android.text.TextUtils;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.modesettings.ListenModeBody;
import com.didi.sdk.business.core.modesettings.ListenModeCache;
import com.didi.sdk.business.core.modesettings.ListenModeUrls;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenModeRequest {
    /**
     * Fixed at construction, MAIN by default, and handed to every request through setThreadType.
     */
    public final ThreadType threadType;

    public ListenModeRequest() {
        this(ThreadType.MAIN);
    }

    public ListenModeRequest(ThreadType threadType2) {
        this.threadType = threadType2;
    }

    public Object requestListenMode(NetRequestCallback<ListenModeResponse> callback) {
        // Returns sendRequest's result as an untyped Object; the callback is passed straight to
        // the request manager.
        return NetRequestManager.getInstance().sendRequest(new NetParam.Builder().setBaseUrl(ListenModeUrls.getBaseUrl()).addParam("city_id", LocationProvider.getInstance().getCityId()).addParam("lat", LocationProvider.getInstance().getLatitude()).addParam("lng", LocationProvider.getInstance().getLongitude()).setPath(ListenModeUrls.getQueryPath()).setThreadType(this.threadType).build(), callback);
    }

    public void postListenMode(ListenModeResponse listenModeResponse, boolean enabled, NetRequestCallback<ListenModeResponse> callback) {
        Schedulers.execute(() -> {
            sendListenMode(listenModeResponse, enabled, callback);
        });
    }

    public final void sendListenMode(ListenModeResponse listenModeResponse, boolean enabled, NetRequestCallback callback) {
        // The cache is updated before the request is sent and is not rolled back here, so it holds
        // the new enabled value even if the request later fails.
        ListenModeCache.update(ListenModeBody.create(listenModeResponse, enabled));
        NetParam.Builder builder = new NetParam.Builder();
        builder.setBaseUrl(ListenModeUrls.getBaseUrl()).setPath(ListenModeUrls.getUpdatePath()).addParam("city_id", LocationProvider.getInstance().getCityId()).addParam("lat", LocationProvider.getInstance().getLatitude()).addParam("lng", LocationProvider.getInstance().getLongitude()).setBody(ListenModeBody.create(listenModeResponse, enabled)).setThreadType(this.threadType);
        String dispatchId = PassportManager.getInstance().getDispatchId();
        // A null or empty dispatch id leaves extra_params out entirely.
        if (!(dispatchId == null || TextUtils.isEmpty(dispatchId))) {
            JSONObject extraParams = new JSONObject();
            try {
                extraParams.put("dispatch_id", PassportManager.getInstance().getDispatchId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.addParam("extra_params", extraParams);
        }
        NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }
}
