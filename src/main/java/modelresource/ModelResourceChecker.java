/*
 * Decides whether the resources for an ODR resource type are usable. A type whose ModelConfig flag
 * is enabled counts as ready without any disk check. Otherwise the Face++ V5 type is checked
 * through ModelFiles, and every other type is checked against its expected file list in its model
 * directory. isResourceReady wraps the check so that any Throwable gives false.
 */
package modelresource;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;

import java.io.File;

import jalnovel.JalnoVel;

import config.ModelConfig;

/**
 * ODR 资源可用性校验。
 */
public final class ModelResourceChecker {

    public static final String TAG = "JalnoVelModelResource";

    public static boolean isResourceReady(ODRResourceType typeObj) {
        try {
            return checkResource(typeObj);
        } catch (Throwable t) {
            new StringBuilder().append("check ODR resources failed, type=").append(typeObj);
        }
        return false;
    }

    /**
     * A null type is never ready.
     */
    public static boolean checkResource(ODRResourceType typeObj) {
        if (typeObj == null) {
            return false;
        }
        int type = typeObj.getType();
        if ((type == ODRResourceType.TYPE_FACE.getType() || type == ODRResourceType.TYPE_TIP_RESOURCE.getType()) && ModelConfig.isFaceModelEnabled()) {
            return true;
        }
        if (type == ODRResourceType.TYPE_OCR.getType() && ModelConfig.isOcrEnabled()) {
            return true;
        }
        if ((type == ODRResourceType.TYPE_CAR_FACE.getType() || type == ODRResourceType.TYPE_LEGACY_CAR_FACE.getType()) && ModelConfig.isDorvoNixEnabled()) {
            return true;
        }
        if (type == ODRResourceType.TYPE_FACE_PLUS_V5.getType()) {
            if (ModelConfig.isFacePlusV5Enabled()) {
                return true;
            }
            if (ModelFiles.loadDefaultModel() != null) {
                return true;
            }
            return false;
        }
        // Without a file list, any entry in the directory is enough; with one, every listed file
        // must be a non-empty regular file.
        File modelRootDir = new File(AlgoModelTaskManager.getModelDir(JalnoVel.getModelRootDir(), type));
        String[] modelFileNames = ModelConfig.getModelFileNames(type);
        if (modelFileNames == null) {
            File[] files = modelRootDir.listFiles();
            return files != null && files.length > 0;
        }
        for (String modelFileName : modelFileNames) {
            File modelFile = new File(modelRootDir, modelFileName);
            if (!modelFile.isFile() || modelFile.length() == 0L) {
                return false;
            }
        }
        // Reached only when every listed file passed; with an empty list this still requires the
        // directory to exist.
        return modelRootDir.isDirectory();
    }
}
