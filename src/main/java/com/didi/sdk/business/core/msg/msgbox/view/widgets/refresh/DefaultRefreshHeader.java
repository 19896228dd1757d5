/*
 * A centred text view with 12 dp padding on all sides; RefreshLayout sets the refreshing text on
 * it when a refresh begins and clears the text when the refresh ends.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.didi.sdk.business.core.msg.R;

/** The header shown above the list while it refreshes. */
public class DefaultRefreshHeader extends TextView {

    public DefaultRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Dp to pixels by the screen density; for example, density 2 gives 24 px, and the cast
        // drops any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    void onRefreshBegin() {
        setText(R.string.hh_msg_refreshing);
    }

    void onRefreshComplete() {
        setText(null);
    }
}
