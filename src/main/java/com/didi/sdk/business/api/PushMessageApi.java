/*
 * Declares three entry points a registered implementation receives: a raw push object, a home
 * message given field by field, and a disappear event that names a targetMsgId.
 */
package com.didi.sdk.business.api;

/** Turns pushed messages into the home screen's message cards. Found through the lookup. */
public interface PushMessageApi {

    void onPushMessage(Object pushMsg);

    void onHomeMessage(String msgId, int msgType, int msgSubType, String title, String content, String source,
                       String btnText, String btnUrl, boolean isNativeBtnUrl);

    void onDisappearMessage(String msgId, int msgType, int msgSubType, String targetMsgId);
}
