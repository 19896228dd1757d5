package hw;

import android.content.Context;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTask;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTask.ModelConfig;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;

import of.ModelConfigProvider;
import of.ModelSupport;

import sf.ModelFileRegistry;

/**
 * ODR model resource manager – starts the download of model resources.
 */
public final class ModelResourceManager {

    public static final String MODULE_TAG = "AccessSecurity";

    public static final String CONFIG_URL =
            "https://security.vendor.example/sec/risk-gateway/common/dd_sdk_slimming_config_with_modelVersion";
    public static final String CONFIG_FALLBACK_URL =
            "https://security.vendor.example/sec/risk-gateway/common/dd_sdk_sliming_config_with_model_fallback";

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    /**
     * Check whether a model type is supported.
     */
    public static boolean isModelSupported(ODRResourceType type) {
        return ModelSupport.isSupported(type);
    }

    /**
     * Download a specific model resource.
     *
     * @param type  one of the {@code TYPE_*} constants from {@link ODRResourceType}
     */
    public static void downloadModel(Context context, int type) {
        // The config is built first because the early return below depends on the model file names
        // it carries.
        ModelConfig cfg = buildModelConfig(type);

        // nothing to download when Face Plus V5 has no model files
        if (type == ODRResourceType.TYPE_FACE_PLUS_V5.getType()
                && cfg.modelFilesNames.length == 0) {
            return;
        }

        // Model config is requested from the primary URL, with the second URL passed as the
        // fallback.
        AlgoModelTaskManager.startTask(
                new AlgoModelTask(context, cfg, null),
                CONFIG_URL,
                CONFIG_FALLBACK_URL);
    }

    /**
     * Build the configuration bundle for a given model type.
     */
    public static ModelConfig buildModelConfig(int type) {
        ModelConfig cfg;

        if (type == ODRResourceType.TYPE_FACE_PLUS_V5.getType()) {
            // Face Plus V5 takes its config from the provider, so type, file names and target
            // version come from there and only the SDK version is set here.
            cfg = ModelConfigProvider.getConfig(1);
            // Concatenates to "12.14.7"; keep both branches on the same value.
            cfg.sdkVersion = "12.14." + "7";
        } else {
            cfg = new ModelConfig();
            cfg.type = type;
            cfg.sdkVersion = "12.14." + "7";
            cfg.background = 1;
            // File names and target model version are looked up per type in the registry.
            cfg.modelFilesNames = ModelFileRegistry.getModelFileNames(type);
            cfg.targetModelVer = ModelFileRegistry.getTargetModelVersion(type);
        }
        return cfg;
    }

    // -----------------------------------------------------------------------
    // Convenience: download ALL required models
    // -----------------------------------------------------------------------

    /**
     * Ensure all required model resources are present.
     * Each model is only downloaded if it is not ready yet.
     */
    public static void downloadAllModels(Context context) {
        // Face model
        if (!ModelFileRegistry.isFaceReady()) {
            // The face and tip resources share one readiness check, so both are requested whenever
            // the face model is not ready.
            downloadModel(context, ODRResourceType.TYPE_FACE.getType());
            downloadModel(context, ODRResourceType.TYPE_TIP_RESOURCE.getType());
        }

        // OCR
        if (!ModelFileRegistry.isOcrReady()) {
            downloadModel(context, ODRResourceType.TYPE_OCR.getType());
        }

        // Car face
        if (!ModelFileRegistry.isCarReady()) {
            // The legacy and current car face models are requested together under the single car
            // readiness check.
            downloadModel(context, ODRResourceType.TYPE_LEGACY_CAR_FACE.getType());
            downloadModel(context, ODRResourceType.TYPE_CAR_FACE.getType());
        }

        // Face Plus V5
        if (!ModelFileRegistry.isFacePlusV5Ready()) {
            // This may still start no task, because downloadModel returns early when the V5 config
            // has no files.
            downloadModel(context, ODRResourceType.TYPE_FACE_PLUS_V5.getType());
        }
    }
}
