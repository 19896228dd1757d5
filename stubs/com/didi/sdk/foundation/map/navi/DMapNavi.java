// Stand-in for DMapNavi, the outside navigation app/SDK: hands the destination to the phone's map app (geo link) and keeps it until destroy().
package com.didi.sdk.foundation.map.navi;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.Geo;

public final class DMapNavi {
    /** The destination of the running navigation, null when none runs. */
    public static Geo.LatLng current;
    public static int source;

    private DMapNavi() {
    }

    public static void startNavi(FragmentActivity activity, Geo.LatLng to, String address, int from) {
        current = to;
        source = from;
        String at = to.latitude + "," + to.longitude;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + at + "?q=" + at + "(" + Uri.encode(address) + ")")));
    }

    public static void destroy() {
        current = null;
    }
}
