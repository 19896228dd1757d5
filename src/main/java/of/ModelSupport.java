/*
 * The short circuit runs the ABI check only for that one type; every other type, null included,
 * returns true.
 */
package of;

import com.didi.safety.onesdk.modelresource.ODRResourceType;

import modelresource.ModelFiles;

/** Whether the device can run a model type: Face++ V5 needs a supported ABI, the others run everywhere. */
public final class ModelSupport {
    private ModelSupport() {
    }

    public static boolean isSupported(ODRResourceType type) {
        return type != ODRResourceType.TYPE_FACE_PLUS_V5 || ModelFiles.isAbiSupported();
    }
}
