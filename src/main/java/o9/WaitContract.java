/*
 * Groups the waiting-panel contracts: an empty Presenter marker, a Callback adding message and
 * bottom clicks to the base callback, and a WaitView for attaching, collapsing, refreshing and
 * stopping the panel.
 */
package o9;

import navbase.BaseContract;
import navview.BaseViewContract;

public interface WaitContract {

    interface Presenter {}

    interface Callback extends BaseContract.BaseCallback {
        void onMsgClicked();

        void onBottomClicked();
    }

    interface WaitView extends BaseViewContract.BaseView {
        void onAttach();

        void onDetach();

        int getZoomStatus();

        java.util.List<com.didichuxing.map.maprouter.sdk.base.PassengerInfo> getPassengerInfoList();

        void showMsg();

        void refreshWait();

        void setCollapsed(boolean collapsed);

        void stop();

        void setCollapsedWithOffset(boolean collapsed, int offset);
    }
}
