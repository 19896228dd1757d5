package com.didi.sdk.business.api;

/** The in-app messaging (IM) service: how it sees the orders it opens chats for. */
public interface IMServiceProvider {

    /** An order the driver can chat about with its passenger. */
    interface IMOrder {
    }
}
