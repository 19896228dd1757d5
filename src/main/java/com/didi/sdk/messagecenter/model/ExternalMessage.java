/*
 * Both fields are public and mutable. Action separates an arrival from a notice tap, and
 * DispatchMsgActivity passes NOTIFICATION_CLICK.
 */
package com.didi.sdk.messagecenter.model;

/** A push as the message center gets it: its type, its JSON body and how it came. */
public class ExternalMessage {
    public String type;
    public String body;

    public ExternalMessage(String type, String body) {
        this.type = type;
        this.body = body;
    }

    public enum Action {
        /** A pass-through push arrived. */
        PASS_THROUGH_ARRIVE,
        /** The driver tapped the notice of a push. */
        NOTIFICATION_CLICK
    }
}
