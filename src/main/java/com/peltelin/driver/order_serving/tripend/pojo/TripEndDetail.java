/*
 * Gson-mapped model of the trip-end screen for one order, with nested cards, tags, fee, countdown
 * and empty-drive reward data. It extends TripEndOrderInfo, so the main order's fields sit on the
 * same object. Besides plain fields, it offers getAllOrders, which merges the main order with
 * order_list, and two flag readers. TripEndInfo relies on these to look up orders and status.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.model.TagEntity;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.SurpriseIncomeInfo;

import java.util.ArrayList;
import java.util.List;

import util.CollectionUtil;

public class TripEndDetail extends TripEndOrderInfo{

    @SerializedName("page_title")
    public String pageTitle;

    @SerializedName("total_fee")
    public String totalFee;
    @SerializedName("dest_remind")
    public String destRemind;
    @SerializedName("is_show_fee_detail")
    public int isShowFeeDetail;

    @SerializedName("evaluate_info")
    public EvaluateInfo evaluateInfo;

    /**
     * 司机等级icon
     */
    @SerializedName("driver_level_icon")
    public String driverLevelIcon;

    @SerializedName("pay_status_message")
    public String payStatusMessage;

    @SerializedName("pay_status_title")
    public String payStatusTitle;

    @SerializedName("serial_order_id")
    public String serialOid;

    @SerializedName("common_cards")
    public List<CommonCard> commonCards;

    public static class CommonCard {
        @SerializedName("icon")
        public String icon;
        @SerializedName("title")
        public String title;
        @SerializedName("fee_text")
        public String feeText;
        @SerializedName("url")
        public String url;
        @SerializedName("sub_title")
        public String subTitle;
    }

    @SerializedName("fee_tag")
    public PickupFeeTag feeTag;

    public static class PickupFeeTag {
        @SerializedName("text")
        public String text;
        @SerializedName("status_text")
        public String statusText;
        @SerializedName("icon")
        public String icon;
    }

    @SerializedName("play_txt")
    public String playTxt;


    public boolean shouldShowFeeDetail() {
        return isShowFeeDetail == 1;
    }

    /**
     * Builds a new list on each call: this object first, if its own oid is non-empty, then every
     * entry of orderList. With oid "A" and orderList [B, C] the result is [A, B, C]; with an empty
     * oid it is [B, C]; with neither it is an empty list, not null.
     */
    public List<TripEndOrderInfo> getAllOrders() {
        List<TripEndOrderInfo> allOrders = new ArrayList<>();
        if (!TextUtil.isEmpty(oid)) {
            allOrders.add(this);
        }
        if (!CollectionUtil.isEmpty(orderList)) {
            allOrders.addAll(orderList);
        }

        return allOrders;
    }

    /**
     * Uses the same emptiness test as getAllOrders, so it is true exactly when this object is
     * included in that list.
     */
    public boolean hasOrderId() {
        return !TextUtil.isEmpty(oid);
    }

    /**
     * Further orders of the trip; may be null or empty, which getAllOrders treats as no extra
     * orders. Entries are plain TripEndOrderInfo, so they carry none of the detail-level fields.
     */
    @SerializedName("order_list")
    public List<TripEndOrderInfo> orderList;

    @SerializedName("control_title")
    public String controlTitle;

    /**
     * Read through TripEndInfo.getControlDetail, which substitutes an empty instance when this is
     * null.
     */
    @SerializedName("service_control_detail")
    public TripEndCancelControlDetail controlDetail;

    @SerializedName("surprise_income_info")
    public SurpriseIncomeInfo surpriseIncomeInfo;

    /**
     * Popup data: an integer type plus dialog content in the same DialogInfo form that BanInfo
     * builds for its confirmation.
     */
    @SerializedName("pop_info")
    public PopInfo popInfo; 

    @SerializedName("sub_text")
    public String subText;
    @SerializedName("sub_icon")
    public String subIcon;

    @SerializedName("right_card")
    public RightCard rightCard;

    /**
     * Filled from the special_price_tag key despite the field's name.
     */
    @SerializedName("special_price_tag")
    public FeeTips feeTips;

    public static class FeeTips {
        @SerializedName("text")
        public String feeTipsText;
        @SerializedName("icon")
        public String feeTipsIcon;

        @SerializedName("font_color")
        public String fontColor;

        @SerializedName("background_color")
        public String backgroundColor;

        @SerializedName("url")
        public String url;
    }


    /**
     * Source of the face and voice entries that TripEndInfo exposes through hasFace, getFace and
     * getVoice, each null-checked there.
     */
    @SerializedName("soter_detail")
    public SoterDetail soterDetail;

    @SerializedName("top_tag_list")
    public ArrayList<Tags> topTags;
    @SerializedName("small_tag_info")
    public ArrayList<TagEntity> tagEntities;


    public class PopInfo {

        @SerializedName("type")
        public int type;

        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hookInfo;
    }

    public static class Tags {
        @SerializedName("icon_url")
        public String iconUrl;
    }

    /**
     * 倒计时,s
     */
    @SerializedName("countdown_seconds")
    public int countdownSeconds;

    /**
     * 倒计时文案
     */
    @SerializedName("countdown_title")
    public String countdownTitle;

    /**
     * 货币符号
     */
    @SerializedName("currency_symbol")
    public String currencySymbol;

    @SerializedName("customer_link")
    public String customerLink;

    @SerializedName("empty_fee_order_detail")
    public EmptyFeeOrderDetail emptyFeeOrderDetail;

    /**
     * Empty-drive block: a title, link and status string, plus a reward whose condition results
     * each pair a condition name with a result icon URL.
     */
    public static class EmptyFeeOrderDetail {
        @SerializedName("title")
        public String title;

        @SerializedName("empty_drive_url")
        public String emptyDriveUrl;

        @SerializedName("status")
        public String status;

        @SerializedName("empty_drive_reward")
        public EmptyDriveReward emptyDriveReward;

        public static class EmptyDriveReward {
            @SerializedName("rights_name")
            public String rightsName;

            @SerializedName("status_desc")
            public String statusDesc;

            @SerializedName("condition_results")
            public List<ConditionResult> conditionResultList;

            public static class ConditionResult {

                @SerializedName("condition_name")
                public String conditionName;

                @SerializedName("judge_result_icon_url")
                public String judgeResultIcon;
            }
        }
    }
}
