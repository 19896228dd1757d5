/*
 * Starts the email-entry flow in the set-email scene. Once it finishes, the email left in the
 * flow's messenger goes to the single modify-email listener, if one is set, and the activity
 * returns RESULT_OK.
 */
package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginState;

/** Sets the email of the logged-in account; the modify-email listener hears the new address. */
public class SetEmailActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_INPUT_EMAIL;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_SET_EMAIL;
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        LoginListeners.ModifyEmailListener listener = ListenerManager.getModifyEmailListener();
        if (listener != null) {
            // The address is read from the messenger at finish time, so the flow must have stored
            // it there before ending.
            listener.onSuccess(this, messenger.email);
        }
        setResult(RESULT_OK);
        finish();
    }
}
