/*
 * Lets a RefreshLayout ask whether a pull may start and report when a refresh fires.
 */
package wj;

import android.view.View;

import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLayout;

public interface PullListener {
    boolean canPull(final RefreshLayout parent, final View child, final View previous);
    void onRefresh(final RefreshLayout refreshLayout);
}
