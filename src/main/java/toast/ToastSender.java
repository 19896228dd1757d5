/*
 * Two toast styles, confirm and sigh, each shown with a context, a text and a duration.
 */
package toast;

import android.content.Context;

/** Shows the navigation toasts in the passenger app's own style. */
public interface ToastSender {
    void showConfirmToast(Context context, String text, int duration);

    void showSighToast(Context context, String text, int duration);
}
