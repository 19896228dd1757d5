/*
 * Answers three questions for each model type: whether it is built in, which version a download
 * asks for, and which files the download holds. Every built-in check goes through builtIn, which
 * reads a remote toggle whose name ends in the type's number.
 */
package config;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.apollo.sdk.Apollo;

import modelresource.ModelFiles;

/**
 * The model resources' settings: a type whose model the app carries built in is ready without a
 * download (remote toggles safety_model_builtin_<type number>), and the files a type's download
 * holds (face++ V5: ModelFiles; others: not listed).
 */
public final class ModelConfig {
    private ModelConfig() {
    }

    /**
     * For example, a type whose getType() is 4 reads the toggle safety_model_builtin_4, and that
     * toggle's allow() is the answer.
     */
    private static boolean builtIn(ODRResourceType type) {
        return Apollo.getToggle("safety_model_builtin_" + type.getType()).allow();
    }

    public static boolean isFaceModelEnabled() {
        return builtIn(ODRResourceType.TYPE_FACE);
    }

    public static boolean isOcrEnabled() {
        return builtIn(ODRResourceType.TYPE_OCR);
    }

    public static boolean isDorvoNixEnabled() {
        return builtIn(ODRResourceType.TYPE_CAR_FACE);
    }

    public static boolean isFacePlusV5Enabled() {
        return builtIn(ODRResourceType.TYPE_FACE_PLUS_V5);
    }

    /** The model version a type's download asks for (toggle safety_model_version, the type's number); "" for the newest. */
    public static String getTargetModelVersion(int type) {
        // The parameter key is the type's number as text, so type 4 reads key 4; when the toggle
        // is off, the empty default comes back.
        return ToggleHelper.getParam("safety_model_version", String.valueOf(type), "");
    }

    public static String[] getModelFileNames(int type) {
        // Returns null, not an empty array, for every type other than face++ V5, so callers must
        // check for null.
        return type == ODRResourceType.TYPE_FACE_PLUS_V5.getType() ? ModelFiles.getModelFileNames() : null;
    }
}
