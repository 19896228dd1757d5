/*
 * Starts a liveness detection run for a biz token through a lazily created singleton and forwards
 * the SDK's events to a LivenessCallback. The SDK config gets a fixed API host and, when external
 * resource paths exist, those paths; otherwise the bundled model resource must be available, or
 * the caller gets onPreDetectFinish with code 1 and detection never starts. The liveness file path
 * is also stored in LivenessSession.
 */
package uv;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;
import com.megvii.lv5.sdk.manager.MegLiveManager;

import odr.ExternalResourceProvider;
import odr.ResourceAvailability;
import jalnovel.JalnoVel;
import session.LivenessSession;

public class LivenessFacade {
    public static final String TAG = "FppFacadeV5";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile LivenessFacade instance;

    public static LivenessFacade getInstance() {
        if (instance == null) {
            synchronized (LivenessFacade.class) {
                // Rechecked under the lock so two threads that both saw null do not create two
                // instances.
                if (instance == null) {
                    instance = new LivenessFacade();
                }
            }
        }
        return instance;
    }

    public void startLiveness(String bizToken, final LivenessCallback callback) {
        MegLiveDetectConfig config = new MegLiveDetectConfig();
        config.setBizToken(bizToken);
        config.setHost("https://api.megvii.com");
        ExternalResourceProvider.ResourcePaths externalResources = ExternalResourceProvider.getResourcePaths();
        // External paths take precedence; resource availability is checked only when none are
        // provided.
        if (externalResources != null) {
            new StringBuilder().append("Face++ external resource paths: ").append(externalResources);
            config.setPath1(externalResources.path1);
            config.setPath2(externalResources.path2);
            config.setModelPath(externalResources.modelPath);
            config.setResourceDirPath(externalResources.resourceDirPath);
        } else if (!ResourceAvailability.isAvailable(ODRResourceType.TYPE_FACE_PLUS_V5)) {
            callback.onPreDetectFinish(1, "Face++ V5 resources are unavailable");
            return;
        }
        MegLiveManager.getInstance().startDetect(
                JalnoVel.getContext(), config, new MegLiveDetectListener() {
                    @Override
                    public void onLivenessLocalFileCallBack(MegliveLocalFileInfo info) {
                    }

                    @Override
                    public void onLivenessFileCallback(String livenessFilePath) {
                        callback.onLivenessFile(livenessFilePath);
                        // The caller is notified before the session field is set, so reading
                        // LivenessSession.livenessFilePath inside onLivenessFile gives the earlier
                        // value.
                        LivenessSession.livenessFilePath = livenessFilePath;
                    }

                    @Override
                    public void onPreDetectFinish(int errorCode, String message) {
                        new StringBuilder().append("onPreDetectFinish, code=").append(errorCode).append(", message=").append(message);
                        callback.onPreDetectFinish(errorCode, message);
                    }

                    @Override
                    public void onDetectFinish(int errorCode, String message, String resultInfo) {
                        new StringBuilder().append("onDetectFinish, code=").append(errorCode).append(", message=").append(message);
                        callback.onDetectFinish(errorCode, message, resultInfo);
                    }
                });
    }
}
