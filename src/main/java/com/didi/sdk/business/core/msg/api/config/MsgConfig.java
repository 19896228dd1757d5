package com.didi.sdk.business.core.msg.api.config;

/** The message part's settings as the pager is given them. */
public class MsgConfig {
}
