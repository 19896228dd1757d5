package w7;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Reads remote toggles through Apollo and turns their experiment parameters into typed settings.
 * Most getters return a fixed default when the toggle is off or carries no experiment, so callers
 * need no null handling of their own.
 */
public class ApolloConfig {

    public static final String TAG = "sdsdk-Apollo";

    public static boolean isChooseRouteEnabled() {
        return Apollo.getToggle("map_navi_hmi_choose_route").allow();
    }

    public static int getDrivingBusinessType() {
        IToggle toggle = Apollo.getToggle("tracksdk_use_4_driving_map_navi");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                // The experiment's value wins; 1000 is returned both when the toggle is off and
                // when it has no experiment.
                return experiment.getParam("driving_business_type", 1000).intValue();
            }
        }

        return 1000;
    }

    public static boolean isUseDolphin() {
        IToggle toggle = Apollo.getToggle("gray_map_navi_driver_usedolphin");

        boolean isUseDolphin = false;
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                int enableDolphin = experiment.getParam("usedolphin", 0).intValue();
                // Only exactly 1 enables it; 0, 2 or a missing param all read as false.
                isUseDolphin = enableDolphin == 1;
            }
        }

        return isUseDolphin;
    }

    public static int getUpperLimit() {
        return getApertureControlValue("upper_limit", 1000);
    }

    public static int getLowerLimit() {
        return getApertureControlValue("lower_limit", 15);
    }

    /**
     * Shared by the upper and lower limit getters, which read different keys of the same
     * aperture-control toggle.
     */
    public static int getApertureControlValue(String key, int defValue) {
        IToggle toggle = Apollo.getToggle("map_navi_hmi_aperture_control");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String defaultValue = String.valueOf(defValue);
                // The parameter comes back as a string and is parsed here; a non-numeric value
                // such as "abc" falls back to defValue instead of throwing.
                String value = experiment.getParam(key, defaultValue);
                try {
                    return Integer.parseInt(value);
                } catch (Exception e) {
                    return defValue;
                }
            }
        }
        return defValue;
    }

    public static String getSearchHintText(Context context) {
        String text = "";
        try {
            IToggle toggle = Apollo.getToggle("map_navi_selfdriving");
            if (toggle != null && toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                // A null experiment throws here and lands in the catch below, leaving text as the
                // empty default.
                text = experiment.getParam("search_hint_text", "");
            } else {
                m8.SdkLog.logWarn(TAG, "getSearchHintText,apollo not allow");
            }
        } catch (Exception e) {
            m8.SdkLog.logWarn(TAG, "getSearchHintText:e=" + e.getMessage());
        }
        // Logged on every path, including the empty result.
        m8.SdkLog.logInfo(TAG, "getSearchHintText:text=" + text);
        return text;
    }
}
