package odr;

import com.didi.safety.onesdk.modelresource.ODRResourceType;

import java.io.File;

import jalnovel.JalnoVel;

/** Whether a resource type's files are on the device: its folder under the model root holds files. */
public final class ResourceAvailability {
    private ResourceAvailability() {
    }

    public static boolean isAvailable(ODRResourceType type) {
        File[] files = new File(JalnoVel.getModelRootDir(), type.hundredfortythreelmoqjru()).listFiles();
        return files != null && files.length > 0;
    }
}
