/*
 * Every online change runs in the same order: OnlineStateListener2 listeners hear start-on, the
 * state is settled, they hear end-on, and then every listener may hear onStartOff or onEndOff.
 * startOff and endOff reach the state only through the dSetOnlineStatus answer handled in request.
 * setOffline goes through change and sends no request. The volatile online flag is the one piece
 * of state that all paths and the answer callbacks share. A refused request that carries data goes
 * to showRefusal, which skips an end-off dialog while EndOffInterveneDialog is marked as showing.
 */
package com.didi.sdk.business.core.carstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider.BizStatus;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.util.ToastUtil;

import java.util.concurrent.CopyOnWriteArrayList;

import spi.ServiceProvider;

/**
 * Keeps the driver's online state of this process and tells every listener of each change.
 * A listener may remove itself while being told. Going online or offline asks the server
 * (dSetOnlineStatus); the state follows its answer, and a refusal shows its dialog.
 */
@ServiceProvider(OnlineStateBusinessServiceProvider.class)
public class OnlineStateBusinessServiceProviderImpl implements OnlineStateBusinessServiceProvider {

    /**
     * Each loop walks a snapshot of this list, so a listener added while others are being told is
     * not told in that round.
     */
    private final CopyOnWriteArrayList<OnlineStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts false, so a new process counts as offline until an answer or setOffline sets it; it
     * is written by the answer callbacks and by change, and isOnline may read it from any thread.
     */
    private volatile boolean online;

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void startOff() {
        // Going online sends mode source 0 and no extra, so listeners get a null Bundle for this
        // change.
        request(true, null, 0);
    }

    @Override
    public void endOff(EndOffParams params) {
        Bundle extra = new Bundle();
        // A null params falls back to 0, the same as EndOffParams.createDefault(); for example,
        // create(3) sends mode_source 3 to the server and also puts 3 into the Bundle that
        // listeners get.
        int modeSource = params != null ? params.modeSource : 0;
        extra.putInt("mode_source", modeSource);
        request(false, extra, modeSource);
    }

    @Override
    public void setOffline() {
        Bundle extra = new Bundle();
        // Gives listeners the same extra that a default endOff would give, but change sets the
        // state directly.
        extra.putInt("mode_source", 0);
        change(false, extra);
    }

    @Override
    public void requestStatus() {
        // Only re-reports the state the process holds, with triggerBySetOnline false and a null
        // extra; no start-on or end-on is sent and nothing is asked of the server.
        notifyState(false, null);
    }

