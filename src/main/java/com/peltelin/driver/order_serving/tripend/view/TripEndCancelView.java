/*
 * Drives the screen shown when a trip ends by cancellation. It inflates a layout into a given
 * root, caches its child views, and fills them from a TripEndDetail held by the presenter's
 * parent. setPresenter must come before createView, because createView wires click listeners and
 * then calls presenter.onCreate. onBindData later reads the parent's detail and calls
 * showTripDetail, then showDetailWithScene. A detail with a control section shows the
 * responsibility, rule and bullet-list areas and tracks them; a detail without one shows a price
 * and sub-text block instead. resolveStyle picks the bottom buttons from the cancel reason, a
 * serial order id and the online state, and every button click is handed to the presenter.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppNavigator;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServices;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.api.HomeBusinessService;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.ActivityStateUtil;
import com.didi.sdk.tools.utils.ClickUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.util.DriverEventTracker;

import java.util.List;

import navigation.HomeRouter;

/**
 * Acts as both the cancel view for the contract and the single click listener for the
 * responsibility and rule widgets. The view fields are public and are assigned only in createView,
 * so every show method depends on createView having run first.
 */
public class TripEndCancelView implements TripEndContract.CancelView, View.OnClickListener {

    public TripEndActivity activity;
    public Context appContext;
    public BottomButtonsView bottomButtons;
    public ViewGroup rootView;
    public GuidePop guidePop;
    public LinearLayout orderRespLayout;
    public View responsibilityLine;
    public KfTextView orderRespTitle;
    public ImageView orderRespHelpIcon;
    public KfTextView orderRespDesc;
    public KfTextView respActionBtn;
    public LinearLayout cancelRuleLayout;
    public NetImageView cancelRuleIcon;
    public KfTextView cancelRuleText;
    public ConstraintLayout priceLayout;
    public TextView titleText;
    public KfTextView cancelTripTip;
    public NetImageView cancelTripTipIcon;
    public LinearLayout cancelResponsibility;
    public RideTextView cancelTitle;
    public LinearLayout cancelList;
    public TripEndEmptyFeeView emptyFeeView;
    /**
     * Passed through to the order list in showTripDetail, together with travelId.
     */
    public String customerLink;
    public String orderId;
    public String travelId;
    public TripEndContract.DetailPresenter presenter;

    public TripEndCancelView(TripEndActivity activity) {
        this.activity = activity;
        // The application context is used for resources and the dialog service, while the activity
        // itself is used for inflation, popups and navigation.
        this.appContext = activity.getApplicationContext();
    }

    /**
     * 点击责任认定标题时，展示气泡
     */
    private void showGuidePop(View targetView, String bubbleText) {
        // Blank bubble text returns before anything else happens, so a bubble that is already
        // showing stays as it is.
        if (TextUtil.isEmpty(bubbleText)) {
            return;
        }
        // The previous bubble is closed before a new one is built, so repeated taps on the title
        // never stack popups.
        if (guidePop != null) {
            guidePop.dismiss();
        }
        int[] location = new int[2];
        // Only the title's on-screen x coordinate is used, and it is passed as the last argument
        // of show.
        orderRespTitle.getLocationOnScreen(location);
        guidePop = new GuidePop.Builder().setText(bubbleText).setOutsideTouchable(true)
                .setMaxWidth(ExtFunUtilKt.getDimenPx(R.dimen._198_dp)).setShowArrow(true)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setArrowOffset(0).build(activity);
        int offsetY = ExtFunUtilKt.getDimenPx(R.dimen.__6_dp);

        guidePop.show(targetView, 0, offsetY, location[0]);
        DriverEventTracker.trackBubbleShow();
    }

    /**
     * Shows the empty-fee block only when the detail carries emptyFeeOrderDetail. Otherwise it
     * sets the block to GONE, so a rebind never leaves old fee data visible.
     */
    private void showEmptyFee(TripEndDetail detail) {
        if (detail.emptyFeeOrderDetail != null) {
            emptyFeeView.setVisibility(View.VISIBLE);
            emptyFeeView.bindData(getActivity(), detail.emptyFeeOrderDetail);
        } else {
            emptyFeeView.setVisibility(View.GONE);
        }
    }

