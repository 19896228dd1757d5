/*
 * Forwards unchanged to ContactControlHelper.setupImButton, so a null info or a disallowed chat
 * hides the layout and detaches its listener. The callback always runs, even when the layout or
 * the info is null.
 */
package contact;

import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;

/** Sets up the chat button of a passenger card from the order's contact controls. */
public final class ContactButtonHelper {

    private ContactButtonHelper() {
    }

    /** As {@link ContactControlHelper#setupImButton}. */
    public static void bindContactButtons(ViewGroup imLayout, ImUnReadMsgCountView unreadView,
                                          View.OnClickListener listener,
                                          IMServiceProvider.ContactBtnControlInfo info, Runnable onBound) {
        ContactControlHelper.setupImButton(imLayout, unreadView, listener, info, onBound);
    }
}
