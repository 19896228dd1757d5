/*
 * Default ViewHelper for the login pages. Dialogs are built with a platform AlertDialog. Info
 * messages become short toasts. Tips go to the module's own activities and fall back to a toast
 * elsewhere. Loading is switched on the page activity itself. showLoading remembers the activity
 * it switched on, so dismissLoading, which takes no activity, can switch the same one off; the two
 * work as a pair.
 */
package com.didi.unifylogin.base.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.listener.LoginListeners;

/**
 * Toasts, dialogs and loading of the login pages when the app gives none of its own: messages are
 * toasts, tips go to the page's tip line, loading to the page's loading view.
 */
public class SimpleViewHelper implements LoginListeners.ViewHelper {

    /**
     * Activity whose loading view was last switched on, null when none is showing. Only one is
     * kept, so a second showLoading before dismissLoading replaces the remembered activity.
     */
    public AbsLoginBaseActivity loadingActivity;

    @Override
    public void showDialog(FragmentActivity activity, String title, String message, String leftText,
                           String rightText, boolean cancelable, final View.OnClickListener leftListener,
                           final View.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // The left text becomes the positive button and the right text the negative one. A null
        // text leaves that button out, and a clicked button calls its listener with a null view.
        if (leftText != null) {
            builder.setPositiveButton(leftText, (d, w) -> {
                if (leftListener != null) {
                    leftListener.onClick(null);
                }
            });
        }
        if (rightText != null) {
            builder.setNegativeButton(rightText, (d, w) -> {
                if (rightListener != null) {
                    rightListener.onClick(null);
                }
            });
        }
        builder.show();
    }

    @Override
    public void showInfo(FragmentActivity activity, String message) {
        showToast(activity, message);
    }

    @Override
    public void showTip(FragmentActivity activity, String message) {
        // Only the module's own activities have a tip line; any other activity gets a toast
        // instead.
        if (activity instanceof AbsLoginBaseActivity) {
            ((AbsLoginBaseActivity) activity).setTip(message);
        } else {
            showToast(activity, message);
        }
    }

    @Override
    public void showToast(FragmentActivity activity, String message) {
        // A null activity or message shows nothing rather than throwing.
        if (activity != null && message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(FragmentActivity activity, String message, boolean cancelable) {
        if (activity instanceof AbsLoginBaseActivity) {
            loadingActivity = (AbsLoginBaseActivity) activity;
            loadingActivity.setLoading(true);
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing when showLoading was never called, or was last called with an activity that
        // is not a login activity.
        if (loadingActivity != null) {
            loadingActivity.setLoading(false);
            loadingActivity = null;
        }
    }
}
