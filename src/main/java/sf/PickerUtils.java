/*
 * Resolves the ACTION_PICK intent for images with MATCH_DEFAULT_ONLY.
 */
package sf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

/** Whether the system has a default app for picking a picture (one that is no chooser). */
public final class PickerUtils {
    private PickerUtils() {
    }

    public static boolean hasDefaultPicker(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo info = activity.getPackageManager().resolveActivity(pick, PackageManager.MATCH_DEFAULT_ONLY);
        // When several apps qualify and none is the default, the system resolver from package
        // "android" is returned, so that case counts as false, as does having no app at all.
        return info != null && info.activityInfo != null && !"android".equals(info.activityInfo.packageName);
    }
}
