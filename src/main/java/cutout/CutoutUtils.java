/*
 * Decides whether this device's model appears in the comma-separated "os_models" parameter of a
 * remote Apollo toggle; a missing or disallowed toggle, or an empty list, gives false.
 */
package cutout;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import device.DeviceUtils;

public class CutoutUtils {
    public static boolean isSpecialPhoneModel(Context context) {
        IToggle iToggle = Apollo.getToggle("dolphin_cutout_special_phone_model");
        if (iToggle == null || !iToggle.allow()) {
            return false;
        }
        String models = iToggle.getExperiment().getParam("os_models", "");
        if (TextUtils.isEmpty(models)) {
            return false;
        }
        String modelFor = DeviceUtils.getModelFor(context);
        // Entries are compared exactly, so an entry with spaces around it matches only a model
        // string that has the same spaces.
        for (String model : models.split(",")) {
            if (TextUtils.equals(modelFor, model)) {
                return true;
            }
        }
        return false;
    }
}
