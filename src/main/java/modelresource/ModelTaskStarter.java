/*
 * Starts the download of the Face++ V5 model package and reports the outcome through a
 * ResourceCallback. start first checks the context and the ABI-based file list from buildRequest.
 * It then hands AlgoModelTaskManager an AlgoModelTask with a listener, together with two config
 * values read from JalnoVel. On a successful download the listener re-runs ModelResourceChecker
 * before calling onSuccess, so a download that leaves an incomplete package is reported through
 * onError instead. The callback may be null, in which case results are dropped.
 */
package modelresource;

import android.content.Context;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTask;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;

import jalnovel.JalnoVel;

import config.ModelConfig;

/**
 * ODR 任务构造与下载流程。
 */
public final class ModelTaskStarter {

    public static final String TAG = "JalnoVelModelResource";

    /**
     * background is copied unchanged into the request.
     */
    public static void start(Context context, int background, final ResourceCallback callback) {
        if (context == null) {
            notifyError(callback, "context is null");
            return;
        }
        AlgoModelTask.ModelConfig request = buildRequest(background);
        // An empty list means ModelFiles found no supported ABI, so no task is started.
        if (request.modelFilesNames.length == 0) {
            notifyError(callback, "Face++ V5 does not support the current ABI");
            return;
        }
        AlgoModelTaskManager.startTask(
                new AlgoModelTask(
                        context.getApplicationContext(),
                        request,
                        new AlgoModelTask.MessageListener() {
                            @Override
                            public void onSuccess(int myVersion, String targetVersion) {
                                // This check also passes when ModelConfig enables the type, in
                                // which case success is reported without inspecting the downloaded
                                // files.
                                if (ModelResourceChecker.isResourceReady(ODRResourceType.TYPE_FACE_PLUS_V5)) {
                                    if (callback != null) {
                                        callback.onSuccess(targetVersion);
                                    }
                                } else {
                                    reportFailure(callback, "Face++ V5 resources are unavailable after download");
                                }
                            }

                            @Override
                            public void onMessage(int status, int code, String message) {
                                new StringBuilder().append("Face++ V5 resource message, code=").append(code).append(", message=").append(message);
                            }

                            @Override
                            public void onFailed(int reason) {
                                // The numeric reason is not passed on; the callback receives only
                                // this fixed message.
                                reportFailure(callback, "Face++ V5 resource download failed");
                            }

                            @Override
                            public void onComplete(int version) {
                                // Forwarded from the task's own onComplete, whether or not
                                // onSuccess or onError was called.
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        }
                ),
                JalnoVel.getConfigValue("sec/risk-gateway/common/dd_sdk_slimming_config_with_modelVersion"),
                JalnoVel.getConfigValue("sec/risk-gateway/common/dd_sdk_sliming_config_with_model_fallback")
        );
    }

    /**
     * The request always targets the Face++ V5 type, with its target version from ModelConfig;
     * modelFilesNames is empty on an unsupported ABI.
     */
    public static AlgoModelTask.ModelConfig buildRequest(int background) {
        int type = ODRResourceType.TYPE_FACE_PLUS_V5.getType();
        AlgoModelTask.ModelConfig request = new AlgoModelTask.ModelConfig();
        request.type = type;
        request.sdkVersion = JalnoVel.getSdkVersion();
        request.background = background;
        request.modelFilesNames = ModelFiles.getModelFileNames();
        request.targetModelVer = ModelConfig.getTargetModelVersion(type);
        return request;
    }

    /**
     * Takes the same path as notifyError.
     */
    public static void reportFailure(ResourceCallback callback, String reason) {
        notifyError(callback, reason);
    }

    public static void notifyError(ResourceCallback callback, String reason) {
        if (callback != null) {
            callback.onError(reason);
        }
    }

    /**
     * Results of start; onError receives a readable reason for context, ABI, download or
     * post-download validation failures.
     */
    public interface ResourceCallback {
        void onSuccess(String targetModelVersion);

        void onComplete();

        void onError(String reason);
    }

}
