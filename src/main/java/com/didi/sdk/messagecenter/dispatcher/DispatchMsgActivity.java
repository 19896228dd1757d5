/*
 * Sets no layout, and all the work happens in onCreate.
 */
package com.didi.sdk.messagecenter.dispatcher;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.messagecenter.model.ExternalMessage;

import ws.PushDispatcher;

/**
 * Opened by tapping a push notice: hands the push (extras "message" and "push_type") to the push
 * listeners as a notice click, then closes.
 */
public class DispatchMsgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Nothing is dispatched without a message extra, and a missing push_type is passed on as
        // null.
        if (extras != null && extras.getString("message") != null) {
            PushDispatcher.getInstance().dispatchPush(extras.getString("push_type"), extras.getString("message"),
                    ExternalMessage.Action.NOTIFICATION_CLICK);
        }
        // finish runs on every path, so the activity never stays open.
        finish();
    }
}
