package contact;

import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;

/** Sets up the chat button of a passenger card from the order's contact controls. */
public final class ContactButtonHelper {

    private ContactButtonHelper() {
    }

    /**
     * The chat button shows only while the order allows chat; its unread badge hides with it.
     * The callback runs once the buttons are set.
     */
    public static void bindContactButtons(ViewGroup imLayout, ImUnReadMsgCountView unreadView,
                                          View.OnClickListener listener,
                                          IMServiceProvider.ContactBtnControlInfo info, Runnable onBound) {
        boolean imEnabled = info != null && info.isImEnabled();
        if (imLayout != null) {
            imLayout.setVisibility(imEnabled ? View.VISIBLE : View.GONE);
            imLayout.setOnClickListener(imEnabled ? listener : null);
        }
        if (unreadView != null && !imEnabled) {
            unreadView.setVisibility(View.GONE);
        }
        if (onBound != null) {
            onBound.run();
        }
    }
}
