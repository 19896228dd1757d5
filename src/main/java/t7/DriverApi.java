/*
 * Holds a callback that receives either an error message or an RpcPoiBaseInfo, and a static method
 * that launches self-navigation.
 */
package t7;

import com.didi.nav.driving.sdk.navi.SelfNaviActivity;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class DriverApi {
    public static final String TAG = "DidiDriverApi";

    public interface Callback {

        void onError(String msg);

        void onPoiInfo(RpcPoiBaseInfo poiInfo);
    }

    public static void startSelfNavi() {
        SelfNaviActivity.launch();
    }
}
