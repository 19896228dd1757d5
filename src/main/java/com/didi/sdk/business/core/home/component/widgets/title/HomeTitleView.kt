package com.didi.sdk.business.core.home.component.widgets.title

/** The home page title's messages. */
class HomeTitleView {
    /** Posted on the event bus when the top push message shows ([visible]) or hides. */
    data class PushMsgVisibleEvent(val visible: Boolean)
}