    /**
     * 责任认定跳转前的确认弹窗
     */
    private void showHookDialog(final TripEndCancelControlDetail.CancelControlLink.HookInfo hookInfo) {
        // Builds a two-button dialog: button type 2 takes its text and highlight from buttons[0],
        // and type 1 takes them from buttons[1]. The only caller checks that at least two buttons
        // exist.
        DialogServices.getDialogService().showDialog(appContext, new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(TextUtil.highlightTitle(hookInfo.title, AppConfig.getInstance().getThemeColor()))
                .setContent(hookInfo.content)
                .setContentType(1)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(2)
                        .setText(hookInfo.buttons.get(0).text)
                        .setHighlight(hookInfo.buttons.get(0).isHighlight)
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(1)
                        .setHighlight(hookInfo.buttons.get(1).isHighlight)
                        .setText(hookInfo.buttons.get(1).text)
                        .build())
                .build(), new DialogServiceProvider.OnDialogClickListener() {
            @Override
            public void onClick(int orderIndex, int checkboxState, @Nullable String text) {
                // The clicked index matches the button type set above, so 2 opens buttons[0].url
                // and 1 opens buttons[1].url; any other index does nothing.
                if (orderIndex == 2) {
                    AppNavigator.getInstance().openUrl(getActivity(), hookInfo.buttons.get(0).url);
                } else if (orderIndex == 1) {
                    AppNavigator.getInstance().openUrl(getActivity(), hookInfo.buttons.get(1).url);
                }
            }
        });
    }

    /**
     * Fills the responsibility section in three independent parts: the bullet list, the
     * responsibility block driven by link, and the cancel-rule row driven by link.agreementList.
     */
    private void showCancelControl(TripEndCancelControlDetail controlDetails) {
        cancelResponsibility.setVisibility(View.VISIBLE);
        cancelTitle.setText(controlDetails.controlTitle);
        // Old rows are cleared first, so binding again does not duplicate the list.
        cancelList.removeAllViews();
        List<String> controlInfos = controlDetails.controlInfos;
        // With no items the list container is hidden, but the section and its controlTitle stay
        // visible.
        if (controlInfos == null || controlInfos.isEmpty()) {
            cancelList.setVisibility(View.GONE);
        } else {
            for (String item : controlInfos) {
                // 添加每一行的内容
                View view = LayoutInflater.from(activity).inflate(R.layout.hh_main_layout_cancel_confirm_txt, null);
                TextView tv = view.findViewById(R.id.tv_explain_msg_item);
                tv.setText(TextUtil.highlightText(item, AppConfig.getInstance().getThemeColor()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so each row gets a fixed 24 px top gap regardless
                // of screen density.
                params.setMargins(0, 24, 0, 0);
                view.setLayoutParams(params);
                cancelList.addView(view);
            }
            cancelList.setVisibility(View.VISIBLE);
        }
        // 是否显示责任认定区域
        TripEndCancelControlDetail.CancelControlLink link = controlDetails.link;
        // A null link or a blank link title hides both the divider and the responsibility block.
        // The rest of link is then not read here.
        if (link == null || TextUtil.isEmpty(link.title)) {
            responsibilityLine.setVisibility(View.GONE);
            orderRespLayout.setVisibility(View.GONE);
        } else {
            responsibilityLine.setVisibility(View.VISIBLE);
            orderRespLayout.setVisibility(View.VISIBLE);
            // The action button is always made visible when the block shows, even without a
            // btnUrl; in that case it is greyed below, and onClick returns early for it.
            respActionBtn.setVisibility(View.VISIBLE);
            // 责任认定
            orderRespTitle.setText(link.title);
            // 右侧”？”是否要显示
            if (!TextUtil.isEmpty(link.helpUrl)) {
                orderRespHelpIcon.setVisibility(View.VISIBLE);
            } else {
                orderRespHelpIcon.setVisibility(View.GONE);
            }
            //二级文案
            if (!TextUtil.isEmpty(link.desc)) {
                orderRespDesc.setVisibility(View.VISIBLE);
                orderRespDesc.setText(link.desc);
            } else {
                orderRespDesc.setVisibility(View.GONE);
            }
            // 跳转文本
            String actionBtnText = TextUtil.isEmpty(link.btnText) ?
                    appContext.getResources().getString(R.string.hh_main_order_cancel_abnormal_btn_text) : link.btnText;
            respActionBtn.setText(actionBtnText);
            // 跳转文本颜色
            if (TextUtil.isEmpty(link.btnUrl)) {
                respActionBtn.setTextColor(appContext.getResources().getColor(R.color.color_CCCCCC));
            }
            // 责任认定文字颜色
            if (!TextUtil.isEmpty(link.titleColor)) {
                // A non-empty titleColor is parsed, with color_333333 passed as the fallback
                // resource. An empty titleColor uses color_FE2D21 instead.
                orderRespTitle.setTextColor(ExtFunUtilKt.parseColor(link.titleColor,
                        R.color.color_333333));
            } else {
                orderRespTitle.setTextColor(appContext.getResources().getColor(R.color.color_FE2D21));
            }

        }
        // 取消处罚规则
        if (link == null || link.agreementList == null || link.agreementList.isEmpty()
                || link.agreementList.get(0) == null
                || TextUtil.isEmpty(link.agreementList.get(0).title)) {
            cancelRuleLayout.setVisibility(View.GONE);
        } else {
            cancelRuleLayout.setVisibility(View.VISIBLE);
            TripEndCancelControlDetail.CancelControlLink.AgreementItem item = link.agreementList.get(0);
            // 图标防止空图标
            cancelRuleIcon.loadImage(item.icon, R.drawable.hh_main_ic_cancel_order_warn);
            // 文案
            cancelRuleText.setText(item.title);
        }
    }

    /**
     * Used when there is no control section: the price block shows detail.controlTitle. The tip
     * text and its icon are shown or hidden together, and subIcon is loaded only when subText is
     * present.
     */
    private void showSubInfo(TripEndDetail detail) {
        priceLayout.setVisibility(View.VISIBLE);
        titleText.setText(detail.controlTitle);
        if (!TextUtil.isEmpty(detail.subText)) {
            cancelTripTip.setVisibility(View.VISIBLE);
            cancelTripTipIcon.setVisibility(View.VISIBLE);
            cancelTripTip.setText(detail.subText);
            cancelTripTipIcon.setImageUrl(detail.subIcon);
        } else {
            cancelTripTip.setVisibility(View.GONE);
            cancelTripTipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the control-shown event only when both the presenter and its parent exist. Reason 1 is
     * tracked as type 2 and every other reason as type 1, so reason 0 becomes 1. Without a link,
     * the title and description are sent as empty strings.
     */
    private void showCancelControlTrack(TripEndDetail detail) {
        if (presenter != null && presenter.getParent() != null) {
            int reasonType = presenter.getParent().getReason();
            int trackReasonType = reasonType == 1 ? 2 : 1;
            String control = "";
            String type = "";
            if (detail.controlDetail != null && detail.controlDetail.link != null) {
                control = detail.controlDetail.link.title;
                type = detail.controlDetail.link.desc;
            }
            DriverEventTracker.trackCancelControlShow(trackReasonType, control, type);
        }

    }

    @Override
    public void showDetailWithScene(TripEndDetail detail, int reason) {
        if (detail != null) {
            bottomButtons.setStyle(resolveStyle(detail.serialOid, reason));
        } else {
            bottomButtons.setStyle(0);
        }
    }

    @Override
    public void showTripDetail(@NonNull final TripEndDetail detail) {
        // The order view is looked up on each call and bound with the "trip_cancel" source tag
        // plus the stored customerLink and travelId.
        TripEndOrderView tripEndOrderView = rootView.findViewById(R.id.trip_end_order_view);
        tripEndOrderView.bindOrders(detail.getAllOrders(), "trip_cancel", customerLink, travelId);
        // The two branches are exclusive: a control detail hides the price block, and its absence
        // hides the responsibility section, so only one of the two areas is visible.
        if (detail.controlDetail != null) {
            priceLayout.setVisibility(View.GONE);
            showCancelControlTrack(detail);
            showCancelControl(detail.controlDetail);
        } else {
            cancelResponsibility.setVisibility(View.GONE);
            showSubInfo(detail);
        }
        // The empty-fee block is updated in both cases.
        showEmptyFee(detail);
    }

    @Override
    public RawActivity getActivity() {
        return activity;
    }

    @Override
    public void onClick(View v) {
        // Rapid double taps and an invalid activity are dropped before any navigation, dialog or
        // tracking happens.
        if (ClickUtil.isFastDoubleClick() || ActivityStateUtil.isInvalid(getActivity())) {
            return;
        }
        int id = v.getId();
        // Each branch reads the link again from the parent's trip info at click time instead of
        // using a cached copy, so it reflects the latest bound detail.
        if (id == R.id.ll_cancel_rule) {
            // 取消规则
            TripEndCancelControlDetail.CancelControlLink link =
                    presenter.getParent().getTripEndInfo().getControlDetail().link;
            if (link != null && link.agreementList != null && !link.agreementList.isEmpty()) {
                AppNavigator.getInstance().openUrl(getActivity(), link.agreementList.get(0).link);
            }
            // The rule click is tracked even when there is no agreement to open.
            DriverEventTracker.trackCancelRuleClick();
        } else if (id == R.id.tv_order_resp_title) {
            TripEndCancelControlDetail.CancelControlLink link =
                    presenter.getParent().getTripEndInfo().getControlDetail().link;
            showGuidePop(orderRespTitle, link.bubbleText);
            DriverEventTracker.trackRespTitleClick();
        } else if (id == R.id.iv_order_resp_help_icon) {
            TripEndCancelControlDetail.CancelControlLink link =
                    presenter.getParent().getTripEndInfo().getControlDetail().link;
            AppNavigator.getInstance().openUrl(getActivity(), link.helpUrl);
            DriverEventTracker.trackHelpIconClick();
        } else if (id == R.id.tv_order_resp_action_btn) {
            TripEndCancelControlDetail.CancelControlLink link =
                    presenter.getParent().getTripEndInfo().getControlDetail().link;
            // An empty btnUrl returns before tracking, so a tap on the greyed button opens nothing
            // and records nothing.
            if (TextUtil.isEmpty(link.btnUrl)) {
                return;
            }
            // The confirmation dialog is used only when hookInfo has at least two buttons, because
            // showHookDialog reads indexes 0 and 1. Otherwise btnUrl is opened directly.
            if (link.hookInfo != null && link.hookInfo.buttons != null && !link.hookInfo.buttons.isEmpty()
                    && link.hookInfo.buttons.size() >= 2) {
                showHookDialog(link.hookInfo);
            } else {
                AppNavigator.getInstance().openUrl(getActivity(), link.btnUrl);
            }
            DriverEventTracker.trackActionBtnClick(link.btnText);
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown runs in order: the bubble is dismissed and dropped, the inflated views are
        // detached from the root, and then the presenter is destroyed.
        if (guidePop != null) {
            guidePop.dismiss();
            guidePop = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        presenter.onViewPause();
    }

    @Override
    public void setOrderIds(String orderId, String travelId) {
        this.orderId = orderId;
        this.travelId = travelId;
    }

    @Override
    public void createView(LayoutInflater inflater, @NonNull ViewGroup rootView) {
        // Passing true attaches the inflated layout to rootView, which is why every lookup below
        // can search rootView.
        this.rootView = rootView;
        inflater.inflate(R.layout.hh_main_layout_trip_end_cancel, rootView, true);
        bottomButtons = this.rootView.findViewById(R.id.bottom_btns);
        priceLayout = this.rootView.findViewById(R.id.price_layout);
        titleText = this.rootView.findViewById(R.id.txt_title);
        cancelTripTip = this.rootView.findViewById(R.id.cancel_trip_tip);
        cancelTripTipIcon = this.rootView.findViewById(R.id.cancel_trip_tip_icon);
        cancelResponsibility = this.rootView.findViewById(R.id.cancel_responsibility);
        cancelTitle = this.rootView.findViewById(R.id.cancel_title);
        cancelList = this.rootView.findViewById(R.id.cancel_list);
        orderRespLayout = this.rootView.findViewById(R.id.ll_order_resp);
        responsibilityLine = this.rootView.findViewById(R.id.v_responsibility_line);
        orderRespLayout = this.rootView.findViewById(R.id.ll_order_resp);
        orderRespTitle = this.rootView.findViewById(R.id.tv_order_resp_title);
        orderRespHelpIcon = this.rootView.findViewById(R.id.iv_order_resp_help_icon);
        orderRespDesc = this.rootView.findViewById(R.id.tv_order_resp_desc);
        respActionBtn = this.rootView.findViewById(R.id.tv_order_resp_action_btn);
        // The four clickable widgets all route to this class's onClick, which dispatches on view
        // id.
        orderRespTitle.setOnClickListener(this);
        orderRespHelpIcon.setOnClickListener(this);
        respActionBtn.setOnClickListener(this);
        cancelRuleLayout = this.rootView.findViewById(R.id.ll_cancel_rule);
        cancelRuleIcon = this.rootView.findViewById(R.id.iv_cancel_rule_icon);
        cancelRuleText = this.rootView.findViewById(R.id.tv_cancel_rule);
        cancelRuleLayout.setOnClickListener(this);
        emptyFeeView = rootView.findViewById(R.id.trip_end_empty_fee_view);
        // presenter.onCreate runs last, after every view field is assigned, so anything it
        // triggers can safely use them.
        presenter.onCreate();
    }

    /**
     * Reason 1 returns style 0 without configuring any button. A non-empty serialOid adds the
     * serial button and returns 2. Otherwise the online state picks the done/discard or offline
     * buttons, and both return 3. For example, reason 0 with an empty serialOid while online
     * returns 3 with done/discard shown.
     */
    @BottomButtonsView.Style
    public final int resolveStyle(String serialOid, int reason) {

        if (reason == 1) {
            return 0;
        }
        if (!TextUtils.isEmpty(serialOid)) {
            showSerialOidButton();
            return 2;
        } else if (OnlineStateBusinessService.getInstance().isOnline()) {
            showDoneDiscard();
        } else {
            showOfflineButtons();
        }
        return 3;
    }

    public final void showSerialOidButton() {
        // The only button in the serial style, which forwards to presenter.openSerialOrder.
        bottomButtons.setRightButton(R.string.hh_main_trip_end_order_serial, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSerialClick(v);
            }
        });
    }

    public final void onSerialClick(View v) {
        presenter.openSerialOrder();
    }

    @Override
    public void setCustomerLink(String customerLink) {
        this.customerLink = customerLink;
    }

    @Override
    public void setRightButtonText(String rightBtnText) {
        // Empty text restores the right button's default; any other text is shown through
        // setTimeRightBtn.
        if (TextUtil.isEmpty(rightBtnText)) {
            bottomButtons.resetRightBtn();
        } else {
            bottomButtons.setTimeRightBtn(rightBtnText);
        }
    }

    public final void showDoneDiscard() {
        showDoneDiscardButtons();
    }

    public final void showDoneDiscardButtons() {
        // The presenter is told the done/discard pair is showing before the buttons are set, and
        // the done countdown is started only after both buttons have listeners.
        presenter.onDoneDiscardShow();
        bottomButtons.setRightButton(R.string.hh_main_trip_end_order_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both clicks are tracked with the same "trip_cancel" tag used for the order list
                // before the presenter handles them.
                DriverEventTracker.trackDoneClick("trip_cancel");
                presenter.onDoneClick();
            }
        });

        bottomButtons.setLeftButton(R.string.hh_main_trip_end_order_discard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点参数
                DriverEventTracker.trackDiscardClick("trip_cancel");
                presenter.onDiscardClick();
            }
        });

        presenter.startDoneCountDown();
    }

    /**
     * The offline pair has its own fast-click guards, because these listeners bypass this class's
     * onClick. Done also refreshes the home screen after the presenter handles it.
     */
    public final void showOfflineButtons() {
        bottomButtons.setLeftButton(R.string.hh_main_trip_end_order_offline_done,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastDoubleClick()) {
                            DriverEventTracker.trackDoneClick("trip_cancel");
                            presenter.onDoneClick();
                            HomeBusinessService.getInstance().refreshHome();
                        }
                    }
                });
        bottomButtons.setRightButton(R.string.hh_main_trip_end_order_offline_go_home,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastDoubleClick()) {
                            // 强制上班状态下，不让用户点击回到首页
                            if (TripEndDetailPresenter.isForceOnline() && OnlineStateBusinessService.getInstance().isOnline()) {
                                TripEndDetailPresenter.clearForceOnline();
                                Logger2.l().info("TripEndCancelView -> onClick endOffed bottomBtn, online status disagree");
                                presenter.handleOnlineStatusConflict();
                            } else {
                                getActivity().finish();
                                HomeRouter.getInstance().getNavigator().navigate(null);
                            }
                        }
                    }
                });
    }

    @Override
    public void showErrorMessage(String toast) {
        ToastHelper.getInstance().showToast(toast);
    }

    @Override
    public void showTitle(String title) {
        // Writes the same titleText that showSubInfo fills from the detail, so whichever runs last
        // wins.
        titleText.setText(title);
    }

    @Override
    public void showTitleAndMessage(String title, String message) {
        titleText.setText(title);
        // Only the text changes here; the visibility that showSubInfo set for the tip is left as
        // it is.
        cancelTripTip.setText(message);
    }

    /** Draws the parent's final detail with its reason; nothing before the detail is had. */
    @Override
    public void onBindData() {
        // The detail comes from the parent's trip info, and the reason comes from the parent as
        // well.
        TripEndDetail detail = presenter.getParent().getTripEndInfo().getDetail();
        if (detail != null) {
            showTripDetail(detail);
            showDetailWithScene(detail, presenter.getParent().getReason());
        }
    }

    @Override
    public void setPresenter(TripEndContract.DetailPresenter presenter) {
        // Must be called before createView, because createView ends with presenter.onCreate.
        this.presenter = presenter;
    }
}
