/*
 * Static front that hands login UI feedback (toasts, tips, info text, dialogs and a loading
 * indicator) to one LoginListeners.ViewHelper kept in a static field. The *ById methods turn a
 * string resource id into text through the given activity, then call the matching text method.
 * setViewHelper must run before any other method: until then viewHelper is null and every call
 * ends in a NullPointerException.
 */
package com.didi.unifylogin.base.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.listener.LoginListeners;

public class BaseViewUtil {

    /**
     * Shared by the whole process; each setViewHelper call replaces the helper used by every later
     * call.
     */
    public static LoginListeners.ViewHelper viewHelper;

    public static void setViewHelper(LoginListeners.ViewHelper viewHelper) {
        BaseViewUtil.viewHelper = viewHelper;
    }

    public static void showToastById(FragmentActivity fragmentActivity, int stringId) {
        showToast(fragmentActivity, fragmentActivity.getString(stringId));
    }

    public static void showDialog(FragmentActivity fragmentActivity,
                                  String title,
                                  String message,
                                  String leftText,
                                  String rightText,
                                  View.OnClickListener listener, View.OnClickListener rightListener) {

        // Always passes false for the helper's boolean parameter, so callers of this method cannot
        // choose that option.
        viewHelper.showDialog(fragmentActivity, title, message, leftText, rightText, false, listener, rightListener);
    }

    public static void showInfo(FragmentActivity fragmentActivity, String message) {
        viewHelper.showInfo(fragmentActivity, message);
    }

    public static void showTipById(FragmentActivity fragmentActivity, int stringId) {
        showTip(fragmentActivity, fragmentActivity.getString(stringId));
    }

    /**
     * Both dismiss and showLoading lock BaseViewUtil.class, so a show and a dismiss from different
     * threads never run inside the helper at the same time; the other methods take no lock.
     */
    public static synchronized void dismiss() {
        viewHelper.dismissLoading();
    }

    public static synchronized void showLoading(FragmentActivity fragmentActivity, String msg, boolean cancelable) {
        viewHelper.showLoading(fragmentActivity, msg, cancelable);
    }

    public static void showToast(FragmentActivity fragmentActivity, String message) {
        viewHelper.showToast(fragmentActivity, message);
    }

    public static void showTip(FragmentActivity fragmentActivity, String message) {
        viewHelper.showTip(fragmentActivity, message);
    }

    /**
     * Same call as showToast; showInputMessage and showSecondaryMessage below likewise reuse
     * showInfo and showTip.
     */
    public static void showMessage(FragmentActivity fragmentActivity, String message) {
        viewHelper.showToast(fragmentActivity, message);
    }

    public static void showInputMessage(FragmentActivity fragmentActivity, String message) {
        viewHelper.showInfo(fragmentActivity, message);
    }

    public static void showSecondaryMessage(FragmentActivity fragmentActivity, String message) {
        viewHelper.showTip(fragmentActivity, message);
    }

    public static void showInfoById(FragmentActivity fragmentActivity, int stringId) {
        showInfo(fragmentActivity, fragmentActivity.getString(stringId));
    }

    /**
     * Pairs a label with the listener to run when it is clicked; nothing in this class builds or
     * reads one.
     */
    public static class DialogItem {

        public String text;
        public View.OnClickListener listener;

        public DialogItem(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
