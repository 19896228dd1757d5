/*
 * Fragment that keeps the message box's tab list as the server sent it.
 */
package com.didi.sdk.business.core.msg.msgbox.view;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.ArrayList;
import java.util.List;

/** The message box: the pager that holds one message list page per tab. */
public class MsgBoxFragment extends Fragment {
    private final List<PagerInfo.Tab> tabs = new ArrayList<>();

    /** Takes the tabs the server answered with. */
    public void updateTabs(List<PagerInfo.Tab> tabs) {
        // The list is refilled rather than replaced, so its reference stays the same; a null
        // argument leaves it empty.
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
    }
}
