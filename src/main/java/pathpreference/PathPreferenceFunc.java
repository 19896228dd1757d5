/*
 * Entry points that open PathPreferenceDialog, plus tests on route preference flags. Each show
 * overload packs refer, bizType and isUseStorage=true into a bundle and shows a new dialog through
 * the activity's support fragment manager. A null activity is only logged.
 * startChoosePathPreference and showDefaultPathPreference both end in these overloads: the first
 * from any Context and a string refer, the second always with refer 1. The is* methods test one
 * bit of a combined flag value.
 */
package pathpreference;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingLog;

import sdk.util.Utils;

public class PathPreferenceFunc {

    public static final String LOG_TAG = "PathPreferenceFunc";

    public static final String MAP_SETTING_PATH_PREFERENCE = "setting_path_preference";
    public static final String MAP_SETTING_PATH_CLOSE_PREFERENCE = "setting_path_close_preference";

    /**
     * Shows the dialog on the context's activity, with the string refer read as an int (0, which
     * the dialog takes as 1, when it is not a number) and no business type.
     */
    public static void startChoosePathPreference(Context context, String refer) {
        // Only FragmentActivity contexts can host the dialog; any other context is logged and
        // nothing is shown.
        if (!(context instanceof FragmentActivity)) {
            MapSettingLog.log(LOG_TAG, "startChoosePathPreference failed for context is not an activity, refer = " + refer);
            return;
        }

        showPathPreferenceDialog((FragmentActivity) context, Utils.toInt(refer), -1);
    }

    /**
     * Unknown has no bit to mask, so it is tested by equality: 0 is Unknown, while 18 is not.
     */
    public static boolean isUnknown(@PathPreferenceFlags.PathFlag int pathFlag) {
        return pathFlag == PathPreferenceFlags.Unknown;
    }

    public static boolean isAutoRecommend(@PathPreferenceFlags.PathFlag int pathFlag) {
        // Each bit test masks one bit. For pathFlag 18 (AvoidCharge | AvoidJam), 18 & 1 is 0, so
        // this returns false, while isAvoidCharge sees 18 & 2 == 2 and returns true.
        return (pathFlag & PathPreferenceFlags.AutoRecommend) == PathPreferenceFlags.AutoRecommend;
    }

    public static boolean isAvoidCharge(@PathPreferenceFlags.PathFlag int pathFlag) {
        return (pathFlag & PathPreferenceFlags.AvoidCharge) == PathPreferenceFlags.AvoidCharge;
    }

    public static boolean isAvoidJam(@PathPreferenceFlags.PathFlag int pathFlag) {
        return (pathFlag & PathPreferenceFlags.AvoidJam) == PathPreferenceFlags.AvoidJam;
    }

    public static boolean isTimeFirst(@PathPreferenceFlags.PathFlag int pathFlag) {
        return (pathFlag & PathPreferenceFlags.TimeFirst) == PathPreferenceFlags.TimeFirst;
    }

    public static boolean isHighWayFirst(@PathPreferenceFlags.PathFlag int pathFlag) {
        return (pathFlag & PathPreferenceFlags.HighWayFirst) == PathPreferenceFlags.HighWayFirst;
    }

    public static void showPathPreferenceDialog(FragmentActivity fragment, int refer, int bizType) {

        if (fragment == null) {
            MapSettingLog.log(LOG_TAG, "startChoosePathPreference failed for context is null, refer = " + refer);
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putInt("refer", refer);
        bundle.putInt("bizType", bizType);
        bundle.putBoolean("isUseStorage", true);

        final PathPreferenceDialog dialogFragment = new PathPreferenceDialog();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragment.getSupportFragmentManager(), "pathprefrence");
    }

    /**
     * AppCompatActivity is a FragmentActivity, so this overload is only chosen for an
     * AppCompatActivity static type; its body does the same as the one above.
     */
    public static void showPathPreferenceDialog(AppCompatActivity activity, int refer, int bizType) {
        if (activity == null) {
            MapSettingLog.log(LOG_TAG, "startChoosePathPreference failed for context is null, refer = " + refer);
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putInt("refer", refer);
        bundle.putInt("bizType", bizType);
        bundle.putBoolean("isUseStorage", true);

        final PathPreferenceDialog dialogFragment = new PathPreferenceDialog();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(activity.getSupportFragmentManager(), "pathprefrence");
    }

    public static void showDefaultPathPreference(FragmentActivity activity, String refer, int bizType) {
        // The refer string is not read; refer is always 1 here, while bizType is passed through.
        showPathPreferenceDialog(activity, 1, bizType);
    }

    public static void showDefaultPathPreference(AppCompatActivity activity, String refer, int bizType) {
        showPathPreferenceDialog(activity, 1, bizType);
    }
}
