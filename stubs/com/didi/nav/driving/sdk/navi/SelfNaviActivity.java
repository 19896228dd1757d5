// Stand-in for the self-driving navigation SDK's screen (com.didi.nav.driving.sdk.navi, an outside navigation SDK):
// launch() opens it over the app as a new task; it shows an empty page.
package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SelfNaviActivity extends Activity {
    public static void launch() {
        Context context = dz.AppContextHolder.getContext();
        context.startActivity(new Intent(context, SelfNaviActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