    @Override
    public void addOnlineStateListener(OnlineStateListener listener) {
        if (listener != null) {
            // A null listener is ignored, and addIfAbsent compares with equals, so adding the same
            // listener twice leaves it in the list once.
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeOnlineStateListener(OnlineStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean showInterceptDialog(InterceptParam param) {
        // step is null when param or its model is null, or when the model's current step is out of
        // range.
        InterceptModel.Step step = param != null && param.model != null ? param.model.currentStepInfo() : null;
        ActivityProvider activities = ActivityProvider.getInstance();
        Activity activity = activities != null ? activities.getTopActivity() : null;
        DialogServiceProvider dialogs = DialogServiceManager.getProvider();
        // Nothing is shown on false, so the caller's InterceptListener is never called.
        if (step == null || activity == null || dialogs == null) {
            return false;
        }
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(step.title)
                .setContent(step.content)
                .setCancelable(false);
        if (step.buttons != null) {
            // One dialog button is added per server button, in list order; a null list gives a
            // dialog with only the title and the content.
            for (InterceptModel.Button b : step.buttons) {
                DialogServiceProvider.DialogInfo.DialogButtonInfo button =
                        new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setButtonType(b.type)
                                .setText(b.text)
                                .setKey(b.key)
                                .build();
                // These three values are copied onto the built button's public fields rather than
                // through its builder.
                button.schemeType = b.schemeType;
                button.url = b.url;
                button.extraInfo = b.extraInfo;
                builder.addButton(button);
            }
        }
        // param is non-null here because step could only be found through it; a press is dropped
        // when param has no listener.
        dialogs.showDialog(activity, builder.build(), (DialogServiceProvider.OnDialogClickListener) (buttonType, schemeType, key) -> {
            if (param.listener != null) {
                param.listener.onIntercept(buttonType, schemeType, key);
            }
        });
        // true only means the dialog was handed to the dialog service, not that a button was
        // pressed.
        return true;
    }

    private void request(final boolean toOnline, final Bundle extra, int modeSource) {
        // Start-on goes out before the request. Both callbacks below end in answered, so each
        // start-on is paired with exactly one end-on, whatever the answer.
        for (OnlineStateListener l : listeners) {
            if (l instanceof OnlineStateListener2) {
                ((OnlineStateListener2) l).onStartOn(true);
            }
        }
        NetParam param = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dSetOnlineStatus")
                .addParam("online_status", toOnline ? 1 : 0)
                .addParam("mode_source", modeSource)
                .setThreadType(ThreadType.MAIN)
                .build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<SetOnlineStatusResponse>() {
            @Override
            public void onReceiveResponse(String requestId, SetOnlineStatusResponse response) {
                // The state before the answer is needed to tell whether it changed. For example,
                // if the driver is offline and startOff succeeds, online becomes true, changed is
                // true, and listeners get onStartOff(true, null). A second successful startOff
                // changes nothing, so listeners hear only end-on.
                boolean was = online;
                // errno 0 is the only success. A non-zero answer with data keeps the state and
                // shows the refusal, and any other failure only shows errmsg in a toast.
                if (response != null && response.errno == 0) {
                    online = toOnline;
                    // The location report's business status follows the state only on success.
                    LocationReportBusinessService.getInstance().setBizStatus(toOnline ? BizStatus.STATUS_ON : BizStatus.STATUS_OFF);
                } else if (response != null && response.data != null) {
                    showRefusal(toOnline, response.data);
                } else {
                    // A null response reaches ToastUtil.show with null.
                    ToastUtil.show(response != null ? response.errmsg : null);
                }
                answered(extra, online != was);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                // A transport error never touches the state, but end-on is still sent through
                // answered.
                ToastUtil.show(errorResponse != null ? errorResponse.errmsg : null);
                answered(extra, false);
            }
        });
    }

    /**
     * The server kept the state: an intercept asks the driver through the dialog service (its
     * callback starts or ends off again; a button's scheme type runs its action through
     * p80.DialogInitHelper); otherwise the dialog with the answer's links opens them.
     */
    private void showRefusal(boolean toOnline, final SetOnlineStatusResponse.SetOnlineStatusData data) {
        ActivityProvider activities = ActivityProvider.getInstance();
        Activity activity = activities != null ? activities.getTopActivity() : null;
        // Without a top activity the refusal is dropped, and neither dialog is shown.
        if (activity == null) {
            return;
        }
        // A non-null intercept picks the dialog-service path; its type is not read here and is
        // handed on to EndOffCallback only.
        if (data.intercept != null) {
            DialogServiceProvider dialogs = DialogServiceManager.getProvider();
            // Only end-off checks the flag, so a second refused end-off is dropped while one
            // end-off dialog is marked as showing, whereas start-off refusals always show.
            if (dialogs == null || (!toOnline && EndOffInterveneDialog.isShowing())) {
                return;
            }
            // The left text becomes the confirm button and the right text becomes the cancel
            // button.
            DialogServiceProvider.DialogInfo.DialogButtonInfo left = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setButtonType(DialogServiceProvider.BUTTON_CONFIRM).setText(data.left_text).build();
            left.schemeType = data.left_scheme_type;
            left.url = data.left_url;
            left.extraInfo = data.left_extra_info;
            DialogServiceProvider.DialogInfo.DialogButtonInfo right = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setButtonType(DialogServiceProvider.BUTTON_CANCEL).setText(data.right_text).build();
            right.schemeType = data.right_scheme_type;
            right.url = data.right_url;
            right.extraInfo = data.right_extra_info;
            DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                    .setTitle(data.title)
                    .setContent(data.content)
                    .setCancelable(false)
                    .addButton(left)
                    .addButton(right);
            if (toOnline) {
                dialogs.showCallbackDialog(activity, builder.build(), new StartOffCallback());
            } else {
                // The flag is set before the dialog is shown; nothing in this class clears it.
                EndOffInterveneDialog.setShowing(true);
                dialogs.showCallbackDialog(activity, builder.build(), new EndOffCallback(data.intercept));
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(data.title).setMessage(data.content);
        // A one-element array lets the button lambdas dismiss a dialog that only exists after
        // builder.show(), which fills it before any button can be pressed.
        final AlertDialog[] shown = new AlertDialog[1];
        // Two buttons appear only when both texts are non-empty. Otherwise the single button uses
        // the right text when it has one, else the left; for example, left "OK" with an empty
        // right gives one button "OK" and isRight false.
        if (!TextUtils.isEmpty(data.left_text) && !TextUtils.isEmpty(data.right_text)) {
            OldShowDialogListener listener = new OldShowDialogListener(data, () -> shown[0].dismiss(), activity);
            builder.setPositiveButton(data.left_text, (d, w) -> listener.onConfirm())
                    .setNegativeButton(data.right_text, (d, w) -> listener.cancel());
        } else {
            boolean isRight = !TextUtils.isEmpty(data.right_text);
            OldShowInfoDialogListener listener = new OldShowInfoDialogListener(isRight, data, activity, () -> shown[0].dismiss());
            builder.setPositiveButton(isRight ? data.right_text : data.left_text, (d, w) -> listener.onConfirm());
        }
        shown[0] = builder.show();
    }

    /** The request is answered; the listeners hear the state only when the answer changed it. */
    private void answered(Bundle extra, boolean changed) {
        for (OnlineStateListener l : listeners) {
            if (l instanceof OnlineStateListener2) {
                ((OnlineStateListener2) l).onEndOn(true);
            }
        }
        // When the answer left the state as it was, listeners hear only end-on.
        if (changed) {
            notifyState(true, extra);
        }
    }

    private void change(boolean toOnline, Bundle extra) {
        // This follows the same order as a request, but it notifies even when the state was
        // already the target; for example, calling setOffline while offline still gives every
        // listener onEndOff(true, extra).
        for (OnlineStateListener l : listeners) {
            if (l instanceof OnlineStateListener2) {
                ((OnlineStateListener2) l).onStartOn(true);
            }
        }
        online = toOnline;
        LocationReportBusinessService.getInstance().setBizStatus(toOnline ? BizStatus.STATUS_ON : BizStatus.STATUS_OFF);
        for (OnlineStateListener l : listeners) {
            if (l instanceof OnlineStateListener2) {
                ((OnlineStateListener2) l).onEndOn(true);
            }
        }
        notifyState(true, extra);
    }

    private void notifyState(boolean triggerBySetOnline, Bundle extra) {
        // The state is captured once, so every listener is told the same thing until the state
        // changes under the loop.
        boolean now = online;
        for (OnlineStateListener l : listeners) {
            if (online != now) {
                return; // a listener changed the state again (a denied microphone goes offline): all were told that
            }
            // true means online and is reported as onStartOff; false is reported as onEndOff.
            if (now) {
                l.onStartOff(triggerBySetOnline, extra);
            } else {
                l.onEndOff(triggerBySetOnline, extra);
            }
        }
    }
}
