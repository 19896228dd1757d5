/*
 * Reads a remote toggle and reports whether Build.MODEL appears in its "os_models" comma list; a
 * missing or disallowed toggle gives false.
 */
package m6;

import android.content.Context;
import android.os.Build;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** Whether this device model is on the remote list of models with a display cutout. */
public final class ModelUtils {
    private ModelUtils() {
    }

    public static boolean isSupportedModel(Context context) {
        IToggle toggle = Apollo.getToggle("dolphin_cutout_special_phone_model");
        if (toggle == null || !toggle.allow()) return false;
        String models = toggle.getExperiment().getParam("os_models", "");
        // The match is exact and case-sensitive with no trimming, so in the list "X, Y" the second
        // entry only matches a model named " Y".
        for (String m : models.split(",")) {
            if (m.equals(Build.MODEL)) return true;
        }
        return false;
    }
}
