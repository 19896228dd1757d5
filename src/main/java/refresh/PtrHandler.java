/*
 * Two callbacks that take the layout: a check that also gets its content and header views, and the
 * refresh start.
 */
package refresh;

import android.view.View;

import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLayout;

/** Decides whether a pull may refresh, and does the refresh. */
public interface PtrHandler {
    void onRefreshBegin(RefreshLayout frame);

    boolean checkCanDoRefresh(RefreshLayout frame, View content, View header);
}
