/*
 * Builds item labels from the shares' platforms and shows them as a list dialog; separately, it
 * sends the picked platform to the tracker.
 */
package pc;

import android.app.AlertDialog;
import android.content.Context;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.sdk.business.api.OmegaTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The share page's dialog of platforms, and its tracking. */
public final class ShareUtils {
    private ShareUtils() {
    }

    /** Shows a dialog listing the platforms of the given shares. */
    public static AlertDialog showShareDialog(Context context, List<OneKeyShareInfo> infos) {
        // One label per share, in the same order, so dialog item i matches infos.get(i); a share
        // with no platform gets an empty label to keep that match.
        CharSequence[] names = new CharSequence[infos.size()];
        for (int i = 0; i < names.length; i++) {
            OneKeyShareInfo info = infos.get(i);
            names[i] = info.platform == null ? "" : context.getString(info.platform.getNameRes());
        }
        // No item listener is set here; callers work with the returned dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(names, null).create();
        dialog.show();
        return dialog;
    }

    /** Tracks the platform picked, by its name, with the extra params given (may be null). */
    public static void notifyPlatformName(String name, Map<String, Object> extra) {
        // The extra map is copied, never changed, and "platform" overrides an extra key of the
        // same name.
        Map<String, Object> params = extra == null ? new HashMap<>() : new HashMap<>(extra);
        params.put("platform", name);
        OmegaTracker.getInstance().trackEvent("share_platform_ck", params);
    }
}
