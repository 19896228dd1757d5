/*
 * Renders the passenger card shown while an order is in service. It inflates one layout, keeps
 * references to its child views, and exposes setters that a PassengerInfoPresenter calls to fill
 * trip status, category icon, destination, tags, contact buttons and a status line. Clicks on the
 * phone and IM views log an event and then go to the presenter, and the more-operations view opens
 * the travel detail screen. The lateness line is chosen from the serving state in OrderCache, and
 * a delayed task switches it from the not-late message to the late message when the deadline
 * passes. isNaving, hasTags and lateMsgShown together decide whether the tags and the lateness
 * line are visible.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.ColorAlphaUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.util.ICallBack;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.DriverEventTracker;

import java.util.ArrayList;
import java.util.List;

import contact.ContactButtonHelper;

import tag.TagData;

import serving.ServingManager;

import servinginfo.ServingInfo;

/**
 * 服务中，乘客信息页
 */
public class PassengerInfoView extends LinearLayout implements IPassengerInfoView, View.OnClickListener {

    /**
     * Set through setPresenter; the phone and IM clicks call it, so it must be set before those
     * views are tapped.
     */
    public PassengerInfoPresenter presenter;

    public NetImageView categoryIconView;
    public TextView tripStatusView;
    public TextView toAddressView;

    public AppCompatImageView callPhoneButton;
    public RelativeLayout callImLayout;
    public ImUnReadMsgCountView imUnreadView;
    public TextView moreOperateView;
    /**
     * Pending task that swaps the lateness line to the late text; it is kept so a new schedule, a
     * state change or detaching can cancel it.
     */
    public Runnable driverLateTask;
    public Runnable passengerLateTask;
    public String toAddress;
    public boolean isNaving;

    /**
     * True when the last showTags call had at least one tag; updateTagVisibility combines it with
     * isNaving.
     */
    public boolean hasTags = false;
    /**
     * Whether showLateControl last put a non-empty message in the lateness line; setNaving reads
     * it to restore the line when navigation ends.
     */
    public Boolean lateMsgShown = Boolean.FALSE;

    public View statusInfoView;
    public Drawable statusBackground;

    public CustomTagFlowLayout tagFlowLayout;
    public TextView statusMsgView;
    public TextView lateMsgView;
    public PassengerCardTopViewLayout passengerCardTopLayout;

