/*
 * Builds an action intent limited to this app's package and carries the parameter's session values
 * as extras. The intent is started only when some activity resolves it.
 */
package reporthistory;

import android.content.Intent;

import com.didi.sdk.keyreport.history.ReportHistoryParameter;

/** Opens the driver's road-report history page with the session values of the parameter. */
public final class ReportHistoryPage {
    public static final String ACTION = "com.didi.sdk.keyreport.action.REPORT_HISTORY";

    private ReportHistoryPage() {
    }

    public static void open(ReportHistoryParameter p) {
        // NEW_TASK lets the start work from a context that is not an activity, such as the
        // application.
        Intent intent = new Intent(ACTION).setPackage(p.context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("phone", p.phone).putExtra("appVersion", p.appVersion).putExtra("token", p.token)
                .putExtra("cityId", p.cityId).putExtra("source", p.source).putExtra("apiFlag", p.apiFlag);
        // No page of the app answers this action yet: then nothing opens.
        if (intent.resolveActivity(p.context.getPackageManager()) != null) {
            p.context.startActivity(intent);
        }
    }
}
