package fence;

import android.text.TextUtils;

import com.sdk.poibase.model.poi.FenceInfo;

/** Fence checks of the POI pages. */
public final class FenceUtil {

    /** A fence is had when the info names one. */
    public static boolean hasFence(FenceInfo info) {
        return info != null && !TextUtils.isEmpty(info.fenceId);
    }
}
