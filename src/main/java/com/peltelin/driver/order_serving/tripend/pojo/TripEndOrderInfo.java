/*
 * Gson-mapped data for one finished order, which also serves as the session information handed to
 * an IM service through IMServiceProvider.IMSessionInfo. Most interface methods return parsed
 * fields. Driver id, driver nickname, app id and app version are instead read from DriverService
 * and AppConfig at call time. The secret key is released only when the im_control block enables
 * IM. BanInfo turns its confirm texts into a cached dialog description on first request.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverService;
import com.didi.sdk.business.api.IMServiceProvider;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.model.PriceInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.List;

import tag.OrderTag;

public class TripEndOrderInfo implements IMServiceProvider.IMSessionInfo {

    @SerializedName("order_id")
    public String oid;

    @SerializedName("to")
    public String endPOIName;

    /**
     * Integer pay_status value; its codes are not interpreted here.
     */
    @SerializedName("pay_status")
    public int isPay;

    @SerializedName("pay_status_txt")
    public String payTypeTxt;

    @SerializedName("from")
    public String startPOIName;

    @SerializedName("stopover_point_text")
    public String stopoverPointText;

    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl; //头像

    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;

    @SerializedName("passenger_nickname")
    public String nickname;

    @SerializedName("im_key")
    public String imSecretKey;

    @SerializedName("im_product_id")
    public int mImProductId;

    @SerializedName("area")
    public String area;

    @SerializedName("im_passenger_id")
    public long im_passenger_id;

    @SerializedName("order_status")
    public int status;

    /**
     * im控制信息
     */
    @SerializedName("im_control")
    public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;

    /**
     * 车型
     */
    @SerializedName("car_level")
    public String carLevel;

    @SerializedName("ban_info")
    public BanInfo banInfo;

    /**
     * 費用信息
     */
    @SerializedName("price_info")
    public PriceInfo priceInfo;

    @SerializedName("tag_list")
    public List<OrderTag> tagList;


    /**
     * Comes from DriverService rather than from the payload, so its value depends on the driver
     * info available at the time of the call.
     */
    @Override
    public long getDriverId() {
        return DriverService.getDriverInfo().getId();
    }

    @Override
    public String getOrderId() {
        return oid;
    }

    @Override
    public String getPassengerNickname() {
        return nickname;
    }

    @Override
    public String getCarLevel() {
        return carLevel;
    }

    @Override
    public String getPassengerAvatarUrl() {
        return mPsgHeadUrl;
    }

    @Override
    public String getDriverAvatarUrl() {
        return imDriverAvatarUrl;
    }

    @Override
    public int getOrderStatus() {
        return status;
    }

    @Override
    public String getDriverNickname() {
        return DriverService.getDriverInfo().getNickname();
    }

    @Override
    public long getPassengerId() {
        return im_passenger_id;
    }

    @Override
    public String getAppId() {
        return AppConfig.getInstance().getAppId();
    }

    /**
     * Fixed at 0 for every order.
     */
    @Override
    public int getVisitType() {
        return 0;
    }

    @Override
    public String getAppVersion() {
        return AppConfig.getInstance().getAppVersion();
    }

    @Override
    public int getProductId() {
        return mImProductId;
    }

    @Override
    public String cityId() {
        return area;
    }

    /**
     * Null unless imControlInfo exists and reports IM as enabled, so a parsed im_key is withheld
     * when the im_control block is absent or disabled.
     */
    @Override
    public String getSecretKey() {
        return imControlInfo != null && imControlInfo.isImEnabled() ? imSecretKey : null;
    }

    @Override
    public int getTextBackgroundRes() {
        return R.drawable.hh_main_im_text_bg;
    }

    public static class BanInfo {
        @SerializedName("is_show")
        public int isShow;

        @SerializedName("has_baned")
        public int hasBaned;

        @SerializedName("has_baned_title")
        public String hasBanedTitle;

        @SerializedName("not_ban_text")
        public String notBanText;

        @SerializedName("not_ban_button_text")
        public String notBanButtonText;

        @SerializedName("confirm")
        public BanInfoDialog confirm;

        @Expose
        public String orderId;

        /**
         * Holds the result of getDialogInfo; once set, that method returns it unchanged.
         */
        @Expose
        public DialogServiceProvider.DialogInfo dialogInfo;

        /**
         * Builds the dialog lazily from confirm and caches it, so later calls return the cached
         * object even if confirm changes. With confirm null and nothing cached, it returns null.
         * The built dialog uses style 1, with a non-highlighted type-2 button showing the
         * button_left text and then a highlighted type-1 button showing the button_right text.
         */
        public DialogServiceProvider.DialogInfo getDialogInfo() {
            if (dialogInfo != null) {
                return dialogInfo;
            }

            if (confirm != null) {
                dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                    .setTitle(confirm.title)
                    .setContent(confirm.content)
                    .setStyle(1)
                    .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setHighlighted(false)
                        .setText(confirm.cancel)
                        .build())
                    .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setHighlighted(true)
                        .setText(confirm.confrim)
                        .build())
                    .create();
            }
            return dialogInfo;
        }
    }

    /**
     * Texts for the ban confirmation: title and sub_title fill the dialog's title and content, and
     * button_left and button_right fill its two buttons.
     */
    public class BanInfoDialog {
        @SerializedName("title")
        public String title;

        @SerializedName("sub_title")
        public String content;

        @SerializedName("button_left")
        public String cancel;

        @SerializedName("button_right")
        public String confrim;
    }
}
