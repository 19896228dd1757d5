/*
 * Starts at the new-phone page in the set-cell scene. When the flow ends, the new cell kept in the
 * messenger goes to the single set-cell listener, if one is set, and the activity returns
 * RESULT_OK.
 */
package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginState;

/** Changes the account's phone (new cell, then its code); the set-cell listener hears it. */
public class SetPhoneActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_NEW_PHONE;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_SET_CELL;
    }

    @Override
    public void onFlowFinished(FragmentMessenger messenger) {
        LoginListeners.SetCellListener listener = ListenerManager.getSetCellListener();
        if (listener != null) {
            // Passes the messenger's new cell; the store's phone is not read here.
            listener.onSuccess(this, messenger.getNewCell());
        }
        setResult(RESULT_OK);
        finish();
    }
}
