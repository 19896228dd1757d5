/*
 * getService returns a lambda that implements PoiService. Each getStartInfo call posts its
 * parameters to the start-info path on a shared background executor. It then delivers either the
 * result or the IOException to the callback through a main-looper Handler.
 */
package poiservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.poibase.PoiHttp;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rpc.RpcCallback;

/** The POI service: its requests go to the POI host off the main thread; the answer comes back on the main thread. */
public class PoiServiceFactory {
    public static final String PATH_START_INFO = "/poiservice/startinfo";
    /**
     * Static and single-threaded, and shared by every service returned, so requests run one at a
     * time in order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface PoiService {
        void getStartInfo(StartInfoParam param, RpcCallback<ReverseStationsInfo> callback);
    }

    public static PoiService getService(Context context, Map<String, String> serviceParam) {
        // Created once per getService call and captured by the service it returns.
        Handler main = new Handler(Looper.getMainLooper());
        return (param, callback) -> EXECUTOR.execute(() -> {
            try {
                ReverseStationsInfo info = PoiHttp.post(PATH_START_INFO, param, ReverseStationsInfo.class);
                main.post(() -> callback.onSuccess(info));
            } catch (IOException e) {
                main.post(() -> callback.onError(e));
            }
        });
    }
}
