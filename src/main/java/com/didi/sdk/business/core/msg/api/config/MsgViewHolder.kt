package com.didi.sdk.business.core.msg.api.config

/** The message row holder under the name the view-holder factory uses. */
typealias MsgViewHolder = HomeMsgViewHolder
