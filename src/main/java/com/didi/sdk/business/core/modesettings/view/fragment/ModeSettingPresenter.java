/*
 * Presenter for the mode-settings panel that connects its close and back buttons once data is
 * bound. Each handler acts only while the presenter is not destroyed. Closing both dismisses the
 * panel and tells ModeSettingsHelper that the panel has closed.
 */
package com.didi.sdk.business.core.modesettings.view.fragment;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.core.modesettings.ModeSettingsHelper;
import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import mvp.BasePresenter;

public class ModeSettingPresenter extends BasePresenter<ModeSettingView> {

    public ModeSettingPresenter(Context context, ModeSettingView mView) {
        super(context, mView);
    }

    @Override
    public void bindData(ListenModeResponse listenModeResponse) {
        // The response itself is not used here; the buttons stay unwired until bindData runs.
        mView.setCloseListener(v -> onCloseClicked(v));

        mView.setBackListener(v -> onBackClicked(v));
    }

    public final void onCloseClicked(View v) {
        SpiDepsApi.log("ModeSettingPresenter:CloseButtonClick()");
        if (!isDestroyed()) {
            mView.dismissPanel();
            ModeSettingsHelper.onPanelClosed();
        }
    }

    public final void onBackClicked(View v) {
        if (!isDestroyed()) {
            mView.goBack();
        }
    }

}
