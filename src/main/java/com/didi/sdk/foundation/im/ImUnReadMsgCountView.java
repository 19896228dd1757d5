/*
 * Stays hidden until a positive count arrives. A change of session, or onDestroy, resets the count
 * to zero, which hides the badge again.
 */
package com.didi.sdk.foundation.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The unread-message badge of one chat session: shows the count of unread messages, hidden when
 * there are none.
 */
public class ImUnReadMsgCountView extends AppCompatTextView {
    private long sessionId;
    private int unreadCount;

    public ImUnReadMsgCountView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public ImUnReadMsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setSessionId(long sessionId) {
        // Setting the same session again keeps the current count. Only a different id clears it.
        if (this.sessionId != sessionId) {
            this.sessionId = sessionId;
            setUnreadCount(0);
        }
    }

    public void setUnreadCount(int count) {
        unreadCount = Math.max(0, count);
        // Counts above 99 are capped in the text, so 150 shows "99+". A negative count is clamped
        // to 0 and hides the badge.
        setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    /** The badge no longer follows any session. */
    public void onDestroy() {
        sessionId = 0;
        setUnreadCount(0);
    }
}
