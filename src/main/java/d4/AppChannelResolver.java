/*
 * Maps the host app's package name to a channel id string: two specific package names give "3" and
 * "2", and any other package gives "1".
 */
package d4;

import android.content.Context;

import appinfo.AppInfoUtil;

public class AppChannelResolver {
    // Channel id derived from the host app's package name
    public static String resolveChannel(Context context) {
        String packageName = AppInfoUtil.getPackageNameFor(context.getApplicationContext());
        switch (packageName) {
            case "com.didi.es.psngr":
                return "3";
            case "com.sdu.didi.gsui":
                return "2";
            default:
                return "1";
        }
    }
}
