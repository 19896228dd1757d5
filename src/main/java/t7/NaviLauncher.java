/*
 * Starts navigation from a context to a named latitude/longitude destination.
 */
package t7;

import android.content.Context;

@annotations.Keep
public interface NaviLauncher {
    void launch(Context context, double toLat, double toLng, String toName);
}
