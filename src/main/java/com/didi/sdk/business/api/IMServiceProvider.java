/*
 * Nested getter-only views the chat code takes of an order, from an empty marker up to the full
 * session data. Each is its own interface, so an order class can implement just the views it
 * serves.
 */
package com.didi.sdk.business.api;

/** The in-app messaging (IM) service: how it sees the orders it opens chats for. */
public interface IMServiceProvider {

    /** An order the driver can chat about with its passenger. */
    interface IMOrder {
    }

    /** An order as the chat names it: the session its messages belong to. */
    interface OrderInfo {
        String getSessionId();
    }

    /** An order as the chat sees it: its status decides whether a chat can be opened. */
    interface ImOrderInfo {
        int getOrderStatus();
    }

    /** Which contact buttons of an order work. */
    interface ContactBtnControlInfo {
        boolean isImEnabled();

        boolean isPhoneEnabled();
    }

    /** Everything a chat session between the driver and the passenger of one order needs. */
    interface IMSessionInfo {
        long getDriverId();

        String getOrderId();

        String getPassengerNickname();

        String getCarLevel();

        String getPassengerAvatarUrl();

        String getDriverAvatarUrl();

        int getOrderStatus();

        String getDriverNickname();

        long getPassengerId();

        String getAppId();

        int getVisitType();

        String getAppVersion();

        int getProductId();

        /**
         * Unlike the other getters it has no get prefix, and it gives the city id as a String.
         */
        String cityId();

        String getSecretKey();

        int getTextBackgroundRes();
    }
}
