/*
 * Turns a DialogInfo into a BaseDialog shown on an activity. Every public show method passes to
 * show, wrapping its caller's listener in a ClickHandler that gets the button's index and info. On
 * each click the dialog records the click event and dismisses itself when the button asks. It then
 * calls the handler, and last it passes buttons with a scheme type to the registered
 * DialogInterceptor. Open dialogs are kept in showing under that list's own lock, so dismissAll
 * can close them all; each dialog leaves the list when it is dismissed.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ba0.BaseDialog;

/**
 * The app's own dialog service: shows a {@link BaseDialog} with the title, content and buttons of a
 * {@link DialogServiceProvider.DialogInfo} on the given activity. A cancel button (type 2) takes the
 * dialog's cancel slot, any other button the submit slot.
 */
public class DefaultDialogServiceProvider implements DialogServiceProvider {

    /**
     * Guarded by synchronizing on the list itself; each dialog is added just before it is shown
     * and removed in its dismiss listener.
     */
    private final List<BaseDialog> showing = new ArrayList<>();

    /** Told of each button click: its position in the dialog and its info. */
    private interface ClickHandler {
        void onClick(int index, DialogInfo.DialogButtonInfo button);
    }

    @Override
    public void showDialog(Context context, DialogInfo dialogInfo) {
        show(context, dialogInfo, null);
    }

    @Override
    public void showDialog(Context context, DialogInfo dialogInfo, final OnDialogClickListener listener) {
        show(context, dialogInfo, (index, button) -> {
            if (listener != null) {
                // Only the button's type, scheme type and key reach this listener; the index is
                // dropped.
                listener.onClick(button.buttonType, button.schemeType, button.key);
            }
        });
    }

    @Override
    public void showDialog(Context context, DialogInfo dialogInfo, final OnButtonClickListener listener) {
        show(context, dialogInfo, (index, button) -> {
            if (listener != null) {
                listener.onButtonClick(index, button.buttonType,
                        button.text == null ? null : button.text.toString());
            }
        });
    }

    @Override
    public <T> void showCallbackDialog(Context context, DialogInfo dialogInfo, final Callback<T> callback) {
        show(context, dialogInfo, (index, button) -> {
            if (callback == null) {
                return;
            }
            // Only BUTTON_CONFIRM counts as confirm; every other button type, not just cancel,
            // goes to onCancel.
            if (button.buttonType == BUTTON_CONFIRM) {
                callback.onConfirm(null, null, button.key);
            } else {
                callback.onCancel(null, null, button.key);
            }
        });
    }

    @Override
    public void dismissAll() {
        List<BaseDialog> open;
        synchronized (showing) {
            // Dismissing works on a copy, because each dismiss listener removes its dialog from
            // showing and would otherwise change the list during the loop.
            open = new ArrayList<>(showing);
            showing.clear();
        }
        for (BaseDialog dialog : open) {
            try {
                // An exception from one dialog is swallowed, so the remaining dialogs are still
                // dismissed.
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Nullable
    private BaseDialog show(Context context, DialogInfo info, @Nullable final ClickHandler handler) {
        // A context that is not an Activity or is finishing, or a null info, shows nothing and
        // returns null, since a dialog window needs a live activity.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || info == null) {
            return null;
        }
        final BaseDialog dialog = new BaseDialog(context);
        if (!TextUtils.isEmpty(info.title)) {
            dialog.setTitleText(info.title.toString());
        }
        if (!TextUtils.isEmpty(info.content)) {
            TextView content = new TextView(context);
            content.setText(info.content);
            dialog.getMessageLayout().addView(content);
        }
        // info.buttons is read without a null check, so it must be set; the index handed on is the
        // button's position in that list.
        for (int i = 0; i < info.buttons.size(); i++) {
            final int index = i;
            final DialogInfo.DialogButtonInfo button = info.buttons.get(i);
            String text = button.text == null ? "" : button.text.toString();
            View.OnClickListener click = v -> {
                track(button.clickTrackEvent);
                if (button.dismissOnClick) {
                    dialog.dismiss();
                }
                if (handler != null) {
                    handler.onClick(index, button);
                }
                // A button with a scheme type also runs the action it names, through the
                // interceptor the app registers at start.
                qg.DialogInterceptor interceptor = ServiceRegistry.getInstance().get(qg.DialogInterceptor.class);
                // A schemeType of 0 skips the interceptor. The interceptor is looked up on each
                // click, so one registered after the dialog opened is still used.
                if (button.schemeType != 0 && interceptor != null && interceptor.listener != null) {
                    interceptor.listener.onButtonClick((Activity) context, button);
                }
            };
            if (button.buttonType == BUTTON_CANCEL) {
                dialog.setCancelButton(text, click);
            } else {
                dialog.setSubmitButton(text, click);
            }
        }
        // Keeps showing in step with dialogs however they close: by a button, by cancelling or by
        // dismissAll.
        dialog.setOnDismissListener(d -> {
            synchronized (showing) {
                showing.remove(dialog);
            }
        });
        synchronized (showing) {
            showing.add(dialog);
        }
        dialog.show(info.cancelable);
        // Tracking comes after show, so an exception thrown by show records no show event.
        track(info.showTrackEvent);
        return dialog;
    }

    private static void track(@Nullable DialogInfo.TrackEvent event) {
        // Events without an id are skipped; the params go on as given, null included.
        if (event != null && event.eventId != null) {
            OmegaTracker.getInstance().trackEvent(event.eventId, event.params);
        }
    }
}
