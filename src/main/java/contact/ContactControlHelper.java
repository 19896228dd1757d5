/*
 * Shows or hides an order card's phone and chat controls from the order's control info, and
 * attaches the click listener only while a control is shown. A null info counts as both controls
 * disallowed. Each setup method runs its callback last, after the views are set, whatever the info
 * says.
 */
package contact;

import android.view.View;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;

/** Sets up the phone and chat buttons of an order card from the order's contact controls. */
public final class ContactControlHelper {

    private ContactControlHelper() {
    }

    public static boolean isPhoneEnabled(IMServiceProvider.ContactBtnControlInfo info) {
        return info != null && info.isPhoneEnabled();
    }

    public static boolean isImEnabled(IMServiceProvider.ContactBtnControlInfo info) {
        return info != null && info.isImEnabled();
    }

    /** The phone button shows, and answers taps, only while the order allows calls; the callback runs once it is set. */
    public static void setupPhoneButton(View phoneButton, View.OnClickListener listener,
                                        IMServiceProvider.ContactBtnControlInfo info, Runnable onBound) {
        // The listener is removed while the button is hidden, so a hidden button never passes taps
        // to it; with a null button, only the callback runs.
        boolean enabled = isPhoneEnabled(info);
        if (phoneButton != null) {
            phoneButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
            phoneButton.setOnClickListener(enabled ? listener : null);
        }
        if (onBound != null) {
            onBound.run();
        }
    }

    /**
     * The chat button shows only while the order allows chat; its unread badge hides with it.
     * The callback runs once the buttons are set.
     */
    public static void setupImButton(View imLayout, ImUnReadMsgCountView unreadView, View.OnClickListener listener,
                                     IMServiceProvider.ContactBtnControlInfo info, Runnable onBound) {
        boolean imEnabled = isImEnabled(info);
        if (imLayout != null) {
            imLayout.setVisibility(imEnabled ? View.VISIBLE : View.GONE);
            imLayout.setOnClickListener(imEnabled ? listener : null);
        }
        // While chat is allowed, the badge's visibility is left as it is; this method only ever
        // hides it.
        if (unreadView != null && !imEnabled) {
            unreadView.setVisibility(View.GONE);
        }
        if (onBound != null) {
            onBound.run();
        }
    }
}
