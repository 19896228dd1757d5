/*
 * Contract that reports, per View, whether it is ignored, plus its tag and name.
 */
package monitorapi;

import android.view.View;

public interface ViewInfoProvider {
    boolean isIgnored(View view);

    String getTag(View view);

    String getName(View view);
}
