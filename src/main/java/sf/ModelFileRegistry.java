/*
 * Each type int goes unchanged to ModelConfig for its file names and target version. Each ready
 * check asks ModelResourceChecker about one fixed ODRResourceType.
 */
package sf;

import com.didi.safety.onesdk.modelresource.ODRResourceType;

import config.ModelConfig;
import modelresource.ModelResourceChecker;

/** The model types' files and target versions (config.ModelConfig) and whether they are on the device. */
public final class ModelFileRegistry {
    private ModelFileRegistry() {
    }

    public static String[] getModelFileNames(int type) {
        return ModelConfig.getModelFileNames(type);
    }

    public static String getTargetModelVersion(int type) {
        return ModelConfig.getTargetModelVersion(type);
    }

    /**
     * These checks only report; nothing here fetches a model that is missing.
     */
    public static boolean isFaceReady() {
        return ModelResourceChecker.isResourceReady(ODRResourceType.TYPE_FACE);
    }

    public static boolean isOcrReady() {
        return ModelResourceChecker.isResourceReady(ODRResourceType.TYPE_OCR);
    }

    public static boolean isCarReady() {
        return ModelResourceChecker.isResourceReady(ODRResourceType.TYPE_CAR_FACE);
    }

    public static boolean isFacePlusV5Ready() {
        return ModelResourceChecker.isResourceReady(ODRResourceType.TYPE_FACE_PLUS_V5);
    }
}
