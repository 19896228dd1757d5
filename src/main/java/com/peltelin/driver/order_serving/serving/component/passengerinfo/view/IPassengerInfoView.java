/*
 * Declares the calls a presenter makes to fill the passenger card of an order in service: trip
 * status, category icon, destination, tags, contact buttons, lateness text and a status line.
 * setPresenter links the view to its presenter, and releaseImView frees the unread-message widget.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.base.BaseView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;

import java.util.List;

public interface IPassengerInfoView extends BaseView {

    void showOrderInfo(final NOrderInfo currentOrderInfo);

    void showTripStatus(String tripStatus);

    // 展示服务类型icon
    void showCategoryIcon(String orderCategoryIcon);

    void showContactButtons(IMServiceProvider.ContactBtnControlInfo buttonInfo);

    void releaseImView();

    void showToAddress(String toAddress);

    void showTags(List<TagInfo> tags);

    void setIMSessionId(long sessionId);

    void setMsgBoxTextVisibility(boolean show);

    /**
     * In PassengerInfoView, true hides the tags and the lateness line until it is set back to
     * false.
     */
    void setNaving(boolean isNaving);

    void setPresenter(PassengerInfoPresenter presenter);

    void showLateControl(OrderLateControl lateControl);

    void showStatusMessage(CharSequence status);
}
