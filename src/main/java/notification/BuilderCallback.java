/*
 * Callback that receives an enabled flag, a notification builder and signature strings.
 */
package notification;

import android.app.Notification;

import java.util.List;

public interface BuilderCallback {
    void onBuild(boolean enabled, Notification.Builder builder, List<String> signatures);
}
