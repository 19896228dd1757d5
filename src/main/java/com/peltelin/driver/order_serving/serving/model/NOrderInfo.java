package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.google.gson.annotations.SerializedName;

/** An order being served, as the order-state answers give it. */
public class NOrderInfo {

    /** Whether the contact (IM) button of a finished order works. */
    public static class TripEndContactBtnControlInfo implements IMServiceProvider.ContactBtnControlInfo {
        @SerializedName("im_enable")
        public int imEnable;

        @Override
        public boolean isImEnabled() {
            return imEnable == 1;
        }
    }
}
