/*
 * Runs the set-password flow in its own scene. When it ends, the activity tells the single
 * modify-password listener, if one is set, and returns RESULT_OK.
 */
package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginState;

/** Sets the password of the logged-in account; the modify-password listener hears success. */
public class SetPwdActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_SET_PWD;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_SET_PWD;
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        LoginListeners.ModifyPasswordListener listener = ListenerManager.getModifyPasswordListener();
        if (listener != null) {
            // Only the activity is passed, so the password itself never leaves the flow through
            // this listener.
            listener.onSuccess(this);
        }
        setResult(RESULT_OK);
        finish();
    }
}
