/*
 * One home message card, as Gson reads it from the server and as HomeMsgDb stores it, with
 * snake_case JSON names mapped through SerializedName. The helper methods answer display questions
 * from the raw fields: read state, importance, whether the message can be spoken or is hidden, and
 * whether its extend value is a force-offline event. fromPayReq builds such a message on the
 * device from a payment push.
 */
package com.didi.sdk.business.core.msg.api.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A message for the home screen's message cards, as the server sends it (JSON) and as the app
 * stores it. Times are in seconds.
 */
public class HomeMsg {
    /** In the extend value: what kind of event the message carries. */
    public static final String EVENT_TYPE_KEY = "event_type";
    /** The event type of a message that takes the driver offline. */
    public static final String EVENT_FORCE_OFFLINE = "driver_force_offline";

    /**
     * The message's key; HomeMsgDb keeps one row per id and ignores a message without one.
     */
    @SerializedName("msg_id")
    public String mMsgId;
    @SerializedName("msg_type")
    public int mMsgType;
    @SerializedName("sub_type")
    public int mMsgSubType;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("sub_title")
    public String mSubTitle;
    @SerializedName("text")
    public String mText;
    @SerializedName("sub_text")
    public String mSubText;
    @SerializedName("tts_text")
    public String mTtsText;
    @SerializedName("voice_url")
    public String mVoiceUrl;
    @SerializedName("extend_value")
    public String mExtendValue;
    @SerializedName("statistics_content")
    public String mStatisticsContent;
    @SerializedName("source")
    public String mSource;
    /**
     * Zero when the JSON has none; prepare fills it in.
     */
    @SerializedName("push_time")
    public long mPushTimeInSeconds;
    /**
     * Zero or less means the message never expires.
     */
    @SerializedName("expire_time")
    public long mExpireTimeInSeconds;
    @SerializedName("important")
    public int mImportant;
    /**
     * The value 2 marks the message as cancelled, which hides it.
     */
    @SerializedName("could_cancel")
    public int mCouldCancel;
    @SerializedName("disappear_strategy")
    public DisappearStrategy mDisappearStrategy;
    @SerializedName("action_button")
    public ButtonInfo mActionButton;
    @SerializedName("uid")
    public String mUid;
    /**
     * Stored both in the JSON and in HomeMsgDb's read column, which getCount uses.
     */
    @SerializedName("read")
    public boolean mRead;
    /** When the message goes away (seconds). */
    public long mDisappearTime;
    /** Where tapping the card leads, and the kind of link (18 native, 10 web). */
    public String mPortalUrl;
    /**
     * This field has no SerializedName, like mDisappearTime, mPortalUrl and msgTabType, so Gson
     * reads and writes it under its own field name.
     */
    public int mPortalType;
    /** The message-list tab the message was loaded for. */
    public int msgTabType;

    /** Makes a message ready to keep: one that came without a push time gets the time it arrived. */
    public void prepare() {
        // For example, a message whose JSON lacked push_time (0) gets the current epoch seconds,
        // so HomeMsgDb's newest-first order still places it.
        if (mPushTimeInSeconds <= 0) {
            mPushTimeInSeconds = System.currentTimeMillis() / 1000;
        }
    }

    public HomeMsg markRead() {
        // Returns this so the call can be chained; HomeMsgDb sees the change only once the message
        // is stored again.
        mRead = true;
        return this;
    }

    public boolean isRead() {
        return mRead;
    }

    public boolean isImportant() {
        // Only the value 1 counts; 0 and any other value do not.
        return mImportant == 1;
    }

    public boolean hasVoiceUrl() {
        return mVoiceUrl != null && !mVoiceUrl.isEmpty();
    }

    /** A message is read aloud when it has a voice file, a TTS text or, in its place, its text. */
    public boolean hasVoice() {
        // Text alone is enough, so any message with text counts as having voice.
        return hasVoiceUrl() || (mTtsText != null && !mTtsText.isEmpty()) || (mText != null && !mText.isEmpty());
    }

    /** A message not to be shown: expired or cancelled (could_cancel 2). */
    public boolean isHidden() {
        // HomeMsgDb.queryDisplayable applies the same two tests.
        return isExpired() || mCouldCancel == 2;
    }

    public boolean isExpired() {
        // Compared in whole seconds and strictly after: with expire_time 1000, second 1000 still
        // shows and 1001 is expired.
        return mExpireTimeInSeconds > 0 && System.currentTimeMillis() / 1000 > mExpireTimeInSeconds;
    }

    /** Whether the extend value names the force-offline event. */
    public boolean isForceOfflineMsg() {
        // No extend value means no event.
        if (mExtendValue == null || mExtendValue.isEmpty()) {
            return false;
        }
        try {
            // optString gives an empty string for a missing key, which does not match; malformed
            // JSON falls to the catch and also gives false.
            return EVENT_FORCE_OFFLINE.equals(new JSONObject(mExtendValue).optString(EVENT_TYPE_KEY));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        // Holds only id, type, title and text.
        return "HomeMsg{id=" + mMsgId + ", type=" + mMsgType + ", title=" + mTitle + ", text=" + mText + "}";
    }

    /** Makes another message go away when this one arrives: 1 deletes the other, 2 cancels it. */
    public static class DisappearStrategy {
        @SerializedName("disappear_msg_id")
        public String mDisappearMsgId;
        @SerializedName("disappear_type")
        public int mDisappearType;
    }

    /** A pushed payment notice as a message of its order; null without an order id. */
    public static HomeMsg fromPayReq(com.didi.sdk.foundation.protobuf.DriverMsgPayReq req) {
        // Without a push or an order id there is no message.
        if (req == null || req.oid == null || req.oid.isEmpty()) {
            return null;
        }
        HomeMsg msg = new HomeMsg();
        // The order id serves as the message id, so in HomeMsgDb a later notice for the same order
        // replaces the earlier one.
        msg.mMsgId = req.oid;
        msg.mText = com.didi.sdk.foundation.tools.ResUtils.getString(com.didi.sdk.foundation.tools.R.string.has_paied);
        // Gives the new message the current time as its push time.
        msg.prepare();
        return msg;
    }

    /** The action button of a message built on the device; its type tells the kind of link. */
    public static class ActionButton extends ButtonInfo {
    }

    /**
     * Shared fields of a message button; ActionButton adds nothing to them.
     */
    public static class ButtonInfo {
        /** The kind of link: 18 a native page, 10 a web page. */
        public int mType;
        @SerializedName("text")
        public String mText;
        @SerializedName("url")
        public String mUrl;
    }
}
