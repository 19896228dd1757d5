/*
 * Only a nested Callbacks interface; BaseMsgFragment implements it, and onTabChanged takes the
 * selected tab first.
 */
package base;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.List;

/** What a message list screen shows. */
public interface MsgListContract {

    interface Callbacks {
        void showTabs(List<PagerInfo.Tab> tabs);

        void showLoading();

        void hideLoading();

        void hideEmptyView();

        void showEmptyView();

        /** The tab this screen lists, and the tab selected in the pager. */
        void onTabChanged(int selectedTabId, int tabId);
    }
}
