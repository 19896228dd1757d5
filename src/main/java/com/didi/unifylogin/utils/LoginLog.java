/*
 * Puts the tag and a space before each line and passes it to TraceLogBiz; write does the same as
 * log.
 */
package com.didi.unifylogin.utils;

import com.didi.unifylogin.base.log.TraceLogBiz;

/** Log lines of the login pages, handed to the app's log listener. */
public class LoginLog {

    public static final String TAG = "UnifyLogin";

    public static void log(String text) {
        TraceLogBiz.getInstance().log(TAG + " " + text);
    }

    public static void write(String text) {
        log(text);
    }
}
