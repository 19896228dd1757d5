package com.didi.sdk.business.core.carstatus;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;

import java.util.concurrent.CopyOnWriteArrayList;

import spi.ServiceProvider;

/**
 * Keeps the driver's online state of this process and tells every listener of each change.
 * A listener may remove itself while being told.
 */
@ServiceProvider(OnlineStateBusinessServiceProvider.class)
public class OnlineStateBusinessServiceProviderImpl implements OnlineStateBusinessServiceProvider {

    private final CopyOnWriteArrayList<OnlineStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean online;

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void startOff() {
        change(true, null);
    }

    @Override
    public void endOff(EndOffParams params) {
        Bundle extra = new Bundle();
        extra.putInt("mode_source", params != null ? params.modeSource : 0);
        change(false, extra);
    }

    @Override
    public void setOffline() {
        endOff(EndOffParams.createDefault());
    }

    @Override
    public void requestStatus() {
        notifyState(false, null);
    }

    @Override
    public void addOnlineStateListener(OnlineStateListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeOnlineStateListener(OnlineStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean showInterceptDialog(InterceptParam param) {
        InterceptModel.Step step = param != null && param.model != null ? param.model.currentStepInfo() : null;
        ActivityProvider activities = ActivityProvider.getInstance();
        Activity activity = activities != null ? activities.getTopActivity() : null;
        DialogServiceProvider dialogs = DialogServiceManager.getProvider();
        if (step == null || activity == null || dialogs == null) {
            return false;
        }
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(step.title)
                .setContent(step.content)
                .setCancelable(false);
        if (step.buttons != null) {
            for (InterceptModel.Button b : step.buttons) {
                DialogServiceProvider.DialogInfo.DialogButtonInfo button =
                        new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setButtonType(b.type)
                                .setText(b.text)
                                .setKey(b.key)
                                .build();
                button.schemeType = b.schemeType;
                button.url = b.url;
                builder.addButton(button);
            }
        }
        dialogs.showDialog(activity, builder.build(), (DialogServiceProvider.OnDialogClickListener) (buttonType, schemeType, key) -> {
            if (param.listener != null) {
                param.listener.onIntercept(buttonType, schemeType, key);
            }
        });
        return true;
    }

    private void change(boolean toOnline, Bundle extra) {
        for (OnlineStateListener l : listeners) {
            if (l instanceof OnlineStateListener2) {
                ((OnlineStateListener2) l).onStartOn(true);
            }
        }
        online = toOnline;
        for (OnlineStateListener l : listeners) {
            if (l instanceof OnlineStateListener2) {
                ((OnlineStateListener2) l).onEndOn(true);
            }
        }
        notifyState(true, extra);
    }

    private void notifyState(boolean triggerBySetOnline, Bundle extra) {
        boolean now = online;
        for (OnlineStateListener l : listeners) {
            if (now) {
                l.onStartOff(triggerBySetOnline, extra);
            } else {
                l.onEndOff(triggerBySetOnline, extra);
            }
        }
    }
}
