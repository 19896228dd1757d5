/*
 * Contract the mode-settings panel implements, so a presenter can install button listeners,
 * dismiss the panel or step back in it, and render a listen-mode response.
 */
package com.didi.sdk.business.core.modesettings.view.fragment;

import android.view.View;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import mvp.BaseView;

public interface ModeSettingView extends BaseView {

    void dismissPanel();

    void renderListenMode(ListenModeResponse listenModeResponse);

    void setCloseListener(View.OnClickListener clickListener);

    void setBackListener(View.OnClickListener clickListener);

    void goBack();
}