    public PassengerInfoView(Context context) {
        super(context);
        initView(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * With a container, the layout is inflated into that container, so the lookups search it and
     * this view's orientation is left unchanged; with a null container it behaves like the other
     * constructors.
     */
    public PassengerInfoView(Context context, ViewGroup container, String sid) {
        super(context);
        init(context, container);
    }

    private void init(Context context, ViewGroup container) {
        if (container == null) {
            initView(context);
        } else {
            bindViews(context, container);
        }
    }

    /**
     * Sets vertical orientation and inflates the layout into this view itself.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        bindViews(context, this);
    }
    /**
     * Only one passenger task is pending at a time, because any earlier one is cancelled first.
     * The delay is the gap to pLateTime times 1000, so pLateTime 1300 and currentTime 1000 give
     * 300000; showLateControl calls this only when currentTime is below pLateTime, so the delay is
     * positive.
     */
    private void schedulePassengerLate(final OrderLateControl lateControl) {
        if (passengerLateTask != null) {
            Schedulers.cancel(passengerLateTask);
        }
        long delay = (lateControl.pLateTime - lateControl.currentTime) * 1000;
        passengerLateTask = () -> showPassengerLateText(lateControl);
        Schedulers.postDelayed(passengerLateTask, delay);
    }


    /**
     * Every view lookup below relies on this inflate having run first; the lookups search the
     * container's children.
     */
    public final void bindViews(Context context, ViewGroup container) {
        View.inflate(context, R.layout.hh_main_layout_gopick_passenger_info_normal, container);

        tagFlowLayout = container.findViewById(R.id.tfl_tag_info_list);

        statusInfoView = container.findViewById(R.id.status_info_view);
        statusMsgView = container.findViewById(R.id.status_msg);
        lateMsgView = container.findViewById(R.id.late_msg);

        categoryIconView = container.findViewById(R.id.niv_top_category); //服务类型图标
        tripStatusView = container.findViewById(R.id.trip_status);
        toAddressView = container.findViewById(R.id.to_address);

        callPhoneButton = container.findViewById(R.id.btn_call_phone);
        callImLayout = container.findViewById(R.id.layout_call_im);
        imUnreadView = container.findViewById(R.id.view_num_im);
        moreOperateView = container.findViewById(R.id.more_operate_tv);
        passengerCardTopLayout = container.findViewById(R.id.passenger_card_top_layout);
        // With a non-default theme, the status area gets a top-to-bottom gradient from the theme
        // color at 10% alpha to white, using the _15_dp dimension for the radii; the default theme
        // keeps the layout's own background.
        if (!AppConfig.getInstance().isDefaultTheme()) {
            int color = ColorAlphaUtils.withAlphaFloat(AppConfig.getInstance().getThemeColor(), 0.1f);
            statusBackground = ExtFunUtilKt.setGradientWithRadii(new GradientDrawable(),
                    color, Color.WHITE, GradientDrawable.Orientation.TOP_BOTTOM,
                    ExtFunUtilKt.getDimenPixelSize(R.dimen._15_dp), ExtFunUtilKt.getDimenPixelSize(R.dimen._15_dp));
            statusInfoView.setBackground(statusBackground);
        }
        // Listeners are attached last because they need the views found above.
        bindClickListeners();
    }


    @Override
    public void showContactButtons(IMServiceProvider.ContactBtnControlInfo buttonInfo) {
        // The callback handed to the helper has an empty body, so nothing runs here when the
        // helper invokes it.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        ContactButtonHelper.bindContactButtons(callImLayout, imUnreadView, this, buttonInfo, runnable);
    }

    private void bindClickListeners() {
        callPhoneButton.setOnClickListener(this);
        callImLayout.setOnClickListener(this);
        moreOperateView.setOnClickListener(this);
    }

    /**
     * Mirrors schedulePassengerLate for the driver deadline: it cancels a pending driver task,
     * then posts a new one after (dLateTime - currentTime) * 1000, so 160 and 100 give 60000.
     */
    private void scheduleDriverLate(final OrderLateControl lateControl) {
        if (driverLateTask != null) {
            Schedulers.cancel(driverLateTask);
        }
        long delay = (lateControl.dLateTime - lateControl.currentTime) * 1000;
        driverLateTask = () -> showDriverLateText(lateControl);
        Schedulers.postDelayed(driverLateTask, delay);
    }

    @Override
    public void showOrderInfo(final NOrderInfo currentOrderInfo) {
    }

    @Override
    public void showTripStatus(String tripStatus) {
        // A null or empty status leaves the previous text in place.
        if (StringUtil.isNullOrEmpty(tripStatus)) {
            return;
        }

        tripStatusView.setText(tripStatus);
    }

    @Override
    public void showCategoryIcon(String orderCategoryIcon) {
        // An empty URL hides the icon, so no earlier image stays on screen.
        if (StringUtil.isNullOrEmpty(orderCategoryIcon)) {
            categoryIconView.setVisibility(GONE);
        } else {
            categoryIconView.setVisibility(VISIBLE);
            categoryIconView.setImageUrl(orderCategoryIcon);
        }
    }


    @Override
    public View getView() {
        return this;
    }


    /**
     * Runs from driverLateTask. It replaces the text with the plain late message, without the
     * highlight color that showLateControl applies and without changing visibility.
     */
    public final void showDriverLateText(final OrderLateControl lateControl) {
        lateMsgView.setText(lateControl.dLateText.message);
    }

    // 释放资源
    @Override
    public void releaseImView() {
        imUnreadView.onDestroy();
    }

    public final void showPassengerLateText(final OrderLateControl lateControl) {
        lateMsgView.setText(lateControl.psgLateText.message);
    }

    @Override
    public void showToAddress(String destination) {
        // The raw value is stored even when it is empty, and the text is set in both branches, so
        // an empty value also clears the view.
        toAddress = destination;
        if (StringUtil.isNullOrEmpty(destination)) {
            toAddressView.setVisibility(GONE);
        } else {
            toAddressView.setVisibility(VISIBLE);
        }
        toAddressView.setText(destination);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Phone and IM clicks read the order id, token and city from ServingManager's current
        // order for the tracking event, then hand off to the presenter.
        if (viewId == R.id.btn_call_phone) {
            ServingInfo servingInfo = ServingManager.getInstance().getServingData().getOrderInfo();
            DriverEventTracker.trackCallPhoneClick("order_serving", servingInfo.getOrderId(),
                    servingInfo.getToken(), servingInfo.getCityId());
            presenter.callPassenger();

        } else if (viewId == R.id.layout_call_im) {
            ServingInfo servingInfo = ServingManager.getInstance().getServingData().getOrderInfo();
            DriverEventTracker.trackImClick("order_serving", servingInfo.getOrderId(),
                    servingInfo.getToken(), servingInfo.getCityId());
            presenter.openIm();

        } else if (viewId == R.id.more_operate_tv) {
            NOrderInfo info;
            // If the current order cannot be read, the error is printed and the click is dropped.
            try {
                info = OrderServingClient.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Bundle arguments = new Bundle();
            arguments.putString("params_oid", info.mOrderId);
            arguments.putString("params_travel_id", info.getTravelId());
            // The host context must implement ICallBack, or this cast throws.
            FragmentUtil.navigateTo(TravelDetailFragment.class, arguments, (ICallBack) getContext());
            DriverEventTracker.trackPickupMoreClick("order_serving", info.mOrderId, info.getTravelId());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Pending lateness tasks are cancelled so they cannot write to the lateness line after the
        // view leaves the window.
        if (driverLateTask != null) {
            Schedulers.cancel(driverLateTask);
        }
        if (passengerLateTask != null) {
            Schedulers.cancel(passengerLateTask);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void showTags(List<TagInfo> tagInfoList) {
        if (tagFlowLayout != null) {
            // Null and empty lists both produce an empty tag list, which clears the layout and
            // sets hasTags to false.
            hasTags = tagInfoList != null && !tagInfoList.isEmpty();
            List<TagData> tagDataList = new ArrayList<>();
            if (tagInfoList != null && !tagInfoList.isEmpty()) {
                // The TagInfo entries go into the TagData list as they are.
                tagDataList.addAll(tagInfoList);
            }
            tagFlowLayout.setTags(tagDataList);
            updateTagVisibility();
        }
    }

    @Override
    public void setIMSessionId(long sessionId) {
        imUnreadView.setSessionId(sessionId);
    }

    @Override
    public void setMsgBoxTextVisibility(boolean show) {
        // Only re-applies tag visibility from isNaving and hasTags.
        updateTagVisibility();
    }

    @Override
    public void setNaving(boolean isNaving) {
        this.isNaving = isNaving;
        // The lateness line comes back only when navigation is off and a message was shown;
        // lateMsgShown is unboxed here.
        lateMsgView.setVisibility((!isNaving && lateMsgShown) ? VISIBLE : GONE);
        updateTagVisibility();
    }

    private void updateTagVisibility() {
        // Tags show only when isNaving is false and hasTags is true; every other combination hides
        // them.
        boolean showTags = !isNaving && hasTags;
        if (tagFlowLayout != null) {
            tagFlowLayout.setVisibility(showTags ? VISIBLE : GONE);
        }
    }

    @Override
    public void setPresenter(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
        // Hands the top card layout to the presenter, so bindViews must have run before this.
        presenter.attachCardLayout(passengerCardTopLayout);
    }

    @Override
    public void showLateControl(OrderLateControl lateControl) {
        // The line is hidden first, so a null argument or a state with no message leaves it
        // hidden; returning on null leaves lateMsgShown as it was.
        this.lateMsgView.setVisibility(View.GONE);
        if (lateControl == null) {
            return;
        }
        // The state comes from the cached serving snapshot, and only states 1, 2 and 4 change the
        // line.
        int state = OrderCache.getInstance().getServingSnapshot().getState();
        switch (state) {
            case 1:
                // Both driver texts are required. Before dLateTime the not-late text is shown and
                // a task is scheduled to switch to the late text at the deadline; at or after it,
                // the late text is shown at once. For currentTime 100 and dLateTime 160, the
                // not-late text appears and the switch comes after 60000.
                if (lateControl.dNoLateText != null && lateControl.dLateText != null) {
                    String lateMessage;
                    if (lateControl.currentTime < lateControl.dLateTime) {
                        lateMessage = lateControl.dNoLateText.message;
                        scheduleDriverLate(lateControl);
                    } else {
                        lateMessage = lateControl.dLateText.message;
                    }
                    lateMsgShown = !StringUtil.isNullOrEmpty(lateMessage);
                    if (lateMsgShown) {
                        lateMsgView.setVisibility(View.VISIBLE);
                        lateMsgView.setText(StringUtil.withColor(lateMessage, AppConfig.getInstance().getHighlightColor()));
                    }
                }
                break;
            case 2:
                // A pending driver switch is cancelled so it cannot overwrite the passenger text.
                if (driverLateTask != null) {
                    Schedulers.cancel(driverLateTask);
                }
                // Same choice as in state 1, using pLateTime and the passenger texts.
                if (lateControl.psgNoLateText != null && lateControl.psgLateText != null) {
                    String lateMessage;
                    if (lateControl.currentTime < lateControl.pLateTime) {
                        lateMessage = lateControl.psgNoLateText.message;
                        schedulePassengerLate(lateControl);
                    } else {
                        lateMessage = lateControl.psgLateText.message;
                    }
                    lateMsgShown = !StringUtil.isNullOrEmpty(lateMessage);
                    if (lateMsgShown) {
                        lateMsgView.setVisibility(View.VISIBLE);
                        lateMsgView.setText(StringUtil.withColor(lateMessage, AppConfig.getInstance().getHighlightColor()));
                    }
                }
                break;
            case 4:
                // Only the driver task is cancelled here. The line is cleared and marked not
                // shown, so setNaving keeps it hidden.
                if (driverLateTask != null) {
                    Schedulers.cancel(driverLateTask);
                }
                lateMsgShown = false;
                lateMsgView.setVisibility(View.GONE);
                break;
            // Other states leave the line hidden and lateMsgShown unchanged.
            default:
                break;
        }
    }

    @Override
    public void showStatusMessage(CharSequence status) {
        // findViewById may have returned null, so the text is set only when the view exists; tag
        // visibility is re-applied either way.
        if (statusMsgView != null) {
            statusMsgView.setText(status);
        }
        updateTagVisibility();
    }
}
