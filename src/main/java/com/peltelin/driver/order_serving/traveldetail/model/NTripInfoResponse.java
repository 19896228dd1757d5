/*
 * Network response model for the trip-info query: one data holder wraps a list of per-order
 * entries. Each entry combines an order detail, the passenger, the operations, the tags, the price
 * and the phone and chat button controls. Every nested type is Serializable, so the tree can go
 * through Java serialization as long as its lists can. OrderInfo also meets the chat service's
 * order contract and derives its session id from the order detail's sid.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.io.Serializable;
import java.util.List;

import tag.TagItem;

/** Answer of the trip info query: the orders of one travel, as the trip detail page shows them. */
public class NTripInfoResponse extends BaseNetResponse {

    public Data data;

    public static class Data implements Serializable {
        public List<OrderInfo> order_list;
    }

    /** One order of the travel: passenger, addresses, price, tags and the operations offered. */
    public static class OrderInfo implements IMServiceProvider.OrderInfo, Serializable {
        public OrderDetail order_detail;
        public Passenger passenger;
        public List<Operation> operations;
        public List<TagItem> tagList;
        public String orderTagDesc;
        public PriceInfo priceInfo;
        /**
         * Phone and chat buttons share one control type, taken from the serving order model.
         */
        public NOrderInfo.TripEndContactBtnControlInfo phoneControlInfo;
        public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;

        /** The chat session of the order: its session id. */
        @Override
        public String getSessionId() {
            // A null order_detail yields a null session id. Otherwise sid becomes its decimal
            // text, so an unset sid of 0 gives "0", not null.
            return order_detail == null ? null : String.valueOf(order_detail.sid);
        }
    }

    public static class OrderDetail implements Serializable {
        public String oid;
        public int status;
        public long sid;
        public String from;
        public String to;
        public String stopoverPointText;
        public String orderDepartureTime;
    }

    public static class Passenger implements Serializable {
        public long passenger_id;
        public String nickname;
        public String head_url;
    }

    /** An action on the order (a button of the detail card); a url opens its page. */
    public static class Operation implements Serializable {
        public String title;
        public String subTitle;
        public boolean disabled;
        public int countdownLeftTime;
        public String url;
    }

    public static class PriceInfo implements Serializable {
        public String price;
        public String unit;

        /** The price followed by its unit; empty without a price. */
        public String getFormattedPrice() {
            // Null and empty price both count as no price, so the unit is never shown alone.
            if (price == null || price.isEmpty()) {
                return "";
            }
            // The unit is appended with no separator, so price "12.5" with unit "/h" gives
            // "12.5/h"; a null unit leaves the price alone.
            return unit == null ? price : price + unit;
        }
    }
}
