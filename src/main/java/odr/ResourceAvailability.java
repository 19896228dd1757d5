/*
 * A direct pass-through: the answer is whatever ModelResourceChecker reports at the moment of the
 * call, with nothing cached.
 */
package odr;

import com.didi.safety.onesdk.modelresource.ODRResourceType;

import modelresource.ModelResourceChecker;

/** Whether a resource type's files are on the device: ModelResourceChecker's answer. */
public final class ResourceAvailability {
    private ResourceAvailability() {
    }

    public static boolean isAvailable(ODRResourceType type) {
        return ModelResourceChecker.isResourceReady(type);
    }
}
